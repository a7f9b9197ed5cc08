/*
 * Wraps a list of DiseaseTagNameBean entries in a single field.
 */
package cn.sylatec.aspirin.bean.feed;

import java.util.List;

/**
 * 热门标签
 */
public class DiseaseTagWrapper {

  public List<DiseaseTagNameBean> list;
}
