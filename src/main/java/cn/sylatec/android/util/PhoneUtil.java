package cn.sylatec.android.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * 电话相关工具
 */
public class PhoneUtil {

    private PhoneUtil() {
    }

    /**
     * Opens the dialer with the number filled in; the user still places the call. A context that
     * is not an Activity needs NEW_TASK to start it.
     */
    public static void callPhone(Context context, String phoneNum) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNum));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
