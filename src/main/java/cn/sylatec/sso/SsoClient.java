package cn.sylatec.sso;

import android.content.Context;

import cn.sylatec.sso.v2.SSOManager;

/**
 * The SSO client of the old application class: its app key and the session.
 */
public class SsoClient {

    private final Context context;
    private final String appKey;

    public SsoClient(Context context, String appKey) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.appKey = appKey;
    }

    public String getAppKey() {
        return appKey;
    }

    public boolean isLoggedIn() {
        return SSOManager.getInstance(context).isLogin();
    }

    public void logout() {
        SSOManager.getInstance(context).clearUserInfo();
    }
}
