/*
 * Plain data holder for one online booking entry: a title and its link.
 */
package cn.sylatec.aspirin.bean.clovedoctor;

public class OnlineBookingBean {
  public String title;
  public String href;
}
