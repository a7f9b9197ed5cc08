/*
 * Hides the soft keyboard for the window that holds the given view, and does nothing when the view
 * is null or the input method service is missing.
 */
package cn.sylatec.sso.v2.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Soft keyboard helper.
 */
public class IMEUtil {

    public static void hideIME(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
