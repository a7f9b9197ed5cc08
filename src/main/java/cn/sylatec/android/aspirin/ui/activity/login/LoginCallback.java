package cn.sylatec.android.aspirin.ui.activity.login;

import android.app.Activity;
import android.text.TextUtils;

import cn.sylatec.android.aspirin.ui.activity.LoginActivity;
import cn.sylatec.sso.callback.ProgressCallback;

/**
 * End of the v1 LoginActivity's sign-in: closes the progress dialog; on success the screen
 * finishes with RESULT_OK, otherwise the message is shown. (The name ui.activity.LoginCallback is
 * held by the current app's SSO login listener.)
 */
public class LoginCallback extends ProgressCallback {

    private final LoginActivity activity;

    public LoginCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAfter(boolean isSuccess, Object result, String info) {
        activity.cancelProgressDialog();
        if (isSuccess) {
            activity.showToast("登录成功");
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        } else if (!TextUtils.isEmpty(info)) {
            activity.showToast(info);
        }
    }
}
