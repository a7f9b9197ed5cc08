package cn.sylatec.android.aspirin.ui.activity;

import android.text.TextUtils;

import cn.sylatec.sso.callback.ProgressCallback;
import cn.sylatec.sso.v2.SSOManager;
import cn.sylatec.sso.v2.model.SSOUserBean;

/**
 * Answer of LoginActivity's SSO password login: shows the progress dialog while it runs; a
 * signed-in user is stored as the SSO session and handed on to the screen's loginCallback, a
 * refusal is shown.
 */
class SsoCallback extends ProgressCallback {

    private final LoginActivity activity;

    SsoCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBefore() {
        activity.showProgressDialog("正在登录…");
    }

    @Override
    public void onAfter(boolean isSuccess, Object result, String info) {
        if (isSuccess && result instanceof SSOUserBean) {
            SSOManager.getInstance(activity).setUserInfo((SSOUserBean) result);
            activity.loginCallback.onAfter(true, result, info);
            return;
        }
        activity.cancelProgressDialog();
        if (!TextUtils.isEmpty(info)) {
            activity.showToast(info);
        }
    }
}
