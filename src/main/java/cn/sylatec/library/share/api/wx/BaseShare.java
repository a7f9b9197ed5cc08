/*
 * Builds WeChat share requests for text, images and web pages, sends them through the SDK API
 * object, and reports missing input or failures to the listener as Error objects. Subclasses set
 * mParams and then call one of the share methods. shareImage and shareURL first call createBitmap,
 * which either decodes a local file at once or, for an image URL, starts a background download and
 * sets isUrlImage. When isUrlImage is set, the synchronous path sends nothing, and UIHandler
 * finishes the share on the main thread once the download reports back. The target scene comes
 * from the platform that the constructor stores on the ShareAPI object.
 */
package cn.sylatec.library.share.api.wx;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import cn.sylatec.library.share.Platform;
import cn.sylatec.library.share.R;
import cn.sylatec.library.share.api.DxyShareListener;
import cn.sylatec.library.share.api.IShare;
import cn.sylatec.library.share.api.ShareAPI;
import cn.sylatec.library.share.api.ShareParams;
import cn.sylatec.library.share.callback.DefaultDxyShareLintener;
import cn.sylatec.library.share.entity.Error;
import cn.sylatec.library.share.utils.ByteUtil;
import cn.sylatec.library.share.utils.CommentUtils;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Base share
 */
public abstract class BaseShare implements IShare {

    /**
     * Set by each subclass constructor right after super(). The share methods dereference it
     * without a null check, so it must be set before any of them runs.
     */
    protected ShareParams mParams;
    IWXAPI mApi = ShareAPI.newInstance().getWXAPi();
    /**
     * Bound to the main looper, so handleMessage runs on the UI thread even though the download
     * thread is the one that posts to it.
     */
    UIHandler mHandler = new UIHandler(Looper.getMainLooper());
    /**
     * Stays the default listener until setDxyShareListener receives a non-null one.
     */
    protected DxyShareListener mListener = new DefaultDxyShareLintener();

    /**
     * Stores the platform on the object returned by ShareAPI.newInstance(). getScene and every
     * error callback in this class read the platform back from there rather than from a field of
     * this class.
     */
    BaseShare(Platform platform) {
        ShareAPI.newInstance().mPlatform = platform;
    }

    protected void shareText() {
        // The title, URL and text are combined into one string. If the result is empty, the share
        // fails with error code 3 and the missing-parameters string.
        String content = CommentUtils.composite(mParams.getTitle(), mParams.getUrl(), mParams.getText());
        if (TextUtils.isEmpty(content)) {
            Error error = new Error(3,
                    ShareAPI.newInstance().getContext().getString(R.string.missing_parameters), "");
            mListener.onError(ShareAPI.newInstance().mPlatform, error);
        } else {
            WXTextObject textObj = new WXTextObject(content);
            WXMediaMessage msg = new WXMediaMessage(textObj);
            // The description carries only the text, while the text object carries the combined
            // content.
            msg.description = mParams.getText();
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = ShareAPI.newInstance().getTransaction();
            req.message = msg;
            req.scene = getScene();
            mApi.sendReq(req);
        }
    }

    /**
     * Moments maps to the timeline scene and favorites maps to the favorite scene. Every other
     * platform, WECHAT included, keeps the value 0.
     */
    private int getScene() {
        int scene = 0;
        switch (ShareAPI.newInstance().mPlatform) {
            case WECHATMOMENT:
                scene = SendMessageToWX.Req.WXSceneTimeline;
                break;
            case WECHAT_FAVORITE:
                scene = SendMessageToWX.Req.WXSceneFavorite;
                break;
            default:
                break;
        }
        return scene;
    }

    protected void shareImage() {
        // The share fails only when both sources are null. When both are set, createBitmap uses
        // the URL.
        if (mParams.getImageUrl() == null && mParams.getImagePath() == null) {
            Error error = new Error(1, "缺少图片路径", "");
            mListener.onError(ShareAPI.newInstance().mPlatform, error);
        } else {
            Bitmap bitmap = createBitmap();
            // For a URL image nothing more happens here, because UIHandler sends the message after
            // the download.
            if (!isUrlImage) {
                //二维码
                if (mParams.isQRCode() && ShareAPI.newInstance().mPlatform == Platform.WECHAT) {
                    //微信图片
                    if (bitmap != null) {
                        bitmap.recycle();
                    }
                    try {
                        Uri uriToImage = Uri.fromFile(new File(mParams.getImagePath()));
                        Intent shareIntent = new Intent();
                        ComponentName comp = new ComponentName("com.tencent.mm",
                                "com.tencent.mm.ui.tools.ShareImgUI");
                        shareIntent.setComponent(comp);
                        shareIntent.setAction(Intent.ACTION_SEND);
                        shareIntent.putExtra(Intent.EXTRA_STREAM, uriToImage);
                        shareIntent.setType("image/jpeg");
                        ShareAPI.newInstance().getContext().
                                startActivity(Intent.createChooser(shareIntent, "分享图片"));
                    } catch (Exception e) {
                        mListener.onError(ShareAPI.newInstance().mPlatform, new Error(1, "图片分享失败", e.toString()));
                    }
                } else {
                    WXImageObject imageObj = new WXImageObject();
                    imageObj.imageData = ByteUtil.bmpToByteArray(bitmap, false);
                    WXMediaMessage msg = new WXMediaMessage(imageObj);
                    // The bitmap is null when the file at the image path does not exist, and in
                    // that case no thumbnail is attached.
                    if (bitmap != null) {
                        msg.thumbData = ByteUtil.bmpToByteArray(bitmap, true, 32);
                    }
                    sendMessage(msg);
                }
            }
        }
    }

    protected void shareURL() {
        // Only the URL is required. With no image source, createBitmap returns null and the page
        // is sent without a thumbnail.
        if (mParams.getUrl() == null) {
            Error error = new Error(1, "缺少URL", "");
            mListener.onError(ShareAPI.newInstance().mPlatform, error);
        } else {
            Bitmap bitmap = createBitmap();
            if (!isUrlImage) {
                WXWebpageObject webObj = new WXWebpageObject(mParams.getUrl());
                WXMediaMessage msg = new WXMediaMessage(webObj);
                msg.description = mParams.getText();
                msg.title = mParams.getTitle();
                //压缩图片
                if (bitmap != null) {
                    msg.thumbData = ByteUtil.bmpToByteArray(bitmap, true, 32);
                }
                sendMessage(msg);
            }
        }
    }

    protected void shareMusic() {

    }

    protected void shareVideo() {

    }

    /**
     * Shared by the synchronous paths and by UIHandler. Each request takes a fresh transaction
     * from ShareAPI and the scene for the current platform.
     */
    private void sendMessage(WXMediaMessage msg) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = ShareAPI.newInstance().getTransaction();
        req.message = msg;
        req.scene = getScene();
        mApi.sendReq(req);
    }

    /**
     * Written by createBitmap and read by its callers immediately afterwards, so createBitmap must
     * run before the check.
     */
    private boolean isUrlImage = false;

    private Bitmap createBitmap() {
        Bitmap bitmap = null;
        //判断使用是文件路径还是Url路径
        if (mParams.getImageUrl() != null) {
            isUrlImage = true;
            // download on a worker thread; 198 = success, 199 = failure
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Message msg = Message.obtain();
                    try {
                        InputStream in = new URL(mParams.getImageUrl()).openStream();
                        Bitmap bitmap;
                        try {
                            bitmap = BitmapFactory.decodeStream(in);
                        } finally {
                            in.close();
                        }
                        msg.what = 198;
                        msg.obj = bitmap;
                    } catch (IOException e) {
                        msg.what = 199;
                        msg.obj = e.toString();
                        e.printStackTrace();
                    }
                    mHandler.sendMessage(msg);
                }
            }).start();
        } else if (mParams.getImagePath() != null) {
            isUrlImage = false;
            File file = new File(mParams.getImagePath());
            // A missing file leaves the bitmap null without reporting an error.
            if (file.exists()) {
                bitmap = BitmapFactory.decodeFile(mParams.getImagePath());
            }
        }
        return bitmap;
    }

    @Override
    public void setDxyShareListener(DxyShareListener lintener) {
        // A null listener is ignored, so the previous one stays. A non-null listener is also
        // stored on the ShareAPI object.
        if (lintener != null) {
            this.mListener = lintener;
            ShareAPI.newInstance().mListener = lintener;
        }
    }

    /**
     * Finishes url-image shares after the download: what 198 sends type 2 (image) and type 3
     * (webpage with thumbnail); what 199, a failed download, reaches the listener as an error.
     */
    protected class UIHandler extends Handler {

        public UIHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // Reached only on the main thread. The message code decides between sending the share
            // and reporting a failed download.
            super.handleMessage(msg);
            switch (msg.what) {
                case 198:
                    Bitmap bitmap = (Bitmap) msg.obj;
                    // For a type other than 2 or 3, the downloaded bitmap is dropped and nothing
                    // is sent.
                    switch (mParams.getType()) {
                        case 2:
                            WXImageObject imageObj = new WXImageObject();
                            // Unlike the local-file image path, no thumbnail is attached here,
                            // only the image data and the text as description.
                            imageObj.imageData = ByteUtil.bmpToByteArray(bitmap, true);
                            WXMediaMessage wxMsg = new WXMediaMessage(imageObj);
                            wxMsg.description = mParams.getText();
                            BaseShare.this.sendMessage(wxMsg);
                            break;
                        case 3:
                            WXWebpageObject webObj = new WXWebpageObject(mParams.getUrl());
                            wxMsg = new WXMediaMessage(webObj);
                            wxMsg.description = mParams.getText();
                            wxMsg.title = mParams.getTitle();
                            wxMsg.thumbData = ByteUtil.bmpToByteArray(bitmap, true, 32);
                            BaseShare.this.sendMessage(wxMsg);
                            break;
                    }
                    break;
                case 199:
                    // msg.obj holds the exception text set by the download thread, and it is
                    // reported as error code 1.
                    mListener.onError(ShareAPI.newInstance().mPlatform,
                            new Error(1, "图片下载失败", String.valueOf(msg.obj)));
                    break;
            }
        }
    }
}
