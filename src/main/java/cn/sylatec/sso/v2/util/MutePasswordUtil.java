package cn.sylatec.sso.v2.util;

import android.text.InputType;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;

/**
 * Shows or hides the text of a password field, keeping the cursor at the end.
 */
public class MutePasswordUtil {

    /** Toggles between shown and hidden; returns true when the password is now shown. */
    public static boolean setTextPasswordVisibility(EditText editText) {
        boolean hidden = editText.getTransformationMethod() instanceof PasswordTransformationMethod;
        if (hidden) {
            editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        editText.setSelection(editText.getText().length());
        return hidden;
    }
}
