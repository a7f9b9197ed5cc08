/*
 * Loads the coupon list for a card and redeems a coupon by serial number, turning each response
 * into calls on the CouponExchangeView held by the presenter. Both requests go through the
 * AskRepository singleton with an rx Subscriber whose onNext hands the wrapped array to
 * ArrayResultHelper, which picks a success, error or empty callback. The list path turns every
 * non-success outcome into showCouponList with null. Redemption keeps three outcomes apart:
 * success, a server error with its code, and transport failure. The loadingDialog field is shared
 * by showLoading and hideLoading, so a redemption started while a dialog is still up reuses that
 * dialog.
 */
package cn.sylatec.aspirin.askdoctor.presenter2;

import android.content.Context;

import cn.sylatec.aspirin.askdoctor.R;
import cn.sylatec.aspirin.askdoctor.api2.AskRepository;
import cn.sylatec.aspirin.askdoctor.presenter.BaseAskPresenter;
import cn.sylatec.aspirin.askdoctor.ui.draft.CouponExchangeView;
import cn.sylatec.aspirin.bean.asknetbean.CouponExchangeBean;
import cn.sylatec.aspirin.bean.common.CommonItemArray;
import cn.sylatec.aspirin.bean.common.CouponListBizBean;
import cn.sylatec.aspirin.feature.common.glide.ArrayResultHelper;

import com.afollestad.materialdialogs.MaterialDialog;

import rx.Subscriber;

public class CouponPresenter extends BaseAskPresenter<CouponExchangeView> {
  /**
   * Progress dialog for the current redemption. hideLoading does not clear the field, so
   * showLoading checks isCancelled as well as null.
   */
  private MaterialDialog loadingDialog;

  public CouponPresenter(Context context, CouponExchangeView view) {
    super(context, view);
  }

  /**
   * A failed request sends null to showCouponList, as does an error or empty result that is
   * delivered.
   */
  public void loadCoupons(final boolean refresh, int cardId, int type) {
    // The refresh flag is captured by every inner callback and passed back unchanged to each
    // showCouponList call, so the view gets the same flag it asked with.
    AskRepository.getInstance().getCouponListBiz(cardId, type, new Subscriber<CommonItemArray<CouponListBizBean>>() {

      @Override
      public void onCompleted() {
      }

      @Override
      public void onError(Throwable throwable) {
        view.showCouponList(refresh, null);
      }

      @Override
      public void onNext(CommonItemArray<CouponListBizBean> couponItem) {
        handleResult(couponItem);
      }

      // Only the success branch passes the response on; the message given to onError is dropped
      // here rather than shown.
      public void handleResult(CommonItemArray<CouponListBizBean> couponItem) {
        ArrayResultHelper.dispatchResult(couponItem, new ArrayResultHelper.MessageCallback<CommonItemArray<CouponListBizBean>>() {
          @Override
          public void onSuccess(CommonItemArray<CouponListBizBean> response) {
            view.showCouponList(refresh, response);
          }

          @Override
          public void onError(String msg) {
            view.showCouponList(refresh, null);
          }

          @Override
          public void onEmpty() {
            view.showCouponList(refresh, null);
          }
        });
      }
    });
  }

  /**
   * The loading dialog is shown before the request and hidden in onCompleted or onError. A failed request
   * reports code 0 with the generic retry text instead of a server code.
   */
  public void exchangeCoupon(String serialNumber) {
    showLoading(context);
    AskRepository.getInstance().exchangeCoupon(serialNumber, new Subscriber<CommonItemArray<CouponExchangeBean>>() {
      @Override
      public void onCompleted() {
        hideLoading();
      }

      @Override
      public void onError(Throwable throwable) {
        hideLoading();
        view.showExchangeResult(0, context.getString(R.string.msg_error_try));
      }

      @Override
      public void onNext(CommonItemArray<CouponExchangeBean> couponExchange) {
        handleResult(couponExchange);
      }

      public void handleResult(CommonItemArray<CouponExchangeBean> couponExchange) {
        // dispatchResultWithCode passes the server error code through, so showExchangeResult
        // receives the code and message from the response rather than 0 and the generic text.
        ArrayResultHelper.dispatchResultWithCode(couponExchange, new ArrayResultHelper.ErrorCodeCallback<CommonItemArray<CouponExchangeBean>>() {
          @Override
          public void onSuccess(CommonItemArray<CouponExchangeBean> response) {
            view.showCouponExchange(response);
          }

          @Override
          public void onError(int errorCode, String errorMsg) {
            view.showExchangeResult(errorCode, errorMsg);
          }

          @Override
          public void onEmpty() {
            // An empty response still goes to showCouponExchange, with null, rather than to
            // showExchangeResult.
            view.showCouponExchange(null);
          }
        });
      }
    });
  }

  private void showLoading(Context context) {
    // A new dialog is built only when there is none yet or when isCancelled() returns true for the current
    // one. Otherwise the existing dialog is reused.
    if (loadingDialog == null || loadingDialog.isCancelled()) {
      // progress(true, 0) builds an indeterminate progress dialog, and show() both displays it and
      // returns the instance kept for hideLoading.
      loadingDialog = new MaterialDialog.Builder(context).progress(true, 0).show();
    }
  }

  private void hideLoading() {
    // Does nothing before the first showLoading. Afterwards cancel and dismiss are both called on
    // the same instance, and the field keeps its reference.
    if (loadingDialog != null) {
      loadingDialog.cancel();
      loadingDialog.dismiss();
    }
  }
}
