/*
 * Shared logic for sending text, image and link shares through the Tencent SDK to either QQ or
 * QZone, chosen by the isQZone flag that subclasses set. Each share method either reports an error
 * straight away or builds a Bundle and posts it to the main thread. There the SDK call runs with
 * localListener, which turns SDK results into listener calls tagged with the matching platform.
 * The Tencent handle and context are read from ShareAPI in the constructor, so ShareAPI.initData
 * must run before a subclass is created.
 */
package cn.sylatec.library.share.api.qq;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import cn.sylatec.library.share.Platform;
import cn.sylatec.library.share.api.DxyShareListener;
import cn.sylatec.library.share.api.IShare;
import cn.sylatec.library.share.api.ShareAPI;
import cn.sylatec.library.share.api.ShareParams;
import cn.sylatec.library.share.callback.DefaultDxyShareLintener;
import cn.sylatec.library.share.entity.Error;
import cn.sylatec.library.share.utils.ThreadManager;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;

public abstract class BaseShare implements IShare {

    protected ShareParams mParams;

    protected Tencent mTencent;

    protected DxyShareListener mListener;

    protected Context mContext;

    /**
     * Set by subclasses. It decides both which SDK call is made and which platform results are
     * reported under.
     */
    protected boolean isQZone;

    /**
     * Keeps the last error reported by shareText or shareImage.
     */
    private Error mError;

    public BaseShare() {
        mTencent = ShareAPI.newInstance().getTencent();
        mContext = ShareAPI.newInstance().getContext();
        mListener = new DefaultDxyShareLintener();
    }

    /**
     * Plain text is not sent to either target; this always ends in error code 1.
     */
    protected void shareText() {
        if (isQZone) {
            mError = new Error(1, "QQ空间暂不支持纯文本分享", "");
            mListener.onError(Platform.QZONE, mError);
        } else {
            mError = new Error(1, "QQ暂不支持纯文本分享", "");
            mListener.onError(Platform.QQ, mError);
        }

    }

    /**
     * Only a local image path is sent, and only to QQ. An empty path or a QZone target gives error
     * code 1, reported under the target platform.
     */
    protected void shareImage() {
        if (isQZone) {
            mError = new Error(1, "QQ空间暂不支持网络图片分享", "");
            mListener.onError(Platform.QZONE, mError);
            return;
        }
        if (TextUtils.isEmpty(mParams.getImagePath())) {
            mError = new Error(1, "QQ暂不支持网络图片分享", "");
            mListener.onError(Platform.QQ, mError);
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("req_type", 5);
        bundle.putString("imageLocalUrl", mParams.getImagePath());
        doShareToQQ(bundle);
    }

    protected void shareURL() {
        // A missing title or URL ends the call with no listener callback at all.
        if (TextUtils.isEmpty(mParams.getTitle()) || TextUtils.isEmpty(mParams.getUrl())) {
            return;
        }
        Bundle bundle = new Bundle();
        if (isQZone) {
            bundle.putInt("req_type", 1);
            bundle.putString("title", mParams.getTitle());
            bundle.putString("summary", mParams.getText());
            bundle.putString("targetUrl", mParams.getUrl());
            // QZone takes a list of image addresses: the remote URL if set, otherwise the local
            // path, otherwise an empty list.
            ArrayList<String> imageUrl = new ArrayList<>();
            if (!TextUtils.isEmpty(mParams.getImageUrl())) {
                imageUrl.add(mParams.getImageUrl());
            } else if (!TextUtils.isEmpty(mParams.getImagePath())) {
                imageUrl.add(mParams.getImagePath());
            }
            bundle.putStringArrayList("imageUrl", imageUrl);
            doShareToQzone(bundle);
        } else {
            bundle.putInt("req_type", 1);
            bundle.putString("title", mParams.getTitle());
            bundle.putString("summary", mParams.getText());
            bundle.putString("targetUrl", mParams.getUrl());
            // The app's name, which QQ shows on its way back to the app.
            bundle.putString("appName", ShareAPI.newInstance().getAppName());
            // QQ takes a single image string and prefers the remote URL over the local path. With
            // neither, no image key is set.
            if (!TextUtils.isEmpty(mParams.getImageUrl())) {
                bundle.putString("imageUrl", mParams.getImageUrl());
            } else if (!TextUtils.isEmpty(mParams.getImagePath())) {
                bundle.putString("imageUrl", mParams.getImagePath());
            }
            doShareToQQ(bundle);
        }
    }

    protected void shareMusic() {
    }

    protected void shareVideo() {

    }

    @Override
    public void setDxyShareListener(DxyShareListener shareListener) {

        if (shareListener != null) {
            mListener = shareListener;
        }
    }

    /**
     * qq share callback
     */
    protected IUiListener localListener = new IUiListener() {
        // Every SDK result is reported under QZONE or QQ according to isQZone; a null listener
        // drops it.
        @Override
        public void onComplete(Object response) {
            Platform mPlatform;
            if (isQZone) {
                mPlatform = Platform.QZONE;
            } else {
                mPlatform = Platform.QQ;
            }

            if (mListener != null) {
                mListener.onComplete(mPlatform);
            }
        }

        @Override
        public void onError(UiError uiError) {
            Platform mPlatform;
            if (isQZone) {
                mPlatform = Platform.QZONE;
            } else {
                mPlatform = Platform.QQ;
            }

            if (mListener != null) {
                // The SDK error's code, message and detail are copied unchanged into the library's
                // Error.
                Error error = new Error(uiError.errorCode, uiError.errorMessage, uiError.errorDetail);
                mListener.onError(mPlatform, error);
            }
        }

        @Override
        public void onCancel() {
            Platform mPlatform;
            if (isQZone) {
                mPlatform = Platform.QZONE;
            } else {
                mPlatform = Platform.QQ;
            }

            if (mListener != null) {
                mListener.onCancel(mPlatform);
            }
        }
    };

    /**
     * Posted to the main thread's handler, so the SDK call runs there whatever thread share() was
     * called on. The stored context must be an Activity or the cast throws. With no Tencent handle
     * the runnable does nothing and no callback follows.
     */
    private void doShareToQQ(final Bundle params) {
        ThreadManager.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                if (mTencent != null) {
                    mTencent.shareToQQ((Activity) mContext, params, localListener);
                }
            }
        });
    }

    /**
     * Works like doShareToQQ but calls shareToQzone.
     */
    private void doShareToQzone(final Bundle params) {
        ThreadManager.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                if (mTencent != null) {
                    mTencent.shareToQzone((Activity) mContext, params, localListener);
                }
            }
        });
    }

}
