/*
 * Receives on the main thread the share outcomes that PlatformListener posts from ShareSDK's
 * threads. Each message's what code becomes one toast on ShareToFriendActivity.
 */
package cn.sylatec.android.aspirin.ui.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Shows ShareToFriendActivity's share outcomes (sent by PlatformListener) on the main thread.
 */
class ShareHandler extends Handler {

    private final ShareToFriendActivity activity;

    ShareHandler(ShareToFriendActivity activity) {
        // Binding to the main looper keeps the toasts on the UI thread, whichever thread creates
        // this handler.
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case PlatformListener.SHARE_COMPLETE:
                activity.showToast("分享成功");
                break;
            case PlatformListener.SHARE_ERROR:
                activity.showToast("分享失败");
                break;
            case PlatformListener.SHARE_CANCEL:
                activity.showToast("取消分享");
                break;
            // Unknown codes are ignored, and the platform name in obj is not used.
            default:
                break;
        }
    }
}
