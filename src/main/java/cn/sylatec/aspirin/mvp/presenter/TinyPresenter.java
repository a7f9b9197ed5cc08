/*
 * Requests items of the given type from the ServiceApi singleton, with the second argument fixed
 * at 1; each reply is cast and handed to the subscriber's handleResult, and onError does nothing.
 */
package cn.sylatec.aspirin.mvp.presenter;

import android.content.Context;

import cn.sylatec.aspirin.bean.common.CommonItemArray;
import cn.sylatec.aspirin.bean.common.TinyBean;
import cn.sylatec.aspirin.mvp.RequestPresenter;
import cn.sylatec.aspirin.net.api.ServiceApi;

import rx.Subscriber;

public class TinyPresenter extends RequestPresenter {

  public TinyPresenter(Context context) {
    super(context, ServiceApi.getInstance());
  }

  public void loadTinyBean(int type) {
    ServiceApi.getInstance().listTiny(type, 1, new Subscriber() {
      @Override public void onNext(Object o) {
        handleResult((CommonItemArray) o);
      }

      @Override public void onCompleted() {

      }

      @Override public void onError(Throwable e) {

      }

      public void handleResult(CommonItemArray<TinyBean> array) {

      }
    });
  }

}
