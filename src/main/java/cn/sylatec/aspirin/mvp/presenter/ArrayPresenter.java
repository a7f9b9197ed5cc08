/*
 * Loads a list of common items as raw Gson JSON objects through the ServiceApi singleton, sending
 * an empty parameter map, and reports through ArrayCallback.
 */
package cn.sylatec.aspirin.mvp.presenter;

import android.content.Context;

import cn.sylatec.aspirin.bean.common.CommonItemArray;
import cn.sylatec.aspirin.mvp.RequestPresenter;
import cn.sylatec.aspirin.net.api.ServiceApi;

import com.google.gson.JsonObject;

import rx.Subscriber;

import java.util.HashMap;

public class ArrayPresenter extends RequestPresenter {

  public interface ArrayCallback {
    void onSuccess(CommonItemArray<JsonObject> array);

    void onFailure();
  }

  public ArrayPresenter(Context context) {
    super(context, ServiceApi.getInstance());
  }

  public void loadArray(final ArrayCallback callback) {
    ServiceApi.getInstance().queryCommonItems(new HashMap(), new Subscriber() {
      @Override public void onNext(Object JsonObject) {
        handleResult((CommonItemArray) JsonObject);
      }

      @Override public void onCompleted() {

      }

      // Only a failed request reaches onFailure; a reply that arrives always goes to onSuccess.
      @Override public void onError(Throwable e) {
        callback.onFailure();
      }

      public void handleResult(CommonItemArray<JsonObject> array) {
        // The array is handed on as is, so it can be null or carry a server error, and the
        // callback must check for both.
        callback.onSuccess(array);
      }
    });
  }
}
