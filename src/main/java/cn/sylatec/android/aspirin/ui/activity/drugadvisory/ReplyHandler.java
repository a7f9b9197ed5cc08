package cn.sylatec.android.aspirin.ui.activity.drugadvisory;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.sylatec.android.aspirin.bean.AdvisoryMessageBean;

/**
 * Shows a submitted question's answer (what 0, obj the message) after the "checking" pause, in
 * place of the placeholder.
 */
class ReplyHandler extends Handler {

    private final NewDrugAdvisoryActivity activity;

    ReplyHandler(NewDrugAdvisoryActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0 && msg.obj instanceof AdvisoryMessageBean && !activity.isFinishing()) {
            activity.showMessage((AdvisoryMessageBean) msg.obj);
            activity.scrollToBottomDelayed();
        }
    }
}
