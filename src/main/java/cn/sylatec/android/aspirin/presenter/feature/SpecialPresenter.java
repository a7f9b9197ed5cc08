/*
 * Loads one special topic's detail from the FeedService singleton by id and hands the first item,
 * or null, to the SpecialDetailView held by the base presenter.
 */
package cn.sylatec.android.aspirin.presenter.feature;

import android.content.Context;

import cn.sylatec.android.aspirin.api2.FeedService;
import cn.sylatec.android.aspirin.presenter.BasePresenter;
import cn.sylatec.android.aspirin.ui.contract.SpecialDetailView;
import cn.sylatec.aspirin.bean.common.CommonItemArray;
import cn.sylatec.aspirin.bean.feed.SpecialDetailBean;

import rx.Subscriber;

/**
 * 专题详情
 */
public class SpecialPresenter extends BasePresenter<SpecialDetailView> {

    public SpecialPresenter(Context context, SpecialDetailView view) {
        super(context, view);
    }

    /**
     * 通过专题ID加载详情信息
     *
     * @param specialId 专题ID
     */
    public void loadSpecialDetail(int specialId) {
        FeedService.getInstance().loadSpecialDetail(specialId, new Subscriber() {

            @Override
            public void onNext(Object pT) {
                // The cast is unchecked; only the raw CommonItemArray type is verified at runtime.
                handleResult((CommonItemArray<SpecialDetailBean>) pT);
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable pE) {
                view.showSpecialDetail(null);
            }

            public void handleResult(CommonItemArray<SpecialDetailBean> pSpecialDetailBeanCommonItemArray) {
                if (pSpecialDetailBeanCommonItemArray != null && pSpecialDetailBeanCommonItemArray.hasData()) {
                    // Only the first item is shown; a network error, a null array and an array
                    // without data all reach the view as null, so showSpecialDetail must accept
                    // null.
                    view.showSpecialDetail(pSpecialDetailBeanCommonItemArray.getFirstItem());
                } else {
                    view.showSpecialDetail(null);
                }

                return;
            }
        });

        return;
    }
}
