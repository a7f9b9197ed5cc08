/*
 * Event reporting hooks that do nothing: reportEvent discards its arguments and isEnabled always
 * returns false.
 */
package cn.sylatec.aspirin.feature.common.glide;

import android.content.Context;

public class NoopUtil {


    public static void reportEvent(Context context, String... eventInfo) {
    }

    public static boolean isEnabled() {
        return false;
    }
}
