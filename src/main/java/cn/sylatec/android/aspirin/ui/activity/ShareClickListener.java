package cn.sylatec.android.aspirin.ui.activity;

import android.view.View;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

/**
 * The one listener of ShareToFriendActivity's four share buttons: picks the platform of the
 * clicked button and shares the app's recommendation (title, text and site link) through
 * ShareSDK, whose outcome goes to the screen's platformListener. Without a started SDK no
 * platform is reachable and the share fails.
 */
class ShareClickListener implements View.OnClickListener {

    private final ShareToFriendActivity activity;

    ShareClickListener(ShareToFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Platform platform = platformOf(v.getId());
        if (platform == null) {
            return;
        }
        platform.setPlatformActionListener(activity.platformListener);
        Platform.ShareParams params = new Platform.ShareParams();
        params.setTitle(activity.getString(cn.sylatec.android.aspirin.R.string.shareApp_title));
        params.setText(activity.getString(cn.sylatec.android.aspirin.R.string.shareApp_content));
        params.setUrl(activity.getString(cn.sylatec.android.aspirin.R.string.app_site_url));
        platform.share(params);
    }

    private static Platform platformOf(int id) {
        if (id == cn.sylatec.android.aspirin.R.id.share_weixin) {
            return new Wechat();
        } else if (id == cn.sylatec.android.aspirin.R.id.share_weixin_mom) {
            return new WechatMoments();
        } else if (id == cn.sylatec.android.aspirin.R.id.share_sina) {
            return new SinaWeibo();
        } else if (id == cn.sylatec.android.aspirin.R.id.share_qq) {
            return new QQ();
        }
        return null;
    }
}
