package cn.sylatec.aspirin.bean.drugs;

/**
 * Reply of the drug warning-info request. data holds the warning list as an escaped JSON string
 * (a list of WarningInfoBean), which the caller unescapes and parses itself.
 */
public class WarningInfoSupportBean {

  public boolean success;
  public String data;

  public boolean isSuccess() {
    return success;
  }
}
