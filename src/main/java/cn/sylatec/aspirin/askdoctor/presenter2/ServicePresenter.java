/*
 * Handles coupon status, coupon claiming and linking, doctor card lookup and coupon listing for a
 * caller-supplied CouponGetView or DataCallback. Requests take three routes: the AskRepository
 * singleton with rx Subscribers, the ServiceApi singleton initialised in the constructor, and an
 * AskDoctorApi instance built by RetrofitFactory. applyCoupon and linkCoupon open a login prompt
 * on inner code 409 and still show the error afterwards. targetSectionId is set by the caller
 * before loadCouponList, which adds it to the request only when it is positive.
 */
package cn.sylatec.aspirin.askdoctor.presenter2;

import android.content.Context;

import cn.sylatec.android.aspirin.dsm.base.http.subscriber.DsmSubscriberErrorCode;
import cn.sylatec.aspirin.askdoctor.R;
import cn.sylatec.aspirin.askdoctor.api.AskDoctorApi;
import cn.sylatec.aspirin.askdoctor.api2.AskRepository;
import cn.sylatec.aspirin.askdoctor.presenter.BaseAskPresenter;
import cn.sylatec.aspirin.askdoctor.ui.draft.CouponGetView;
import cn.sylatec.aspirin.bean.DoctorCardDetailForUserBean;
import cn.sylatec.aspirin.bean.asknetbean.CouponGetStatusBean;
import cn.sylatec.aspirin.bean.common.CommonItemArray;
import cn.sylatec.aspirin.bean.common.CouponListBizBean;
import cn.sylatec.aspirin.bean.common.TinyStringBean;
import cn.sylatec.aspirin.common.RetrofitFactory;
import cn.sylatec.aspirin.net.api.ServiceApi;
import cn.sylatec.aspirin.feature.common.login.LoginHelper;
import cn.sylatec.aspirin.feature.ui.base2.DataCallback;
import cn.sylatec.aspirin.feature.ui.dialog.ForceLoginDialog;

import rx.Subscriber;

import java.util.HashMap;
import java.util.Map;

public class ServicePresenter extends BaseAskPresenter {
  /**
   * Built once in the constructor from this.context; only loadDoctorCard uses it.
   */
  AskDoctorApi api;
  /**
   * Optional filter read by loadCouponList; null or non-positive values leave it out of the
   * request.
   */
  private Integer targetSectionId;

  public ServicePresenter(Context context) {
    super(context);
    ServiceApi.getInstance().init(context, loader);
    api = RetrofitFactory.createService(this.context, AskDoctorApi.class);
  }

  public Integer getTargetSectionId() {
    return targetSectionId;
  }

  public void setTargetSectionId(Integer targetSectionId) {
    this.targetSectionId = targetSectionId;
  }

  /**
   * A transport failure shows request_error, while a null response shows msg_error_try, so the two
   * failures give different toasts. A server error goes to showGetError instead of a toast.
   */
  public void loadCouponStatus(final CouponGetView view, String serialNumber) {
    AskRepository.getInstance().getCouponStatus(serialNumber, new Subscriber<CommonItemArray<CouponGetStatusBean>>() {
      @Override
      public void onCompleted() {
      }

      @Override
      public void onError(Throwable throwable) {
        view.showToastMessage(context.getString(R.string.request_error));
      }

      @Override
      public void onNext(CommonItemArray<CouponGetStatusBean> couponStatus) {
        handleResult(couponStatus);
      }

      public void handleResult(CommonItemArray<CouponGetStatusBean> result) {
        if (result != null) {
          if (result.hasErrV6()) {
            view.showGetError(result.getErrMsg());
          } else {
            view.showGetStatus(result);
          }
        } else {
          view.showToastMessage(context.getString(R.string.msg_error_try));
        }
      }
    });
  }

  /**
   * The caller supplies the login listener. When it is null, the 409 case skips the prompt and
   * only shows the error.
   */
  public void applyCoupon(final CouponGetView view, String serialNumber, final ForceLoginDialog.ForceLoginListener listener) {
    AskRepository.getInstance().getCouponList(serialNumber, new Subscriber<CommonItemArray<CouponListBizBean>>() {
      @Override
      public void onCompleted() {
      }

      @Override
      public void onError(Throwable throwable) {
        view.showToastMessage(context.getString(R.string.request_error));
      }

      @Override
      public void onNext(CommonItemArray<CouponListBizBean> couponList) {
        handleResult(couponList);
      }

      public void handleResult(CommonItemArray<CouponListBizBean> couponList) {
        if (couponList != null) {
          if (couponList.hasErrV6()) {
            // Error 409 also opens the dialog before the error is shown
            if (couponList.getErrorInnerCode() == 409) {
              if (listener != null) {
                // The cast throws ClassCastException unless context is an AppCompatActivity.
                LoginHelper.showLinkLogin((android.support.v7.app.AppCompatActivity) context, couponList.getErrMsg(), listener);
              }
            }
            // Reached for every server error, including 409, so the view also receives the error
            // when a login prompt was opened.
            view.showGetError(couponList.getErrMsg());
          } else {
            view.showAvailableCoupons(couponList);
          }
        } else {
          view.showToastMessage(context.getString(R.string.msg_error_try));
        }
      }
    });
  }

  /**
   * Unlike applyCoupon, this method builds its own login listener. Both login outcomes call dismiss() on
   * the dialog and then show a toast.
   */
  public void linkCoupon(final CouponGetView view, String serialNumber) {
    AskRepository.getInstance().getTinyStrings(serialNumber, new Subscriber<CommonItemArray<TinyStringBean>>() {
      @Override
      public void onCompleted() {
      }

      @Override
      public void onError(Throwable throwable) {
        view.showToastMessage(context.getString(R.string.msg_error_try));
      }

      @Override
      public void onNext(CommonItemArray<TinyStringBean> linkResult) {
        handleResult(linkResult);
      }

      public void handleResult(CommonItemArray<TinyStringBean> result) {
        if (result != null) {
          if (result.hasErrV6()) {
            if (result.getErrorInnerCode() == 409) {
              // The listener captures view and context, so the toast after login goes to the same
              // view that made the request.
              ForceLoginDialog.ForceLoginListener listener = new ForceLoginDialog.ForceLoginListener() {
                @Override
                public void onLoginSuccess(android.support.v4.app.DialogFragment dialog) {
                  dialog.dismiss();
                  view.showToastMessage(context.getString(R.string.msg_link_success_try));
                }

                @Override
                public void onLoginCancel(android.support.v4.app.DialogFragment dialog) {
                  dialog.dismiss();
                  view.showToastMessage(context.getString(R.string.msg_error_try));
                }
              };
              // No listener null check is needed here because the listener is created just above.
              LoginHelper.showLinkLogin((android.support.v7.app.AppCompatActivity) context, result.getErrMsg(), listener);
            }
            view.showGetError(result.getErrMsg());
          } else {
            view.showTinyStrings(result);
          }
        } else {
          view.showToastMessage(context.getString(R.string.msg_error_try));
        }
      }
    });
  }

  /**
   * Uses the Retrofit api field instead of AskRepository. bindLife(this) is applied before
   * subscribing, and DsmSubscriberErrorCode reports through onSuccess and onFault rather than
   * onNext and onError.
   */
  public void loadDoctorCard(int couponId, final DataCallback<CommonItemArray<DoctorCardDetailForUserBean>> callback) {
    api.getConsumeDoctorCards(couponId).bindLife(this).subscribe(new DsmSubscriberErrorCode<CommonItemArray<DoctorCardDetailForUserBean>>() {
      @Override
      public void onSuccess(CommonItemArray<DoctorCardDetailForUserBean> data) {
        handleResult(data);
      }

      @Override
      public void onFault(int errorCode, String message, Throwable throwable) {
        callback.onError(message);
      }

      // Data is passed on without a null or hasErrV6 check, unlike the other loaders in this
      // class.
      public void handleResult(CommonItemArray<DoctorCardDetailForUserBean> data) {
        callback.onDataLoaded(data);
      }
    });
  }

  public void loadCouponList(int cardId, int type, final DataCallback<CommonItemArray<CouponListBizBean>> callback,
                             int page, int pageSize) {
    // Extra query parameters start empty and get target_section_id only when a target is set.
    // Example: targetSectionId 7 adds target_section_id "7", while null or 0 leaves the map empty.
    Map<String, String> listParams = new HashMap<>();
    // Reads through the getter into a local variable that shadows the field.
    Integer targetSectionId = getTargetSectionId();
    if (targetSectionId != null && targetSectionId > 0) {
      listParams.put("target_section_id", targetSectionId + "");
    }
    ServiceApi.getInstance().getCouponsWithParams(cardId, type, page, pageSize, listParams, new Subscriber<CommonItemArray<CouponListBizBean>>() {

      @Override
      public void onCompleted() {
      }

      @Override
      public void onError(Throwable t) {
        callback.onError(context.getString(R.string.msg_error_try));
      }

      @Override
      public void onNext(CommonItemArray<CouponListBizBean> couponItem) {
        handleResult(couponItem);
      }

      public void handleResult(CommonItemArray<CouponListBizBean> couponItem) {
        // A null response goes to callback.showToastMessage rather than onError, and error 101
        // maps to the tip_no_available_coupon string. Other server errors pass their own message,
        // and success goes to onDataLoaded.
        if (couponItem != null) {
          if (couponItem.hasErrV6()) {
            // Error 101 means no coupon is available
            if (couponItem.getErrorInnerCode() == 101) {
              callback.onError(context.getString(R.string.tip_no_available_coupon));
            } else {
              callback.onError(couponItem.getErrMsg());
            }
          } else {
            callback.onDataLoaded(couponItem);
          }
        } else {
          callback.showToastMessage(context.getString(R.string.msg_error_try));
        }
      }
    });
  }
}
