/*
 * Loads the voice question info as soon as a view attaches and pushes the result into that view.
 * On success the bean is forwarded. On an empty or unknown fault a message is logged and toasted,
 * and null is forwarded so the view shows its empty state.
 */
package cn.sylatec.aspirin.askdoctor.mediadoctor.voicewelcome;

import android.content.Context;

import cn.sylatec.android.aspirin.dsm.base.http.subscriber.DsmSubscriberErrorEmpty;
import cn.sylatec.aspirin.askdoctor.api.AskDoctorApi;
import cn.sylatec.aspirin.askdoctor.mvp.AskDoctorBasePresenter;
import cn.sylatec.aspirin.bean.asknetbean.VoiceQuestionInfoBean;
import cn.sylatec.aspirin.util.Logger;

public class VoiceWelcomePresenter extends AskDoctorBasePresenter<VoiceWelcomeContract.View2>
    implements VoiceWelcomeContract.Presenter {

  public VoiceWelcomePresenter(Context context,
      AskDoctorApi service) {
    super(context, service);
  }

  @Override
  public void takeView(VoiceWelcomeContract.View2 view) {
    // super.takeView runs first so that mView is set before any callback of the request can use
    // it.
    super.takeView(view);
    loadData();
  }

  /**
   * 请求后台数据
   */
  public void loadData() {
    requestQuestionInfo();
  }

  /**
   * 获取提问信息--
   */
  private void requestQuestionInfo() {
    service
        .getVoiceQuestionInfo()
        .bindLife(this)
        .subscribe(new DsmSubscriberErrorEmpty<VoiceQuestionInfoBean>() {

          @Override
          public void onSuccess(VoiceQuestionInfoBean questionInfoBean) {
            showQuestionInfo(questionInfoBean);
          }

          @Override
          public void onEmptyFault(int code, String message, Throwable throwable) {
            Logger.logTestAndToast("数据为空--->", message);
            mView.showQuestionInfo(null);
          }

          @Override
          public void onUnknownFault(int code, String message, Throwable throwable) {
            Logger.logTestAndToast("未知错误--->", message, throwable);
            mView.showQuestionInfo(null);
          }

          // A local helper inside the subscriber, so that onSuccess reaches mView the same way the
          // fault branches do.
          private void showQuestionInfo(VoiceQuestionInfoBean questionInfoBean) {
            mView.showQuestionInfo(questionInfoBean);
          }
        });
  }
}
