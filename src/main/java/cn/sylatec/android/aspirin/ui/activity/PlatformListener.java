package cn.sylatec.android.aspirin.ui.activity;

import android.os.Message;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

/**
 * ShareSDK's answer for ShareToFriendActivity. The SDK answers off the main thread, so each
 * outcome goes to the screen's shareHandler (what: 1 done, 2 failed, 3 cancelled; obj: platform).
 */
class PlatformListener implements PlatformActionListener {

    static final int SHARE_COMPLETE = 1;
    static final int SHARE_ERROR = 2;
    static final int SHARE_CANCEL = 3;

    private final ShareToFriendActivity activity;

    PlatformListener(ShareToFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
        send(SHARE_COMPLETE, platform);
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        send(SHARE_ERROR, platform);
    }

    @Override
    public void onCancel(Platform platform, int action) {
        send(SHARE_CANCEL, platform);
    }

    private void send(int what, Platform platform) {
        Message message = activity.shareHandler.obtainMessage(what, platform.getName());
        activity.shareHandler.sendMessage(message);
    }
}
