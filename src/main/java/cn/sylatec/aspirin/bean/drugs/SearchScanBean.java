/*
 * Plain fields: success flag, message, drug id and name, company, code type and validate date.
 */
package cn.sylatec.aspirin.bean.drugs;

public class SearchScanBean {

  public boolean success;
  public int type;
  public String company;
  public String showName;
  public int drugId;
  public String codeType;
  public String message;
  public String validateDate;
}
