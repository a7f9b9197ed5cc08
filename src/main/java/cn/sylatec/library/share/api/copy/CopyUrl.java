/*
 * Copies the share URL to the system clipboard as plain text and reports the outcome under the
 * COPYURL platform. It uses the context stored by ShareAPI.initData, so that call must have run
 * first.
 */
package cn.sylatec.library.share.api.copy;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import cn.sylatec.library.share.Platform;
import cn.sylatec.library.share.api.DxyShareListener;
import cn.sylatec.library.share.api.IShare;
import cn.sylatec.library.share.api.ShareAPI;
import cn.sylatec.library.share.api.ShareParams;
import cn.sylatec.library.share.callback.DefaultDxyShareLintener;

/**
 * 复制链接的api
 */
public class CopyUrl implements IShare {


    /**
     * Starts as the default listener so share() can always report. A null passed to
     * setDxyShareListener keeps the current listener.
     */
    private DxyShareListener mListener = new DefaultDxyShareLintener();
    private ShareParams mParams;

    /**
     * 此处不需要参数校验
     */
    @Override
    public boolean checkArgs() {
        // Always returns false; no arguments are checked.
        return false;
    }

    public CopyUrl(ShareParams shareParams) {
        mParams = shareParams;
    }

    @Override
    public void share() {
        try {
            ClipboardManager clipboard = (ClipboardManager) (ShareAPI.newInstance().getContext().getSystemService(Context.CLIPBOARD_SERVICE));
            ClipData clip = ClipData.newPlainText("分享的链接", mParams.getUrl());
            clipboard.setPrimaryClip(clip);
            mListener.onComplete(Platform.COPYURL);
        } catch (Exception e) {
            mListener.onError(Platform.COPYURL, null);
        }
    }


    @Override
    public void setDxyShareListener(DxyShareListener shareListener) {
        if (shareListener != null) {
            mListener = shareListener;
        }
    }
}
