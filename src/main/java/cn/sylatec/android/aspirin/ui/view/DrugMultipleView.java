/*
 * Callbacks for a drug screen: the simple instructions, the collect status as a boolean, and pages
 * of related diseases, drugs and FAQs. The related-disease page uses SearchAboutDiseaseBean, not
 * the SearchDiseaseBean that DiseaseDetailView uses.
 */
package cn.sylatec.android.aspirin.ui.view;

import cn.sylatec.aspirin.bean.drugs.DrugBean;
import cn.sylatec.android.aspirin.bean.PageBean;
import cn.sylatec.android.aspirin.bean.SearchAboutDiseaseBean;
import cn.sylatec.android.aspirin.bean.SearchDrugBean;
import cn.sylatec.aspirin.bean.search.SearchFaqBean;

public interface DrugMultipleView extends BaseView {

    void showDrugSimpleInstructions(DrugBean bean);

    void showDrugCollectStatus(boolean bean);

    void showAboutDiseaseList(PageBean<SearchAboutDiseaseBean> diseasePageBean);

    void showAboutDrugList(PageBean<SearchDrugBean> diseasePageBean);

    void showAboutFaqList(PageBean<SearchFaqBean> bean);
}
