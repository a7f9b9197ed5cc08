/*
 * Groups the current post, the next post level and the search context of a hospital search.
 */
package cn.sylatec.aspirin.feature.bean.search;

import cn.sylatec.aspirin.bean.search.PostBean;

public class HospitalMessageBean {
  public PostBean self;
  public NextPostBean next;
  public HospitalSearchMessageBean search_message;
}
