/*
 * A process-wide singleton that holds the SSO session. On first creation it opens the private
 * preferences file dxy_sso_v2 and reads the app id, sign key and WeChat app id from the manifest
 * meta-data; these stay null if the meta-data is missing. setUserInfo writes the signed-in user
 * field by field, clearUserInfo removes it, and the getters read it back, so the session survives
 * restarts. The same preferences hold one boolean per API path saying whether that API needs a
 * captcha.
 */
package cn.sylatec.sso.v2;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import cn.sylatec.library.basesdk.DXYBaseSDK;
import cn.sylatec.sso.v2.http.AuthSignInfo;
import cn.sylatec.sso.v2.http.RetrofitUtils;
import cn.sylatec.sso.v2.model.SSOUploadStatus;
import cn.sylatec.sso.v2.model.SSOUserBean;

import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * The SSO session: the signed-in user kept in preferences, the app's SSO keys (manifest
 * meta-data dxy_sso_app_id, dxy_sso_app_sign_key, dxy_weixin_app_id) and the per-API captcha
 * switches.
 */
public class SSOManager {

    private static final String PREFS = "dxy_sso_v2";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_USERNAME = "username";
    private static final String KEY_NICKNAME = "nickname";
    private static final String KEY_AVATAR = "avatar";
    private static final String KEY_PHONE = "phone";
    private static final String KEY_EMAIL = "email";
    private static final String KEY_PHONE_VERIFIED = "phoneVerified";
    private static final String KEY_EMAIL_VERIFIED = "emailVerified";
    /**
     * Prefixed to an API path to form its captcha key. For example, "/api/login/v2" is stored
     * under "captcha_/api/login/v2".
     */
    private static final String KEY_CAPTCHA_PREFIX = "captcha_";

    /**
     * Created by the first getInstance call; later calls ignore their context argument.
     */
    private static SSOManager instance;

    private final Context context;
    private final SharedPreferences prefs;
    private String appId;
    private String appSignKey;
    /**
     * Read directly by callers and null when the meta-data key is absent.
     */
    public String mWeixinAppId;

    private SSOManager(Context context) {
        // The application context is kept so the singleton does not hold an Activity alive; the
        // given context is used only if that is null.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.prefs = this.context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        try {
            ApplicationInfo info = this.context.getPackageManager()
                    .getApplicationInfo(this.context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            if (metaData != null) {
                appId = metaData.getString("dxy_sso_app_id");
                appSignKey = metaData.getString("dxy_sso_app_sign_key");
                mWeixinAppId = metaData.getString("dxy_weixin_app_id");
            }
        } catch (PackageManager.NameNotFoundException e) {
            // On this exception the keys stay null and construction still succeeds.
            e.printStackTrace();
        }
    }

    /**
     * Synchronized so that two threads calling it first at the same time get the same instance.
     */
    public static synchronized SSOManager getInstance(Context context) {
        if (instance == null) {
            instance = new SSOManager(context);
        }
        return instance;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppSignKey() {
        return appSignKey;
    }

    /** The device code that identifies this install to the SSO service. */
    public String getAppUid() {
        return DXYBaseSDK.getDeviceCode(context);
    }

    /** Stores the user of a login reply; a reply with only a tempToken stores no session. */
    public void setUserInfo(SSOUserBean user) {
        if (user == null) {
            return;
        }
        // Every field is written each time, and putString with null removes that key, so a null
        // field in the reply erases the stored value. apply writes to disk later but updates
        // memory at once, so an isLogin that follows already sees the new user.
        prefs.edit()
                .putString(KEY_TOKEN, user.token)
                .putString(KEY_USERNAME, user.username)
                .putString(KEY_NICKNAME, user.nickname)
                .putString(KEY_AVATAR, user.avatar)
                .putString(KEY_PHONE, user.phone)
                .putString(KEY_EMAIL, user.email)
                .putBoolean(KEY_PHONE_VERIFIED, user.phoneVerified)
                .putBoolean(KEY_EMAIL_VERIFIED, user.emailVerified)
                .apply();
    }

    public void clearUserInfo() {
        // Removes only the user keys; the captcha switches stay in preferences.
        prefs.edit()
                .remove(KEY_TOKEN).remove(KEY_USERNAME).remove(KEY_NICKNAME).remove(KEY_AVATAR)
                .remove(KEY_PHONE).remove(KEY_EMAIL).remove(KEY_PHONE_VERIFIED)
                .remove(KEY_EMAIL_VERIFIED)
                .apply();
    }

    public boolean isLogin() {
        // Both token and username must be non-empty; a stored token with no username counts as
        // signed out.
        return !TextUtils.isEmpty(getToken()) && !TextUtils.isEmpty(getUsername());
    }

    public String getToken() {
        // Defaults to "" rather than null, unlike the profile getters below, which default to
        // null.
        return prefs.getString(KEY_TOKEN, "");
    }

    public String getUsername() {
        return prefs.getString(KEY_USERNAME, "");
    }

    public String getNickname() {
        return prefs.getString(KEY_NICKNAME, null);
    }

    public String getAvatar() {
        return prefs.getString(KEY_AVATAR, null);
    }

    public String getPhone() {
        return prefs.getString(KEY_PHONE, null);
    }

    public String getEmail() {
        return prefs.getString(KEY_EMAIL, null);
    }

    public boolean isPhoneVerified() {
        return prefs.getBoolean(KEY_PHONE_VERIFIED, false);
    }

    public boolean isEmailVerified() {
        return prefs.getBoolean(KEY_EMAIL_VERIFIED, false);
    }

    /** Whether the API at this path (e.g. "/api/login/v2") was last reported as needing a captcha. */
    public boolean getNeedCaptcha(String api) {
        // An API that was never set defaults to false, meaning no captcha.
        return prefs.getBoolean(KEY_CAPTCHA_PREFIX + api, false);
    }

    public void setNeedAPICaptcha(String api, boolean need) {
        prefs.edit().putBoolean(KEY_CAPTCHA_PREFIX + api, need).apply();
    }

    /** Uploads this device's push registration id with the app and user information. */
    public void setServerCollectionInformation(Context context, String regId) {
        // The upload runs on an RxJava io thread. Errors are only printed and the upload status is
        // ignored, so the caller gets no result.
        RetrofitUtils.createUploadInformationService(context)
                .uploadContent(AuthSignInfo.getUploadRequestParams(context, regId))
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<SSOUploadStatus>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(SSOUploadStatus status) {
                    }
                });
    }
}
