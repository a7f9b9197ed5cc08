/*
 * Keeps at most one layout listener on the given layout and reports only changes between the shown
 * and hidden states. Calling setSoftKeyboardCallback replaces any earlier listener, and
 * unRegisterSoftKeyboardCallback drops both the listener and the callback, so it should be called
 * before the layout goes away.
 */
package cn.sylatec.aspirin.bean.common;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

/**
 * Opens the soft keyboard and reports when it appears or disappears. The keyboard counts as shown
 * while the visible part of the layout is more than a quarter shorter than the layout itself.
 */
public class SoftKeyboard {

    public interface SoftKeyboardChanged {
        void onSoftKeyboardHide();

        void onSoftKeyboardShow();
    }

    private final ViewGroup layout;
    private final InputMethodManager im;
    private SoftKeyboardChanged callback;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    private boolean keyboardShown;

    public SoftKeyboard(ViewGroup layout, InputMethodManager im) {
        this.layout = layout;
        this.im = im;
    }

    public void openSoftKeyboard() {
        if (layout == null || im == null) {
            return;
        }
        View focused = layout.findFocus();
        if (focused != null) {
            im.showSoftInput(focused, InputMethodManager.SHOW_IMPLICIT);
        } else {
            // When nothing in the layout has focus, showSoftInput has no view to target, so this
            // toggles the keyboard with a forced show instead.
            im.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
    }

    public void closeSoftKeyboard() {
        if (layout != null && im != null) {
            im.hideSoftInputFromWindow(layout.getWindowToken(), 0);
        }
    }

    public void setSoftKeyboardCallback(SoftKeyboardChanged callback) {
        // Removing the old listener first stops repeated calls from stacking listeners that would
        // each send callbacks.
        unRegisterSoftKeyboardCallback();
        this.callback = callback;
        if (layout == null || callback == null) {
            return;
        }
        layoutListener = () -> {
            Rect visible = new Rect();
            layout.getWindowVisibleDisplayFrame(visible);
            int height = layout.getRootView().getHeight();
            // Take a root height of 2000: a visible frame of 1400 leaves 600, which is more than
            // 500, so the keyboard counts as shown; a frame of 1600 leaves 400 and counts as
            // hidden.
            boolean shown = height > 0 && height - visible.height() > height / 4;
            if (shown != keyboardShown) {
                keyboardShown = shown;
                // The field is read at call time, so after unRegisterSoftKeyboardCallback clears
                // it, a late layout pass calls nothing.
                SoftKeyboardChanged current = SoftKeyboard.this.callback;
                if (current != null) {
                    if (shown) {
                        current.onSoftKeyboardShow();
                    } else {
                        current.onSoftKeyboardHide();
                    }
                }
            }
        };
        layout.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    public void unRegisterSoftKeyboardCallback() {
        if (layout != null && layoutListener != null) {
            layout.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }
        layoutListener = null;
        callback = null;
    }
}
