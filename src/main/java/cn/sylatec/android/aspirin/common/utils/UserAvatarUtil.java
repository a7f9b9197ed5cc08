package cn.sylatec.android.aspirin.common.utils;

import android.content.Context;

/**
 * The signed-in user's avatar for the old feedback list (kept by {@link NetUtil}).
 */
public class UserAvatarUtil {

    public static boolean hasUserAvatar(Context context) {
        return NetUtil.hasUserAvatar(context);
    }

    public static String getUserAvatarUrl(Context context) {
        return NetUtil.getUserAvatar(context);
    }
}
