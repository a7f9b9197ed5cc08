/*
 * Default listener that shows a message through CommentUtils.showMessage for each share outcome.
 * It uses copy-specific texts when the platform is COPYURL and share texts for every other
 * platform.
 */
package cn.sylatec.library.share.callback;

import android.content.Context;

import cn.sylatec.library.share.Platform;
import cn.sylatec.library.share.R;
import cn.sylatec.library.share.api.DxyShareListener;
import cn.sylatec.library.share.api.ShareAPI;
import cn.sylatec.library.share.entity.Error;
import cn.sylatec.library.share.utils.CommentUtils;

/**
 * Default Callback
 */
public class DefaultDxyShareLintener implements DxyShareListener {

    /**
     * The context is read once, at construction. Each BaseShare builds one of these listeners in
     * its field initializer, so the ShareAPI context must be available before any share object is
     * created.
     */
    private Context mContext = ShareAPI.newInstance().getContext();

    @Override
    public void onComplete(Platform share_media) {
        // COPYURL gets the copy-success text, and every other platform gets the share-success
        // text.
        switch (share_media) {
            case COPYURL:
                CommentUtils.showMessage(mContext.getString(R.string.dxy_copy_success));
                break;
            default:
                CommentUtils.showMessage(mContext.getString(R.string.dxy_share_success));
                break;
        }
    }

    @Override
    public void onError(Platform share_media, Error throwable) {
        switch (share_media) {
            case COPYURL:
                CommentUtils.showMessage(mContext.getString(R.string.dxy_copy_failed));
                break;
            default:
                // The failure text and the error's message are joined with a single space, so
                // throwable must be non-null for any platform other than COPYURL.
                CommentUtils.showMessage(mContext.getString(R.string.dxy_share_failed) + " " + throwable.errorMessage);
                break;
        }
    }

    @Override
    public void onCancel(Platform share_media) {
        // A cancel produces only a message, chosen the same way as for completion.
        switch (share_media) {
            case COPYURL:
                CommentUtils.showMessage(mContext.getString(R.string.dxy_copy_cancel));
                break;
            default:
                CommentUtils.showMessage(mContext.getString(R.string.dxy_share_cancel));
                break;
        }
    }
}
