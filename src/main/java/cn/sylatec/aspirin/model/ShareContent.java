/*
 * Plain holder with public fields; the no-arg constructor leaves the ints at 0 and the strings
 * null.
 */
package cn.sylatec.aspirin.model;

public class ShareContent {
  public int code;
  public String message;
  public String title;
  public int level;
  public int type;
  public int typeId;
  public String desc;

  public ShareContent() {
  }
}
