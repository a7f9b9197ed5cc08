/*
 * Callback that receives a single SectionGroup once one is available.
 */
package cn.sylatec.aspirin.callback;

import cn.sylatec.aspirin.bean.common.SectionGroup;

public interface SectionGroupCallback {

  void onSectionGroup(SectionGroup sectionGroup);
}
