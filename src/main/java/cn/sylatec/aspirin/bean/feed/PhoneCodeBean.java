package cn.sylatec.aspirin.bean.feed;

public class PhoneCodeBean {
  public boolean send;//false,
  public boolean mo;//false,
  /**
   * Null in the sample when mo is false. Check for null before use.
   */
  public String mo_number;//null,
  public String mo_code;//null
}
