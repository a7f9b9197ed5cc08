/*
 * Asks the server for the like status of a batch of objects and hands the returned items to a
 * LikeStatusView. The request goes through CloveDoctorApi with a raw Subscriber, and onNext casts
 * the reply. Errors and completion are ignored, so the view hears only about non-empty replies.
 */
package cn.sylatec.aspirin.clovedoctor.presenter.clinic;

import android.content.Context;

import cn.sylatec.aspirin.bean.common.CommonItemArray;
import cn.sylatec.aspirin.bean.search.CommonLikeStatusBean;
import cn.sylatec.aspirin.clovedoctor.network.CloveDoctorApi;
import cn.sylatec.aspirin.clovedoctor.presenter.BaseCloveDoctorPresenter;
import cn.sylatec.aspirin.clovedoctor.ui.view.LikeStatusView;

import rx.Subscriber;

import java.util.List;

public class CommonLikeStatusPresenter extends BaseCloveDoctorPresenter<LikeStatusView> {

    public CommonLikeStatusPresenter(Context context, LikeStatusView view) {
        super(context, view);
    }

    public void loadLikeStatus(int type, List<String> objIds) {
        CloveDoctorApi.getInstance().getLikeStatus(type, objIds, new Subscriber() {
            @Override
            public void onNext(Object result) {
                // The raw Subscriber delivers an Object, so this cast is unchecked. A reply of
                // another type would throw ClassCastException here.
                handleResult((CommonItemArray<CommonLikeStatusBean>) result);
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onCompleted() {
            }
        });
    }

    private void handleResult(CommonItemArray<CommonLikeStatusBean> result) {
        // A null or empty reply leaves the view untouched, unlike the other presenters, which send
        // it null.
        if (result != null && result.hasData()) {
            view.showLikeStatus(result.getItems());
        }
    }
}
