/*
 * Submits an evaluation made of a unique id, a score and content, and drives a RequestCallback:
 * loading is shown before the request and hidden on each outcome before the data, the server error
 * message or a retry toast is delivered.
 */
package cn.sylatec.aspirin.mvp.presenter;

import android.content.Context;

import cn.sylatec.aspirin.bean.common.CommonItemArray;
import cn.sylatec.aspirin.bean.docnetbean.EvaluateReturnBean;
import cn.sylatec.aspirin.feature.R;
import cn.sylatec.aspirin.feature.ui.base2.RequestCallback;
import cn.sylatec.aspirin.mvp.RequestPresenter;
import cn.sylatec.aspirin.net.api.ServiceApi;

import rx.Subscriber;

public class EvaluatePresenter extends RequestPresenter {

  public EvaluatePresenter(Context context) {
    super(context, ServiceApi.getInstance());
  }

  public void loadEvaluates(final RequestCallback<CommonItemArray<EvaluateReturnBean>> dataLoadCallback,
      String uniqueId, int score, String content) {
    // Shown before the request starts, so it stays visible while the request runs; both onError
    // and handleResult hide it first.
    dataLoadCallback.showLoading(context);
    ServiceApi.getInstance().submitEvaluate(uniqueId, score, content, new Subscriber() {
      @Override public void onNext(Object o) {
        handleResult((CommonItemArray) o);
      }

      @Override public void onCompleted() {

      }

      @Override public void onError(Throwable e) {
        dataLoadCallback.hideLoading();
        dataLoadCallback.showToastMessage(context.getString(R.string.msg_error_try));
      }

      public void handleResult(CommonItemArray<EvaluateReturnBean> array) {
        dataLoadCallback.hideLoading();
        // Three outcomes: no error flag calls onDataLoaded, an error flag calls onError with the
        // server message, and a null reply gives the generic retry toast.
        if (array != null) {
          if (!array.hasErrV6()) {
            //成功
            dataLoadCallback.onDataLoaded(array);
          } else {
            dataLoadCallback.onError(array.getErrMsg());
          }
        } else {
          dataLoadCallback.showToastMessage(context.getString(R.string.msg_error_try));
        }
      }
    });
  }
}
