/*
 * Contract for a disease index screen that receives three separately delivered lists (index
 * entries, tag titles and sections), plus ToastView messaging.
 */
package cn.sylatec.aspirin.disease.ui.view;

import cn.sylatec.aspirin.bean.common.CommonItemArray;
import cn.sylatec.aspirin.bean.disease.DiseaseIndexBean;
import cn.sylatec.aspirin.bean.disease.DiseaseSectionBean;
import cn.sylatec.aspirin.bean.disease.DiseaseTagTitleBean;
import cn.sylatec.aspirin.feature.ui.base2.ToastView;

public interface DiseaseIndexView extends ToastView {

    void showIndex(CommonItemArray<DiseaseIndexBean> data);

    void showTagTitles(CommonItemArray<DiseaseTagTitleBean> data);

    void showSections(CommonItemArray<DiseaseSectionBean> data);
}
