/*
 * Runs order requests through the ServiceApi singleton and maps each result to a DataCallback or
 * RequestCallback. createOrder and getOrder accept a result only when it is non-null, has no
 * hasErrV6 error and has data, and they pass its first item on. loadTinyBeans uses the shared
 * ArrayResultHelper dispatch with loading control.
 */
package cn.sylatec.aspirin.askdoctor.presenter2;

import android.content.Context;

import cn.sylatec.aspirin.askdoctor.R;
import cn.sylatec.aspirin.bean.common.CommonItemArray;
import cn.sylatec.aspirin.bean.common.OrderBean;
import cn.sylatec.aspirin.bean.common.TinyBean;
import cn.sylatec.aspirin.feature.common.glide.ArrayResultHelper;
import cn.sylatec.aspirin.feature.ui.base2.DataCallback;
import cn.sylatec.aspirin.feature.ui.base2.RequestCallback;
import cn.sylatec.aspirin.mvp.ServicePresenter;
import cn.sylatec.aspirin.net.api.ServiceApi;

import rx.Subscriber;

public class OrderPresenter extends ServicePresenter {

  public OrderPresenter(Context context) {
    super(context);
  }

  /**
   * 创建订单
   */
  public void createOrder(long severId, String cname, Integer cid, DataCallback<OrderBean> callback) {
    // The 2 passed after severId is a fixed argument. No loading is shown, so every failure goes
    // to callback.onError with the same fixed text.
    ServiceApi.getInstance()
        .createOrder(severId, 2, cname, cid, new Subscriber() {

          @Override
          public void onNext(Object value) {
            handleResponse((CommonItemArray) value);
          }

          public void handleResponse(CommonItemArray<OrderBean> res) {
            // A response also fails if its first item is null, so onDataLoaded never receives null
            // here.
            if (res != null && !res.hasErrV6() && res.hasData()) {
              final OrderBean top = res.getFirstItem();
              if (top != null) {
                callback.onDataLoaded(top);
              } else {
                callback.onError("创建订单出现异常，请重试");
              }
            } else {
              callback.onError("创建订单出现异常，请重试");
            }
          }

          @Override
          public void onCompleted() {
          }

          @Override
          public void onError(Throwable e) {
            callback.onError("创建订单出现异常，请重试");
          }
        });
  }

  /**
   * 获取订单
   */
  public void getOrder(long oid, RequestCallback<OrderBean> callback) {
    // Loading is hidden in onCompleted on success and right after onError on failure, not inside
    // handleResponse.
    callback.showLoading(context);
    ServiceApi.getInstance()
        .getOrder(oid, new Subscriber() {

          @Override
          public void onNext(Object value) {
            handleResponse((CommonItemArray) value);
          }

          public void handleResponse(CommonItemArray<OrderBean> res) {
            if (res != null && !res.hasErrV6() && res.hasData()) {
              // hasData has been checked, but getFirstItem is passed through without a null check,
              // unlike createOrder.
              callback.onDataLoaded(res.getFirstItem());
            } else {
              callback.onError(context.getString(R.string.msg_error_try));
            }
          }

          @Override
          public void onCompleted() {
            callback.hideLoading();
          }

          @Override
          public void onError(Throwable e) {
            callback.onError(context.getString(R.string.msg_error_try));
            callback.hideLoading();
          }
        });
  }

  /**
   * docId goes to getTiny; loading is hidden in handleResponse before dispatch and again on error
   * before the toast.
   */
  public void loadTinyBeans(final RequestCallback<CommonItemArray<TinyBean>> callback, long docId) {
    callback.showLoading(context);
    ServiceApi.getInstance()
        .getTiny(docId, new Subscriber() {

          @Override
          public void onNext(Object value) {
            handleResponse((CommonItemArray) value);
          }

          @Override
          public void onCompleted() {
          }

          public void handleResponse(CommonItemArray<TinyBean> res) {
            callback.hideLoading();
            ArrayResultHelper.dispatchResultWithToast(res,
                callback,
                context.getString(R.string.msg_error_try));
          }

          @Override
          public void onError(Throwable e) {
            callback.hideLoading();
            callback.showToastMessage(context.getString(R.string.msg_error_try));
          }
        });
  }
}
