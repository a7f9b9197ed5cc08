/*
 * Single callback that hands a screen its loaded array of section groups; toast display is
 * inherited from ToastView.
 */
package cn.sylatec.aspirin.askdoctor.ui.draft;

import cn.sylatec.aspirin.bean.common.CommonItemArray;
import cn.sylatec.aspirin.bean.common.SectionGroup;
import cn.sylatec.aspirin.feature.ui.base2.ToastView;

public interface SectionGroupView extends ToastView {
  void showSectionGroups(CommonItemArray<SectionGroup> result);
}
