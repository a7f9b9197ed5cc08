/*
 * View contract, extending the BaseView in the ui.view package, that receives a SectionGroup to
 * display.
 */
package cn.sylatec.android.aspirin.ui.view.v6;

import cn.sylatec.android.aspirin.bean.v6.SectionGroup;

public interface FindDoctorView extends cn.sylatec.android.aspirin.ui.view.BaseView {

    void showSectionGroup(SectionGroup sectionGroup);
}
