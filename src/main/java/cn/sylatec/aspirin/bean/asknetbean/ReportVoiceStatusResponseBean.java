/*
 * Response to a voice status report: a success flag and an id, with a toString that prints both.
 */
package cn.sylatec.aspirin.bean.asknetbean;

public class ReportVoiceStatusResponseBean {

  /**
   * 操作是否成功
   */
  public boolean success;
  public int id;

  @Override
  public String toString() {
    return "ReportVoiceStatusResponseBean{" +
        "success=" + success +
        ", id=" + id +
        '}';
  }
}
