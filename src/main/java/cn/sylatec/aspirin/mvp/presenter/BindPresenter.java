/*
 * Two chained requests check the binding. checkBindingStatus calls login for the device and passes
 * the first item's unique_id to verifyUniqueId. That calls checkUpdate with the logged-in username
 * and reports success when the returned id matches the expected unique id. In either step a
 * network error, a null reply or a server error ends in LoginCallback.onFailure.
 */
package cn.sylatec.aspirin.mvp.presenter;

import android.content.Context;
import android.text.TextUtils;

import cn.sylatec.aspirin.bean.asknetbean.UpdateCommonBean;
import cn.sylatec.aspirin.bean.common.CommonItemArray;
import cn.sylatec.aspirin.bean.common.LoginCommonBean;
import cn.sylatec.aspirin.feature.ui.dialog.ForceLoginDialog;
import cn.sylatec.aspirin.mvp.RequestPresenter;
import cn.sylatec.aspirin.net.api.ServiceApi;
import cn.sylatec.sso.v2.util.SsoHelper;

import rx.Subscriber;

/**
 * 绑定设备和账号的状态
 */
public class BindPresenter extends RequestPresenter {

  public BindPresenter(Context context) {
    super(context, ServiceApi.getInstance());
  }

  public void checkBindingStatus(
      String deviceName,
      final String uniqueId,
      final ForceLoginDialog.LoginCallback callback) {
    ServiceApi.getInstance().login(deviceName, false, new Subscriber() {
      @Override public void onNext(Object o) {
        handleResult((CommonItemArray) o);
      }

      @Override public void onCompleted() {

      }

      @Override public void onError(Throwable e) {
        callback.onFailure(null);
      }

      public void handleResult(CommonItemArray<LoginCommonBean> array) {
        if (array == null || array.hasErrV6()) {
          // A null reply gives onFailure(null); a server error gives its first error message.
          callback.onFailure(array == null ? null : array.getFirstErrMsg());
          return;
        }
        LoginCommonBean loginBean = array.getFirstItem();
        // The second request starts only after the first succeeds, and the uniqueId captured from
        // the caller is what the final check compares against.
        verifyUniqueId(loginBean.unique_id, uniqueId, callback);
      }
    });
  }

  public void verifyUniqueId(
      String deviceName,
      final String expectedUniqueId,
      final ForceLoginDialog.LoginCallback callback) {
    String userId = SsoHelper.getUsername(context);
    ServiceApi.getInstance().checkUpdate(deviceName, userId, new Subscriber() {
      @Override public void onNext(Object o) {
        handleResult((CommonItemArray) o);
      }

      @Override public void onCompleted() {

      }

      @Override public void onError(Throwable e) {
        callback.onFailure(null);
      }

      public void handleResult(CommonItemArray<UpdateCommonBean> array) {
        if (array == null || array.hasErrV6()) {
          callback.onFailure(array == null ? null : array.getFirstErrMsg());
          return;
        }
        UpdateCommonBean updateBean = array.getFirstItem();
        // The numeric id is turned into a string before comparing, so id 42 becomes "42" and
        // matches an expected "42". On a mismatch the callback gets neither onSuccess nor
        // onFailure.
        String newAccountUniqueId = String.valueOf(updateBean.id);
        if (TextUtils.equals(newAccountUniqueId, expectedUniqueId)) {
          callback.onSuccess();
        }
      }
    });
  }
}
