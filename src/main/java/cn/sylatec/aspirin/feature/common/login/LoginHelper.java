/*
 * Entry points that ask the user to log in before continuing, built on ForceLoginManager's
 * default-content check, plus a link-login variant through LinkLoginHelper.
 */
package cn.sylatec.aspirin.feature.common.login;

import android.app.Activity;
import android.support.v7.app.AppCompatActivity;

import cn.sylatec.aspirin.model.EmptyHolderF;
import cn.sylatec.aspirin.feature.ui.dialog.ForceLoginDialog;
import cn.sylatec.sso.v2.util.SsoHelper;

import org.greenrobot.eventbus.EventBus;

public class LoginHelper {

    public static void showLoginRequired(Activity activity, LoginCallback callback) {
        startLogin(activity, "登录后才可进行后续操作", callback, "");
    }

    public static void showLogin(Activity activity, String reason, LoginCallback callback) {
        startLogin(activity, reason, callback, "");
    }

    /**
     * Because the default bean always requires login, the outcome hinges on shouldIntercept: an
     * already logged-in user goes straight to onNoForceLogin, which posts an EmptyHolderF event
     * and calls onSuccess. Otherwise a dialog appears; login success reuses that path, and cancel
     * reports onResult(false). callback is called without a null check, so it must be non-null.
     */
    public static void startLogin(Activity activity, String reason, LoginCallback callback, String fromName) {
        SsoHelper.isLoggedIn(activity);

        ForceLoginManager.ForceLoginCallback forceLoginCallback = new ForceLoginManager.ForceLoginCallback() {
            @Override
            public void onNoForceLogin() {
                EventBus.getDefault().post(new EmptyHolderF());
                callback.onSuccess();
            }

            @Override
            public void onDialogResult(boolean b) {
                callback.onResult(b);
            }

            @Override
            public void onDismiss() {
                callback.onResult(false);
            }

            @Override
            public boolean shouldIntercept() {
                return !SsoHelper.isLoggedIn(activity);
            }

            @Override
            public void onLoggedIn() {
                onNoForceLogin();
            }
        };
        ForceLoginManager.checkForceLoginByContent(activity, reason, forceLoginCallback, fromName);
    }

    public static void showLinkLogin(AppCompatActivity activity, String reason, final ForceLoginDialog.ForceLoginListener listener) {
        LinkLoginHelper linkLoginHelper = new LinkLoginHelper(activity);
        linkLoginHelper.showFragment(reason, listener);
    }

    /**
     * onResult receives the dialog's flag, or false when the dialog is cancelled.
     */
    public interface LoginCallback {
        void onSuccess();

        void onResult(boolean b);
    }

}
