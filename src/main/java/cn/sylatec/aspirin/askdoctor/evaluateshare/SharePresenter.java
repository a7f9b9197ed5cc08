/*
 * Presenter for the red-paper share screen. It holds an injected evaluation result and pushes it
 * to the view as soon as the view is attached.
 */
package cn.sylatec.aspirin.askdoctor.evaluateshare;

import android.content.Context;

import cn.sylatec.android.aspirin.dsm.base.mvp.DsmBaseView;
import cn.sylatec.aspirin.askdoctor.api.AskDoctorApi;
import cn.sylatec.aspirin.askdoctor.mvp.AskDoctorBasePresenter;
import cn.sylatec.aspirin.bean.asknetbean.QuestionEvaluateResultBean;

public class SharePresenter extends AskDoctorBasePresenter implements ShareRedPaperContract.Presenter {

  QuestionEvaluateResultBean evaluateResult;

  @Override public void takeView(DsmBaseView dsmBaseView) {
    // Any view that is not a View2 fails this cast with a ClassCastException.
    attachView((ShareRedPaperContract.View2) dsmBaseView);
  }

  public SharePresenter(Context context, AskDoctorApi model) {
    super(context, model);
  }

  public void attachView(ShareRedPaperContract.View2 shareRedPaperView2) {
    // The base class takes the view first. evaluateResult must already be injected, since the view
    // reads its fields.
    super.takeView(shareRedPaperView2);
    ((ShareRedPaperContract.View2) mView).showEvaluateResult(evaluateResult);
  }

}
