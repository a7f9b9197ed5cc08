/*
 * Carries the section text tied to a hospital search.
 */
package cn.sylatec.aspirin.feature.bean.search;

public class HospitalSearchMessageBean {
  public String section;
}
