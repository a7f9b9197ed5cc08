/*
 * Fetches account data through the ServiceApi singleton. The stat methods request account
 * statistics and route the reply through ArrayResultHelper to a DataCallback, with a separate
 * error path that can show a link-login prompt. loadDoctorStatus requests the account, stores a
 * numeric identity in AppPreferences and posts AccountStatusEvent on EventBus, so listeners know
 * to reread it.
 */
package cn.sylatec.aspirin.mvp.presenter;

import android.content.Context;

import cn.sylatec.aspirin.bean.common.AccountBean;
import cn.sylatec.aspirin.bean.common.CommonItemArray;
import cn.sylatec.aspirin.bean.common.UserAccountStatDetail;
import cn.sylatec.aspirin.event.AccountStatusEvent;
import cn.sylatec.aspirin.feature.R;
import cn.sylatec.aspirin.feature.common.draft.AppPreferences;
import cn.sylatec.aspirin.feature.common.glide.ArrayResultHelper;
import cn.sylatec.aspirin.feature.common.login.LoginHelper;
import cn.sylatec.aspirin.feature.ui.base2.DataCallback;
import cn.sylatec.aspirin.feature.ui.dialog.ForceLoginDialog;
import cn.sylatec.aspirin.mvp.RequestPresenter;
import cn.sylatec.aspirin.net.api.ServiceApi;
import cn.sylatec.sso.v2.util.SsoHelper;

import rx.Subscriber;
import rx.Subscription;

import org.greenrobot.eventbus.EventBus;

public class AccountPresenter extends RequestPresenter {

  public AccountPresenter(Context context) {
    super(context, ServiceApi.getInstance());
  }

  public void loadAccountStat(final DataCallback<CommonItemArray<UserAccountStatDetail>> dataLoadCallback) {
    // When not logged in, nothing is requested and the callback is never called; no listener is
    // passed, so a 409 error is not shown to anyone.
    if (SsoHelper.isLoggedIn(context)) {
      subscribeAccountStat(dataLoadCallback, null);
    }
  }

  /**
   * The returned Subscription lets the caller cancel the request; onNext casts the raw Object to
   * CommonItemArray and passes it to handleResult on this anonymous subscriber.
   */
  public Subscription subscribeAccountStat(final DataCallback<CommonItemArray<UserAccountStatDetail>> dataLoadCallback, final ForceLoginDialog.ForceLoginListener listener) {
    return ServiceApi.getInstance().getAccountStat(new Subscriber() {
      @Override public void onNext(Object o) {
        handleResult((CommonItemArray) o);
      }

      @Override public void onCompleted() {

      }

      @Override public void onError(Throwable e) {
        dataLoadCallback.showToastMessage(context.getString(R.string.msg_error_try));
      }

      public void handleResult(final CommonItemArray<UserAccountStatDetail> array) {
        ArrayResultHelper.dispatchResult(array,
            new ArrayResultHelper.MessageCallback<CommonItemArray<UserAccountStatDetail>>() {
              @Override
              public void onSuccess(CommonItemArray<UserAccountStatDetail> result) {
                dataLoadCallback.onDataLoaded(result);
              }

              @Override
              public void onError(String error) {
                // With inner code 409 and a listener, a link login is shown with the server
                // message, which casts context to AppCompatActivity, so the presenter must then
                // have been built with one; with 409 and no listener, neither the callback nor the
                // user is told.
                if (array.getErrorInnerCode() == 409) {
                  if (listener != null) {
                    LoginHelper.showLinkLogin((android.support.v7.app.AppCompatActivity) context, array.getErrMsg(), listener);
                  }
                } else {
                  dataLoadCallback.onError(error);
                }
              }

              @Override
              public void onEmpty() {
                dataLoadCallback.showToastMessage(context.getString(R.string.msg_error_try));
              }
            });
      }
    });
  }

  public void loadDoctorStatus() {
    ServiceApi.getInstance().getAccount(new Subscriber() {
      @Override public void onNext(Object o) {
        handleResult((CommonItemArray) o);
      }

      @Override public void onCompleted() {

      }

      @Override public void onError(Throwable e) {
        // A failed request resets the identity to 0 and still posts the event, so listeners update
        // the same way as on a logged-out result.
        AppPreferences.saveAccountIdentity(context, 0);
        EventBus.getDefault().post(new AccountStatusEvent());
      }

      public void handleResult(CommonItemArray<AccountBean> array) {
        // Only the first item is read: it stores 2 when that item has a doctor and 1 when it does
        // not; a null or empty array, or a logged-out user, stores 0.
        if (array != null && array.hasData() && SsoHelper.isLoggedIn(context)) {
          AccountBean bean = array.data.items.get(0);
          if (bean.doctor != null) {
            int userId = bean.doctor.user_id;
            AppPreferences.saveAccountIdentity(context, 2);
          } else {
            AppPreferences.saveAccountIdentity(context, 1);
          }
        } else {
          AppPreferences.saveAccountIdentity(context, 0);
        }
        EventBus.getDefault().post(new AccountStatusEvent());
      }
    });
  }
}
