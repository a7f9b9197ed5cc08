/*
 * Groups a BannerBean list with a single SectionGroup; both types come from the common bean
 * package.
 */
package cn.sylatec.aspirin.bean.asknetbean;

import cn.sylatec.aspirin.bean.common.BannerBean;
import cn.sylatec.aspirin.bean.common.SectionGroup;

import java.util.List;

public class SectionGroupWrapper {

  public List<BannerBean> banner;
  public SectionGroup sectionGroup;
}
