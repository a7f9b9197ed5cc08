/*
 * Callbacks for a disease detail screen. It receives the disease detail, pages of related drugs,
 * articles, diseases and FAQs, the related hospitals, and the subscription status. Subscription
 * results come in two shapes: deletion as a boolean and addition as an int code.
 */
package cn.sylatec.android.aspirin.ui.view;

import cn.sylatec.android.aspirin.bean.DiseaseDetailBean;
import cn.sylatec.android.aspirin.bean.HospitalListBean;
import cn.sylatec.android.aspirin.bean.PageBean;
import cn.sylatec.android.aspirin.bean.SearchArticleBean;
import cn.sylatec.android.aspirin.bean.SearchDiseaseBean;
import cn.sylatec.android.aspirin.bean.SearchDrugBean;
import cn.sylatec.aspirin.bean.search.SearchFaqBean;
import cn.sylatec.android.aspirin.bean.TagSubDetailBean;

public interface DiseaseDetailView extends BaseView {

    void showDiseaseDetail(DiseaseDetailBean bean);

    void showAboutDrugList(PageBean<SearchDrugBean> bean);

    void showAboutArticleList(PageBean<SearchArticleBean> bean);

    void showAboutDiseaseList(PageBean<SearchDiseaseBean> bean);

    void showAboutFaqList(PageBean<SearchFaqBean> bean);

    void showSubscribeStatus(TagSubDetailBean bean);

    void showDeleteSubscribeResult(boolean bean);

    void showAddSubscribeResult(int code);

    void showAboutHospital(HospitalListBean bean);
}
