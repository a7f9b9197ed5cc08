package cn.sylatec.android.aspirin.common.utils;

import android.content.Context;

/**
 * The user's avatar and nickname as changed in the app (kept by SSOUtil).
 */
public class NetUtil {

    public static String getAvatar(Context context) {
        return SSOUtil.getAvatorUrl(context);
    }

    public static void saveAvatar(Context context, String avatarUrl) {
        SSOUtil.setAvatorUrl(context, avatarUrl);
    }

    public static void saveNickName(Context context, String nickName) {
        SSOUtil.setUserName(context, nickName);
    }
}
