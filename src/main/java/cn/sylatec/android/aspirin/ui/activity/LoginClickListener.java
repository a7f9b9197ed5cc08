/*
 * Routes clicks on LoginActivity's views by their id. The login button checks the typed account
 * and password and starts an SSO password login; the other views open registration, password
 * recovery or the service terms. The login reports back through the activity's ssoCallback:
 * onBefore is called before the request, then onAfter for success, failure or cancellation.
 */
package cn.sylatec.android.aspirin.ui.activity;

import android.text.TextUtils;
import android.view.View;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.sso.v2.activity.SSODXYServiceTermsActivity;
import cn.sylatec.sso.v2.activity.SSOPhoneS1Activity;
import cn.sylatec.sso.v2.model.SSOUserBean;
import cn.sylatec.sso.v2.request.LoginRequest;

/**
 * The one click listener of LoginActivity's five views: sign in with account and password (the
 * SSO password login, answered to the screen's ssoCallback), register, forgotten password, and
 * the service terms.
 */
class LoginClickListener implements View.OnClickListener {

    private final LoginActivity activity;

    LoginClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_login) {
            login();
        } else if (id == R.id.btn_register || id == R.id.tv_register_tip) {
            SSOPhoneS1Activity.startReg(activity);
        } else if (id == R.id.tv_forgot_password) {
            SSOPhoneS1Activity.startPwd(activity);
        } else if (id == R.id.tv_agreement) {
            SSODXYServiceTermsActivity.start(activity);
        }
    }

    private void login() {
        // The account is trimmed but the password is not, so spaces stay part of the password.
        String account = activity.accountInput.getText().toString().trim();
        String password = activity.passwordInput.getText().toString();
        // The account is checked first, and focus moves to whichever field is empty.
        if (TextUtils.isEmpty(account)) {
            activity.accountInput.requestFocus();
            activity.showToast("请输入用户名");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            activity.passwordInput.requestFocus();
            activity.showToast("请输入密码");
            return;
        }
        // The callback is read once, so every outcome reports to the same object.
        final cn.sylatec.sso.callback.ProgressCallback callback = activity.ssoCallback;
        callback.onBefore();
        new LoginRequest(activity.getSupportFragmentManager(), activity,
                LoginRequest.buildParams(account, password))
                .execute(new cn.sylatec.sso.v2.request.SsoCallback<SSOUserBean>() {
                    @Override
                    public void onSuccess(SSOUserBean user) {
                        // Success needs a non-null user whose success flag is set. A refusal still
                        // hands over the user's message, which SsoCallback shows as a toast.
                        boolean ok = user != null && user.success;
                        callback.onAfter(ok, user, user != null ? user.message : null);
                    }

                    @Override
                    public void onFailure() {
                        // A network failure always reports the same fixed message.
                        callback.onAfter(false, null, "网络错误，请稍后重试");
                    }

                    @Override
                    public void onCancel() {
                        // A null message means SsoCallback closes the progress dialog without
                        // showing a toast.
                        callback.onAfter(false, null, null);
                    }
                });
    }
}
