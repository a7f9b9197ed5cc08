/*
 * Plain data holder that pairs a banner list with the section id that banner clicks are logged
 * under.
 */
package cn.sylatec.aspirin.askdoctor.ui.adapter;

import cn.sylatec.aspirin.bean.common.BannerBean;

import java.util.List;

public class SectionDoctorsSummary {

  public List<BannerBean> banners;
  public int sectionId;
}
