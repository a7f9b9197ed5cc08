/*
 * Holds one drug's names, maker, price, component and warning texts. It also holds a list of
 * DrugDetailBean entries and a list of per-component warnings. It is plain data with no methods.
 */
package cn.sylatec.aspirin.bean.drugs;

import java.util.ArrayList;

public class DrugBean {

  public int drugId;
  public String company;
  public String commonName;
  public String engName;
  public String showName;
  public String cnName;
  public String vsName;
  public int yb;
  public String price;
  public String userProvince;
  public String innComponentName;
  public String innComponentId;
  public String innLRC;
  public String innFDA;
  public String warning;
  public String warningInfoId;
  public String guideMessage;
  public String guideIds;
  public int otc;
  public String routeId;
  public ArrayList<DrugDetailBean> detail;
  public ArrayList<ComponentWarningEntity> componentWarning;
  public int isZcyzsy;
}
