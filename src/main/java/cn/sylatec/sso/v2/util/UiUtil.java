package cn.sylatec.sso.v2.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.sylatec.sso.v2.R;

/**
 * Toasts and the error state of the SSO input fields. A field in error is activated and its tip
 * view shows the message.
 */
public class UiUtil {

    public static void showNetworkError(Context context) {
        showError(context, R.string.sso_error_network);
    }

    public static void showError(Context context, int resId) {
        if (context != null) {
            showError(context, context.getString(resId));
        }
    }

    public static void showError(Context context, String message) {
        if (context != null && !TextUtils.isEmpty(message)) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }

    public static void showLongToast(Context context, int resId) {
        if (context != null) {
            Toast.makeText(context, resId, Toast.LENGTH_LONG).show();
        }
    }

    /** Marks the field as in error and shows the message in the tip view. */
    public static void setInputErrorWarning(Context context, EditText editText, TextView tipView, int resId) {
        editText.setActivated(true);
        if (tipView != null) {
            tipView.setText(resId);
            tipView.setActivated(true);
            tipView.setVisibility(View.VISIBLE);
        }
    }

    /** Clears the error state and shows the plain hint in the tip view. */
    public static void setInputNormal(Context context, EditText editText, TextView tipView, int resId) {
        editText.setActivated(false);
        if (tipView != null) {
            tipView.setText(resId);
            tipView.setActivated(false);
            tipView.setVisibility(View.VISIBLE);
        }
    }

    /** Clears the error state while the user types, and hides the tip view. */
    public static void processInputBackgroundAndTipsView(Context context, EditText editText, TextView tipView) {
        editText.setActivated(false);
        if (tipView != null) {
            tipView.setActivated(false);
            tipView.setVisibility(View.INVISIBLE);
        }
    }

    /** A non-empty username; otherwise the username field shows the error. */
    public static boolean isUserNameValid(Context context, String username, EditText editText,
            TextView usernameTipView, TextView passwordTipView) {
        if (TextUtils.isEmpty(username)) {
            setInputErrorWarning(context, editText, usernameTipView, R.string.sso_msg_error_username);
            return false;
        }
        return true;
    }

    /** A password of valid length; otherwise the password field shows the error. */
    public static boolean isPasswordValid(Context context, String password, EditText editText,
            TextView usernameTipView, TextView passwordTipView) {
        if (!PhoneValidator.isValidPassword(password)) {
            setInputErrorWarning(context, editText, passwordTipView, R.string.sso_msg_error_pwd);
            return false;
        }
        return true;
    }
}
