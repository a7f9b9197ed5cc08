/*
 * Shows a short info-style Toasty toast; calls without a context or with empty text do nothing.
 */
package cn.sylatec.sso.v2.util;

import android.content.Context;
import android.text.TextUtils;

import es.dmoral.toasty.Toasty;

import android.widget.Toast;

/**
 * Short toast in the SSO style (colours set by SsoHelper.login).
 */
public class SsoToast {

    public static void show(Context context, CharSequence text) {
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        Toasty.info(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void show(Context context, int resId) {
        if (context != null) {
            // A string resource that resolves to empty is dropped by the text overload's check.
            show(context, context.getString(resId));
        }
    }
}
