/*
 * Ends DrugAdvisoryActivity's typing pause on the main thread: a TYPING_DONE message swaps the
 * activity's pendingMessage into the typing row.
 */
package cn.sylatec.android.aspirin.ui.activity.drugadvisory;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.sylatec.android.aspirin.entity.message.DrugMessageFactory;

/**
 * DrugAdvisoryActivity's "typing" pause (what 10): when it ends, the kept-back answer takes the
 * place of the typing row.
 */
class AdvisoryHandler extends Handler {

    static final int TYPING_DONE = 10;

    private final DrugAdvisoryActivity activity;

    AdvisoryHandler(DrugAdvisoryActivity activity) {
        // Bound to the main looper, so the activity's fields and views are touched on the UI
        // thread.
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Other what values, an already consumed answer, or a closing screen are ignored.
        if (msg.what != TYPING_DONE || activity.pendingMessage == null || activity.isFinishing()) {
            return;
        }
        DrugMessageFactory pending = activity.pendingMessage;
        // The field is cleared before the update, so a second TYPING_DONE finds null and does
        // nothing.
        activity.pendingMessage = null;
        activity.updateMessage(pending.type, pending.content, false);
    }
}
