/*
 * A singleton that keeps SDK settings in memory and forwards session reads and logout to
 * SSOManager. The values set by init and the setters are not persisted, so each new process has
 * them null or false until they are set again. The session getters turn missing values into empty
 * strings.
 */
package cn.sylatec.sso.v2;

import android.content.Context;

/**
 * Session facade read by SsoHelper: SDK settings set once at start, and the signed-in user as
 * kept by {@link SSOManager}.
 */
public class SsoCallback {

    private static SsoCallback instance;

    private final SSOManager manager;
    /**
     * Null until init is called, as are clientId and scope.
     */
    private String sdkUrl;
    private String clientId;
    private String scope;
    private boolean debuggable;
    private boolean safeIntentEnabled;

    private SsoCallback(Context context) {
        manager = SSOManager.getInstance(context);
    }

    public static synchronized SsoCallback getInstance(Context context) {
        if (instance == null) {
            instance = new SsoCallback(context);
        }
        return instance;
    }

    public void init(String sdkUrl, String clientId, String scope) {
        this.sdkUrl = sdkUrl;
        this.clientId = clientId;
        this.scope = scope;
    }

    public void setDebuggable(boolean debuggable) {
        this.debuggable = debuggable;
    }

    public boolean isDebuggable() {
        return debuggable;
    }

    public void setSafeIntentEnabled(boolean safeIntentEnabled) {
        this.safeIntentEnabled = safeIntentEnabled;
    }

    public String getClientId() {
        return clientId;
    }

    public String getSdkUrl() {
        return sdkUrl;
    }

    public void logout() {
        // Clears only the stored user; the SDK settings given to init stay in memory.
        manager.clearUserInfo();
    }

    public boolean isLoggedIn() {
        return manager.isLogin();
    }

    public String getTicket() {
        // The ticket is the token stored by SSOManager.setUserInfo.
        return orEmpty(manager.getToken());
    }

    public String getUsername() {
        return orEmpty(manager.getUsername());
    }

    public String getNickname() {
        // Nickname, phone, email and avatar default to null in SSOManager, so orEmpty changes them
        // to "" when signed out; token and username already default to "".
        return orEmpty(manager.getNickname());
    }

    public String getPhone() {
        return orEmpty(manager.getPhone());
    }

    public String getEmail() {
        return orEmpty(manager.getEmail());
    }

    public String getAvatar() {
        return orEmpty(manager.getAvatar());
    }

    public boolean isPhoneVerified() {
        return manager.isPhoneVerified();
    }

    public boolean isEmailVerified() {
        return manager.isEmailVerified();
    }

    /** Signed out, the session values are "" (they go into request headers, which take no null). */
    private static String orEmpty(String value) {
        return value == null ? "" : value;
    }
}
