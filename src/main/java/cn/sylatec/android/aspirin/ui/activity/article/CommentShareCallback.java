/*
 * Share listener that reports with a toast whether sharing a comment worked; a cancelled share
 * shows nothing.
 */
package cn.sylatec.android.aspirin.ui.activity.article;

import cn.sylatec.library.share.Platform;
import cn.sylatec.library.share.api.DxyShareListener;
import cn.sylatec.library.share.entity.Error;

/**
 * Tells the reader how sharing a comment went.
 */
class CommentShareCallback implements DxyShareListener {

    private final ArticleCommentActivity activity;

    CommentShareCallback(ArticleCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Platform platform) {
        activity.showToast("分享成功");
    }

    @Override
    public void onError(Platform platform, Error error) {
        // The Error detail is not shown; every failure gives the same short message.
        activity.showToast("分享失败");
    }

    @Override
    public void onCancel(Platform platform) {
    }
}
