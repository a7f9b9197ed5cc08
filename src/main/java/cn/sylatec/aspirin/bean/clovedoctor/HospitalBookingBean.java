/*
 * Plain data holder for one source's booking options: online entries and phone-consultation
 * strings.
 */
package cn.sylatec.aspirin.bean.clovedoctor;

import java.util.ArrayList;

public class HospitalBookingBean {
  public String id; // 信息来源
  public String name; // 信息来源名
  public ArrayList<OnlineBookingBean> online_booking; // 在线预约
  public ArrayList<String> tele_booking; // 电话咨询
}
