/*
 * Callbacks for a vaccine detail screen: initPage takes a basic vaccine bean, and showDetail takes
 * the detailed bean.
 */
package cn.sylatec.android.aspirin.ui.view;

import cn.sylatec.android.aspirin.bean.SearchArticleBean;
import cn.sylatec.aspirin.bean.search.SearchFaqBean;
import cn.sylatec.android.aspirin.bean.VaccineBean;
import cn.sylatec.android.aspirin.bean.VaccineDetailBean;

import java.util.ArrayList;

public interface VaccineDetailView extends BaseView {
    void initPage(VaccineBean bean);

    void showDetail(VaccineDetailBean temBean);

    /**
     * Both list callbacks pass the page number and keyword along with the results.
     */
    void showArticleList(ArrayList<SearchArticleBean> list,  int currentPage, String keyword);

    void showFaqList(ArrayList<SearchFaqBean> list, int currentPage, String keyword);
}
