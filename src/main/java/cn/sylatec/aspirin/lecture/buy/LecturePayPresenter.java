/*
 * Handles the free-course path of the pay screen. attachView gives the presenter its callback,
 * buyCourse sends the request through the base class's request manager, and detachView drops the
 * callback and cancels what is still running. A reply that arrives with no view attached is
 * dropped.
 */
package cn.sylatec.aspirin.lecture.buy;

import android.content.Context;

import cn.sylatec.aspirin.bean.common.CommonItemArray;
import cn.sylatec.aspirin.common.network.SingleResultCallback;
import cn.sylatec.aspirin.lecture.api.LectureApi;
import cn.sylatec.aspirin.lecture.baselec.LectureBasePresenter;
import cn.sylatec.aspirin.bean.lecture.BuyRecord;

/**
 * Takes a course that needs no payment (POST /app/i/ask/course/buy) and reports the buy record.
 */
public class LecturePayPresenter extends LectureBasePresenter<LecturePayContract.BuyCallback> {

    private LecturePayContract.BuyCallback view;

    LecturePayPresenter(Context context, LectureApi api) {
        super(context, api);
    }

    public void attachView(LecturePayContract.BuyCallback view) {
        this.view = view;
    }

    public void detachView() {
        this.view = null;
        cancelRequests();
    }

    public void buyCourse(int courseId) {
        helper.subscribeItem(api.buyCourse(courseId), new SingleResultCallback<CommonItemArray<BuyRecord>>() {
            @Override
            public void onSuccess(CommonItemArray<BuyRecord> result) {
                if (view == null) return;
                // Success needs a reply with no v6 error flag and some data. Otherwise the
                // server's error message is passed on; a null reply gives a null message, which
                // the pay page turns into its generic error text.
                if (result != null && !result.hasErrV6() && result.hasData()) {
                    view.onCourseBought(result.getFirstItem());
                } else {
                    view.onBuyFailed(result != null ? result.getErrMsg() : null);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (view != null) {
                    view.onBuyFailed(null);
                }
            }
        });
    }
}
