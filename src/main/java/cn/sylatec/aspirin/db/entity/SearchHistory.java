/*
 * Plain row holder that both DAOs' getAll methods fill: key, term, time.
 */
package cn.sylatec.aspirin.db.entity;

public class SearchHistory {
  public int id;
  public String content;
  public long time;
}
