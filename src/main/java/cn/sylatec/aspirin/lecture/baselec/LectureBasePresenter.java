package cn.sylatec.aspirin.lecture.baselec;

import android.content.Context;

import cn.sylatec.aspirin.feature.common.glide.RxRequestManager;
import cn.sylatec.aspirin.lecture.api.LectureApi;

/**
 * Common base of the lecture presenters: the context, the LectureApi proxy and one
 * RxRequestManager that runs every request of the presenter. V is the view type the subclass
 * talks to.
 */
public abstract class LectureBasePresenter<V> {

    protected final Context context;

    protected final LectureApi api;

    protected final RxRequestManager helper;

    protected LectureBasePresenter(Context context, LectureApi api) {
        this.context = context;
        this.api = api;
        this.helper = RxRequestManager.create(context);
    }

    /**
     * Drops every request still running for this presenter.
     */
    public void cancelRequests() {
        helper.unsubscribeAll();
    }
}
