/*
 * Payment presenter for a PayCallback view. It requests payment parameters for an order on two
 * channels, and fetches them again by order id and number behind a modal progress dialog. Network
 * failures and server failures go to view.onPayResult, each with its own fixed message, and
 * parameters that arrive are passed to the view.
 */
package cn.sylatec.aspirin.mvp.presenter;

import android.content.Context;

import cn.sylatec.aspirin.bean.common.AlipayParamsBean;
import cn.sylatec.aspirin.bean.common.CommonItemArray;
import cn.sylatec.aspirin.bean.common.OrderPayBean;
import cn.sylatec.aspirin.bean.common.WxPayParamsBean;
import cn.sylatec.aspirin.feature.ui.base2.PayCallback;
import cn.sylatec.aspirin.mvp.RequestPresenter;
import cn.sylatec.aspirin.net.api.ServiceApi;

import rx.Subscriber;

/**
 * 支付页面代理类
 */
public class PayPresenter extends RequestPresenter<PayCallback> {

  public PayPresenter(Context context, PayCallback payView) {
    super(context, payView, ServiceApi.getInstance());
  }

  public void requestAlipayOrder(long id) {
    ServiceApi.getInstance().payOrderWithChannel(id, 11, new Subscriber() {
      @Override public void onNext(Object o) {
        handleResult((CommonItemArray) o);
      }

      @Override public void onCompleted() {

      }

      @Override public void onError(Throwable e) {
        view.onPayResult("网络错误，请稍后再试");
      }

      public void handleResult(CommonItemArray<OrderPayBean> array) {
        // A null reply, an error flag or an empty data list all give the server-error message, and
        // the method returns before reading the first item.
        if (array == null || array.hasErrV6() || !array.hasData()) {
          view.onPayResult("服务器错误，请稍后再试");
          return;
        }
        OrderPayBean payBean = array.getFirstItem();
        AlipayParamsBean paramsBean = payBean.dxy_pay_params;
        view.onPayFailed(paramsBean.alipay_app_order_string);
      }
    });
  }

  public void requestWxPayOrder(long id) {
    ServiceApi.getInstance().payOrder(id, "APP", new Subscriber() {
      @Override public void onNext(Object o) {
        handleResult((CommonItemArray) o);
      }

      @Override public void onCompleted() {

      }

      @Override public void onError(Throwable e) {
        view.onPayResult("网络错误，请稍后再试");
      }

      public void handleResult(CommonItemArray<OrderPayBean> array) {
        // Same three failure checks as the other order request; on success the first item's detail
        // field is passed to onWxPayParams.
        if (array == null || array.hasErrV6() || !array.hasData()) {
          view.onPayResult("服务器错误，请稍后再试");
          return;
        }
        OrderPayBean payBean = array.getFirstItem();
        WxPayParamsBean paramsBean = payBean.detail;
        view.onWxPayParams(paramsBean);
      }
    });
  }

  public void checkPayStatus(int orderId, final String orderNo) {
    // The dialog is shown before the request; onCompleted and onError each dismiss it.
    showLoading(context, "正在处理");
    ServiceApi.getInstance().getWxPayParams(orderId, orderNo, "APP", new Subscriber() {
      @Override public void onNext(Object o) {
        handleResult((CommonItemArray) o);
      }

      @Override public void onCompleted() {
        dismissLoading();
      }

      @Override public void onError(Throwable e) {
        dismissLoading();
        view.onPayResult("网络错误，请稍后再试");
      }

      public void handleResult(CommonItemArray<WxPayParamsBean> paramsItem) {
        // Only the first item is checked here: a null item gives the server-error message.
        WxPayParamsBean bean = paramsItem.getFirstItem();
        if (bean != null) {
          view.onWxPayParams(bean);
        } else {
          view.onPayResult("服务器错误，请稍后再试");
        }
      }
    });
  }

  /**
   * One dialog is held per presenter and reused across calls.
   */
  private com.afollestad.materialdialogs.MaterialDialog progressDialog;

  private void showLoading(Context context, String message) {
    // A new dialog is built only when there is none or the last one was cancelled, so a second
    // call while one is showing keeps the existing dialog.
    if (progressDialog == null || progressDialog.isCancelled()) {
      progressDialog = new com.afollestad.materialdialogs.MaterialDialog.Builder(context)
          .content(message)
          .cancelable(false)
          .progress(true, 0)
          .show();
    }
  }

  private void dismissLoading() {
    if (progressDialog != null) {
      // The dialog is cancelled as well as dismissed; showLoading checks isCancelled() to decide
      // whether it must build a new one.
      progressDialog.cancel();
      progressDialog.dismiss();
    }
  }

}
