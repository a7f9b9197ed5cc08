/*
 * Receives the what codes posted by the share listener and shows the matching toast.
 */
package cn.sylatec.android.aspirin.ui.activity.baike;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.sylatec.sso.util.AppUtil;

/**
 * Tells the outcome of a share on the main thread (what 1 done, 2 failed, 3 cancelled).
 */
class NewsShareHandler extends Handler {

    private final BaikeNewsDetailActivity activity;

    NewsShareHandler(BaikeNewsDetailActivity activity) {
        // Bound to the main looper, so toasts appear on the UI thread even when messages come from
        // the share SDK's thread.
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Any other what value shows nothing.
        switch (msg.what) {
            case 1:
                AppUtil.showToast(activity, "分享成功");
                break;
            case 2:
                AppUtil.showToast(activity, "分享失败");
                break;
            case 3:
                AppUtil.showToast(activity, "分享已取消");
                break;
        }
    }
}
