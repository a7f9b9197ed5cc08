/*
 * Starts a Weibo share by launching SinaActivity with the parameters in the intent, after checking
 * for a network connection. Results reach the listener from that activity, not from this class.
 */
package cn.sylatec.library.share.api.sina;

import android.app.Activity;
import android.content.Intent;

import cn.sylatec.library.share.Platform;
import cn.sylatec.library.share.api.DxyShareListener;
import cn.sylatec.library.share.api.IShare;
import cn.sylatec.library.share.api.ShareAPI;
import cn.sylatec.library.share.api.ShareParams;
import cn.sylatec.library.share.callback.DefaultDxyShareLintener;
import cn.sylatec.library.share.entity.Error;
import cn.sylatec.library.share.utils.CommentUtils;

public class SinaWBShare implements IShare {

    private ShareParams mParams;
    private DxyShareListener mListener = new DefaultDxyShareLintener();
    private Activity mContext;


    public SinaWBShare(ShareParams params) {
        mParams = params;
        // The context stored by ShareAPI.initData must be an Activity, or this cast throws.
        mContext = (Activity) ShareAPI.newInstance().getContext();
    }


    @Override
    public void share() {
        // With no network the result is error code 4, and no activity is started.
        if (!CommentUtils.isNetwork()) {
            Error mError = new Error(4, "无网络", "");
            mListener.onError(Platform.SINAWEIBO, mError);
        } else {
            Intent intent = new Intent(mContext, SinaActivity.class);
            // SINGLE_TOP makes a launch while SinaActivity is already on top go to its onNewIntent
            // instead of creating a second instance.
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("WB_PARAMS", mParams);
            if (mContext != null) {
                mContext.startActivity(intent);
            }
        }
    }

    /**
     * 此api 暂时不需要校验参数
     */
    @Override
    public boolean checkArgs() {
        // Always returns false; nothing is checked.
        return false;
    }

    @Override
    public void setDxyShareListener(DxyShareListener shareListener) {
        if (shareListener != null) {
            mListener = shareListener;
            // Also stored as SinaActivity's static listener, which is where Weibo results are
            // reported. Setting it after share() still changes where later results go.
            SinaActivity.setListener(mListener);
        }
    }


}
