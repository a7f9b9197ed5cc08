/*
 * Requests one page of a doctor's comments through DoctorModel and gives the view either the
 * result or null. The refresh flag is not part of the request; it is passed back to the view
 * unchanged with each outcome.
 */
package cn.sylatec.aspirin.doctor.presenter2;

import android.content.Context;

import cn.sylatec.aspirin.bean.common.CommonItemArray;
import cn.sylatec.aspirin.bean.docnetbean.DoctorCommentBean;
import cn.sylatec.aspirin.doctor.model.DoctorModel;
import cn.sylatec.aspirin.doctor.presenter.DoctorPresenter;
import cn.sylatec.aspirin.doctor.ui.view.DoctorCommentView;
import cn.sylatec.aspirin.feature.common.glide.ArrayResultHelper;

import rx.Subscriber;

public class AnsweredQuestionsPresenter extends DoctorPresenter<DoctorCommentView> {

  public AnsweredQuestionsPresenter(Context context, DoctorCommentView actionView) {
    super(context, actionView);
  }

  public void loadAnsweredQuestions(boolean refresh, int doctorId, int pageIndex) {
    // attach2 is given the presenter's context and loader before the request. The subscriber casts
    // each emitted object without a check, so the model must emit a CommonItemArray of
    // DoctorCommentBean.
    DoctorModel.getInstance().attach2(context, loader).getDoctorComments(doctorId, pageIndex, new Subscriber() {
      @Override public void onNext(Object o) {
        handleResult((CommonItemArray<DoctorCommentBean>) o);
      }

      @Override public void onCompleted() {

      }

      @Override public void onError(Throwable e) {
        view.showCommentList(refresh ,null);
      }

      private void handleResult(CommonItemArray<DoctorCommentBean> arr) {
        // Server error, empty result and transport failure all reach the view as null, so it
        // cannot tell them apart. Only onSuccess passes data.
        ArrayResultHelper.dispatchResult(arr,

            new ArrayResultHelper.MessageCallback<CommonItemArray<DoctorCommentBean>>() {
              @Override
              public void onSuccess(CommonItemArray<DoctorCommentBean> t) {
                view.showCommentList(refresh ,t);

              }

              @Override
              public void onError(String msg) {
                view.showCommentList(refresh ,null);
              }

              @Override
              public void onEmpty() {
                view.showCommentList(refresh ,null);
              }
            });
      }
    });
  }
}
