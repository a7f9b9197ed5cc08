package cn.sylatec.android.aspirin.ui.activity.baike;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

/**
 * The outcome of a share, which arrives on the share SDK's thread, goes to the screen's
 * shareHandler: what 1 done, 2 failed, 3 cancelled.
 */
class NewsPlatformListener implements PlatformActionListener {

    private final BaikeNewsDetailActivity activity;

    NewsPlatformListener(BaikeNewsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
        activity.shareHandler.sendEmptyMessage(1);
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        activity.shareHandler.sendEmptyMessage(2);
    }

    @Override
    public void onCancel(Platform platform, int action) {
        activity.shareHandler.sendEmptyMessage(3);
    }
}
