/*
 * Puts the SSO SDK entry points behind static methods that take a Context. login configures the
 * SsoCallback obtained for the context with a server URL, a client id and a fixed scope, then sets
 * app-wide toast colors. The other methods read login state and user fields from that SsoCallback,
 * or device and app facts from AppInfoProvider. Some of them pass the value through
 * StringUtil.encode before returning it.
 */
package cn.sylatec.sso.v2.util;

import android.content.Context;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import cn.sylatec.library.util.AppInfoProvider;
import cn.sylatec.library.common.R;
import cn.sylatec.sso.v2.SsoCallback;

import es.dmoral.toasty.Toasty;

/**
 * sso 帮助类
 */
public class SsoHelper {
    /**
     * 初始化sso sdk
     */
    public static void login(Context context,
                             boolean debuggable,
                             boolean enableSafeIntent,
                             String sdkUrl,
                             String clientId) {
        // The scope is fixed to "snsapi_userinfo"; callers choose only the URL, the client id and
        // the two flags, which are set after init on the same instance.
        SsoCallback ssoCallback = SsoCallback.getInstance(context);
        ssoCallback.init(sdkUrl, clientId, "snsapi_userinfo");
        ssoCallback.setDebuggable(debuggable);
        ssoCallback.setSafeIntentEnabled(enableSafeIntent);
        // 设置 toast 样式
        showStyledToast(context);
    }

    /**
     * Sets the error, success and info background colors on Toasty's global config; apply() makes
     * them the defaults for toasts created afterwards.
     */
    private static void showStyledToast(Context context) {
        Toasty.Config.getInstance()
                .setErrorColor(ContextCompat.getColor(context, R.color.sso_toast_error_color))// 错误toast背景色
                .setSuccessColor(ContextCompat.getColor(context, R.color.sso_toast_success_color))// 成功toast背景色
                .setInfoColor(ContextCompat.getColor(context, R.color.sso_toast_info_color))// 普通toast背景色
                .apply();
    }


    public static void logout(Context context) {
        SsoCallback.getInstance(context).logout();
    }

    public static boolean isLoggedIn(Context context) {
        return SsoCallback.getInstance(context).isLoggedIn();
    }

    public static String getTicket(Context context) {
        return SsoCallback.getInstance(context).getTicket();
    }

    /**
     * Returns the ticket after StringUtil.encode, not the raw value that getTicket gives.
     */
    public static String getTicketHash(Context context) {
        return StringUtil.encode(getTicket(context));
    }

    public static String getUsername(Context context) {
        return SsoCallback.getInstance(context).getUsername();
    }

    public static String getNickname(Context context) {
        return SsoCallback.getInstance(context).getNickname();
    }

    public static String getAppVersion(Context context) {
        return AppInfoProvider.getAppVersion(context);
    }

    /**
     * A null context returns an empty string without reaching AppInfoProvider.
     */
    public static String getDeviceId(Context context) {
        String deviceId = "";
        if (context == null) {
            return deviceId;
        }
        return AppInfoProvider.getDeviceId(context);
    }

    public static String getUserAgent(Context context) {
        return AppInfoProvider.getUserAgent(context);
    }

    public static String getSdkVersion() {
        return AppInfoProvider.getSdkVersion();
    }

    public static String getClientId(Context context) {
        return AppInfoProvider.getUserAgent(context);
    }

    /**
     * Encodes the manufacturer from AppInfoProvider, while getManufacturer below encodes
     * Build.MANUFACTURER directly; both return encoded text.
     */
    public static String getManufacturerHash() {
        return StringUtil.encode(AppInfoProvider.getManufacturer());
    }

    public static String getDeviceModel() {
        return AppInfoProvider.getDeviceModel();
    }

    public static String getManufacturer() {
        return StringUtil.encode(Build.MANUFACTURER);
    }

    public static int getVersionCode(Context context) {
        return AppInfoProvider.getVersionCode(context);
    }

    public static String getSdkVersionHash() {
        return StringUtil.encode(AppInfoProvider.getSdkVersion());
    }

    public static String getOsName() {
        return AppInfoProvider.getOsName();
    }

    public static boolean isPhoneVerified(Context context) {
        return SsoCallback.getInstance(context).isPhoneVerified();
    }

    public static boolean isEmailVerified(Context context) {
        return SsoCallback.getInstance(context).isEmailVerified();
    }

    /**
     * The package name must match exactly, so any other application id returns false; a null
     * context throws NullPointerException.
     */
    public static boolean isAspirinApp(Context context) {
        return "cn.sylatec.android.aspirin".equals(context.getPackageName());
    }

    public static String getPhone(Context context) {
        return SsoCallback.getInstance(context).getPhone();
    }

    public static String getEmail(Context context) {
        return SsoCallback.getInstance(context).getEmail();
    }

    /**
     * The avatar value from SsoCallback is passed through StringUtil.encode before it is returned.
     */
    public static String getAvatarHash(Context context) {
        return StringUtil.encode(SsoCallback.getInstance(context).getAvatar());
    }

}
