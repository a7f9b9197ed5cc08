/*
 * Loads course comments one page at a time and reports each result to the callback set with
 * setCallback. loadComments requests a page from the API and subscribes through helper. It then
 * forwards either the loaded array or null, with the isRefresh flag passed through unchanged so
 * the view can tell a refresh from an appended page.
 */
package cn.sylatec.aspirin.lecture.detail;

import android.content.Context;

import cn.sylatec.aspirin.bean.common.CommonItemArray;
import cn.sylatec.aspirin.bean.lecture.EvaluateBean;
import cn.sylatec.aspirin.common.network.SingleResultCallback;
import cn.sylatec.aspirin.lecture.api.LectureApi;
import cn.sylatec.aspirin.lecture.baselec.LectureBasePresenter;

import rx.Observable;

/**
 * 课程评价
 */

public class CommentPresenter extends LectureBasePresenter<LectureCommentContract.Callback> {

    private LectureCommentContract.Callback callback;

    public void setCallback(LectureCommentContract.Callback callback) {
        this.callback = callback;
    }

    CommentPresenter(Context context, LectureApi api) {
        super(context, api);
    }

    /**
     * 加载评论数据
     *
     * @param isRefresh 是否是刷新
     * @param id        课程id
     * @param page      页码
     */
    public void loadComments(final boolean isRefresh, int id, int page) {
        // The page size is fixed at 20 items per request.
        Observable observable = api.getCourseComments(id, page, 20);
        helper.subscribeItem(observable, new SingleResultCallback<CommonItemArray<EvaluateBean>>() {
            @Override
            public void onSuccess(CommonItemArray<EvaluateBean> evaluateBeanCommonArray) {
                // With no callback set, the result is dropped.
                if (callback != null) {
                    callback.onCommentsLoaded(isRefresh, evaluateBeanCommonArray);
                }
            }

            @Override
            public void onError(Throwable e) {
                // A failure is reported as a null array, so the callback has to treat null as a
                // failed load rather than as an empty page.
                if (callback != null) {
                    callback.onCommentsLoaded(isRefresh, null);
                }
            }
        });
    }
}
