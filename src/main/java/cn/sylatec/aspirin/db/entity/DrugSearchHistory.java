/*
 * Plain row holder for one drug search: key, term text and time.
 */
package cn.sylatec.aspirin.db.entity;

public class DrugSearchHistory {
  public int id;
  public String content;
  public long time;
}
