/*
 * Loads one page of consultation questions through DoctorModel and hands them to a
 * QuestionListView. The isRefresh flag plays no part in the request; it is passed back unchanged
 * with every outcome. Success passes the whole CommonItemArray, while a network failure, an error
 * reply or an empty reply all pass null, so the view handles every case through showQuestions.
 */
package cn.sylatec.aspirin.doctor.presenter2;

import android.content.Context;

import cn.sylatec.aspirin.bean.common.CommonItemArray;
import cn.sylatec.aspirin.bean.questionnetbean.QuestionDetailList;
import cn.sylatec.aspirin.doctor.model.DoctorModel;
import cn.sylatec.aspirin.doctor.presenter.DoctorPresenter;
import cn.sylatec.aspirin.disease.ui.view.QuestionListView;
import cn.sylatec.aspirin.feature.common.glide.ArrayResultHelper;

import rx.Subscriber;

public class QuestionListPresenter extends DoctorPresenter<QuestionListView> {

    public QuestionListPresenter(Context context, QuestionListView view) {
        super(context, view);
    }

    /**
     * 获取问诊列表
     */
    public void loadQuestions(boolean isRefresh, int page, int limit) {
        // page and limit go straight to DoctorModel.getQuestions, with no check on their range
        // here.
        DoctorModel.getInstance().getQuestions(page, limit, new Subscriber<CommonItemArray<QuestionDetailList>>() {
            @Override
            public void onError(Throwable throwable) {
                /* 网络异常 */
                view.showQuestions(isRefresh, null);
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onNext(CommonItemArray<QuestionDetailList> result) {
                handleResult(result);
            }

            public void handleResult(CommonItemArray<QuestionDetailList> result) {
                ArrayResultHelper.dispatchResult(result,
                        new ArrayResultHelper.MessageCallback<CommonItemArray<QuestionDetailList>>() {

                            @Override
                            public void onSuccess(CommonItemArray<QuestionDetailList> message) {
                                view.showQuestions(isRefresh, message);
                            }

                            @Override
                            public void onError(String message) {
                                view.showQuestions(isRefresh, null);
                            }

                            @Override
                            public void onEmpty() {
                                view.showQuestions(isRefresh,null);
                            }
                        });
            }
        });
    }
}
