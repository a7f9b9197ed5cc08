/*
 * Holds the disease tags that FindDoctorFeedAdapter shows in its grid.
 */
package cn.sylatec.aspirin.askdoctor.ui.adapter;

import cn.sylatec.aspirin.bean.feed.DiseaseTagNameBean;

import java.util.List;

public class DiseaseTagFeed {

  public List<DiseaseTagNameBean> diseaseTags;
}
