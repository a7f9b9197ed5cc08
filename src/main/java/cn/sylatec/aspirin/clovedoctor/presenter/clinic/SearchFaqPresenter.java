/*
 * Runs a FAQ search through CloveDoctorApi and passes the result list and its total record count
 * to a DrugSearchView. A failed request and a null or empty reply both give the view null and 0.
 */
package cn.sylatec.aspirin.clovedoctor.presenter.clinic;

import android.content.Context;

import cn.sylatec.aspirin.bean.common.CommonItemArray;
import cn.sylatec.aspirin.bean.search.SearchFaqBean;
import cn.sylatec.aspirin.clovedoctor.network.CloveDoctorApi;
import cn.sylatec.aspirin.clovedoctor.presenter.BaseCloveDoctorPresenter;
import cn.sylatec.aspirin.clovedoctor.ui.view.DrugSearchView;

import rx.Subscriber;

/**
 * 搜索FAQ问答的Presenter
 *
 */
public class SearchFaqPresenter extends BaseCloveDoctorPresenter<DrugSearchView> {

    public SearchFaqPresenter(Context context, DrugSearchView drugSearchView) {
        super(context, drugSearchView);
    }

    /**
     * Only the keyword is passed. Any paging is left to CloveDoctorApi.searchFaq.
     */
    public void searchFaq(String keyword) {
        CloveDoctorApi.getInstance().searchFaq(keyword, new Subscriber() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // The failure path sends the same null and 0 as an empty reply.
                view.showFaqResults(null, 0);
            }

            @Override
            public void onNext(Object result) {
                handleResult((CommonItemArray<SearchFaqBean>) result);
            }
        });
    }

    private void handleResult(CommonItemArray<SearchFaqBean> result) {
        if (result != null && result.hasData()) {
            // The count comes from getTotalRecords rather than the list size, so the view can show
            // a total beyond the items delivered.
            view.showFaqResults(result.getItems(), result.getTotalRecords());
        } else {
            view.showFaqResults(null, 0);
        }
    }
}
