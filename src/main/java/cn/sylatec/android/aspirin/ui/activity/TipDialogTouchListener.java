/*
 * Touch handler on NewMainActivity's first-start tip dialog. Any touch stores key_is_tip as true
 * and closes the tip.
 */
package cn.sylatec.android.aspirin.ui.activity;

import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;

import cn.sylatec.android.aspirin.util.PreferenceUtils;

/**
 * A touch on NewMainActivity's first-start tip closes it for good (key_is_tip).
 */
class TipDialogTouchListener implements View.OnTouchListener {

    private final NewMainActivity activity;
    private final Dialog dialog;

    TipDialogTouchListener(NewMainActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The preference is written on every touch event, whether down or move.
        PreferenceUtils.put(activity, "key_is_tip", true);
        dialog.dismiss();
        // Returning true consumes the touch, so the view beneath does not also handle it.
        return true;
    }
}
