package cn.sylatec.android.aspirin.common.utils;

import android.content.Context;

/**
 * The user's avatar and nickname as changed in the app (kept by SSOUtil).
 */
public class NetUtil {

    public static String getAvatar(Context context) {
        return SSOUtil.getAvatorUrl(context);
    }

    /** Whether the signed-in user has an avatar address to show. */
    public static boolean hasUserAvatar(Context context) {
        return !android.text.TextUtils.isEmpty(getUserAvatar(context));
    }

    /** The avatar changed in the app, else the one of the SSO account. */
    public static String getUserAvatar(Context context) {
        String local = getAvatar(context);
        return !android.text.TextUtils.isEmpty(local) ? local
                : cn.sylatec.sso.v2.SsoCallback.getInstance(context).getAvatar();
    }

    public static void saveAvatar(Context context, String avatarUrl) {
        SSOUtil.setAvatorUrl(context, avatarUrl);
    }

    public static void saveNickName(Context context, String nickName) {
        SSOUtil.setUserName(context, nickName);
    }
}
