/*
 * Shows and hides the soft keyboard through InputMethodManager. Hiding on outside touches tests
 * the touch's raw screen coordinates against the view's on-screen box, widened by ViewTouchUtil's
 * margins. With an Activity it then hides through the focused view's window token; for other
 * contexts it toggles the keyboard. showKeyboard needs an Activity for both its window and the
 * input method service.
 */
package cn.sylatec.aspirin.feature.common.glide;

import android.app.Activity;
import android.content.Context;
import android.os.IBinder;
import android.text.method.KeyListener;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 键盘相关的方法封裝，控制隐藏显示。
 */
public class KeyboardUtil {

    /**
     * 显示软键盘，可选将光标移到editText末尾
     *
     * @param editText
     * @param showCursor
     */
    public static void showKeyboard(Activity activity, EditText editText, boolean showCursor) {
        // Restore the key listener stored in the tag
        Object keyListener = editText.getTag();
        // Only a KeyListener stored in the tag is restored, which lets an EditText whose listener
        // was removed accept typing again. Any other tag is ignored.
        if (keyListener instanceof KeyListener) {
            editText.setKeyListener((KeyListener) keyListener);
        }

        if (showCursor) {
            // Set the editor cursor to the end of the previous text entry
            String text = editText.getText().toString();
            if (text != null) {
                editText.setSelection(text.length());
            }
        }

        // Focus the edit text
        editText.requestFocus();

        // Request the soft input to be visible
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        // Force the keyboard to open
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        // Focus comes first so the input method targets this field. The window flag also asks for
        // the keyboard, and SHOW_FORCED keeps it up until it is hidden explicitly.
        imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
    }

    /**
     * 触摸点在指定view外时关闭键盘
     */
    public static void hideKeyboardOnTouchOutside(Context context, View contentView, MotionEvent ev) {
        if (isTouchOutside(contentView, ev)) {
            hideSoftInputOrToggle(context);
        }
    }

    /**
     * 检测Touch的Point是否点在指定的view外
     *
     * @param view
     * @param ev
     * @return
     */
    public static boolean isTouchOutside(View view, MotionEvent ev) {
        // Raw coordinates are used because isPointInView compares them against
        // getLocationOnScreen. With the 80 px margins, touches just outside the view still count
        // as inside.
        return !ViewTouchUtil.isPointInView(view, (int) ev.getRawX(), (int) ev
                .getRawY());
    }


    /**
     * 关闭当前Activity的键盘
     *
     * @param activity
     */
    public static void hideSoftInput(Activity activity) {
        // Any exception is swallowed, e.g. the NullPointerException when no view has focus, so the
        // call then does nothing.
        try {
            InputMethodManager imm = (InputMethodManager) activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            View view = activity.getCurrentFocus();
            IBinder binder = view.getWindowToken();
            if (binder != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        } catch (Exception e) {
            //防止空指针
        }


    }

    /**
     * 关闭键盘
     *
     * @param context
     */
    public static void hideSoftInputOrToggle(Context context) {
        if (context instanceof Activity) {
            hideSoftInput((Activity) context);
        } else {
            // A non-Activity context has no focused view to take a token from, so the keyboard
            // state is toggled instead; if the keyboard is hidden this can show it.
            toggleSoftInput(context);
        }
    }

    public static void toggleSoftInput(Context context) {
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);


    }

    public static boolean hideSoftInputFromView(Context context, View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Returns the input method manager's result, which ViewLayoutUtil.checkLayout uses to
        // choose between removing its listener and hiding again.
        return inputMethodManager.hideSoftInputFromWindow(view
                .getWindowToken(), 0);
    }
}
