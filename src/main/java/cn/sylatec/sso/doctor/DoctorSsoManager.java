/*
 * Process-wide singleton that answers login state and performs logout by delegating to SSOManager,
 * so it reads and clears that same session. The context of the first getInstance call is the one
 * kept.
 */
package cn.sylatec.sso.doctor;

import android.content.Context;

import cn.sylatec.sso.v2.SSOManager;

/**
 * The doctor-portal session: it is the SSO session of {@link SSOManager}.
 */
public class DoctorSsoManager {

    private static DoctorSsoManager instance;

    private final Context context;

    private DoctorSsoManager(Context context) {
        // The application context is kept when there is one, so the singleton does not pin the
        // first caller's activity.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized DoctorSsoManager getInstance(Context context) {
        if (instance == null) {
            instance = new DoctorSsoManager(context);
        }
        return instance;
    }

    public boolean isLogin() {
        return SSOManager.getInstance(context).isLogin();
    }

    public void logout() {
        SSOManager.getInstance(context).clearUserInfo();
    }
}
