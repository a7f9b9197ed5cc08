/*
 * Builds WeChat SDK messages for an image, a web page or a mini program, each with a scaled and
 * compressed thumbnail, and sends them through an IWXAPI registered with the app id from
 * ShareState.config. Images that are remote go through ImageLoader first, so those sends happen
 * later on the main thread. Errors go to ShareState.listener, tagged with ShareState.channel.
 * Image and web page messages take their scene from ShareState.channel at send time, while mini
 * programs always go to the chat session.
 */
package cn.sylatec.library.share.api.wechat;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import cn.sylatec.library.share.ShareResources;
import cn.sylatec.library.share.ShareState;
import cn.sylatec.library.share.error.ShareError;
import cn.sylatec.library.share.api.ImageCallback;
import cn.sylatec.library.share.api.ImageLoader;
import cn.sylatec.library.share.screenshot.BitmapCompressor;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;

public class WeChatShare {
    /**
     * Ordinary thumbnails are scaled to 120 by 120, so the aspect ratio is not kept.
     */
    private static final int THUMB_SIZE = 120;
    /**
     * Limit passed to BitmapCompressor.compress for ordinary thumbnails; MINI_THUMB_SIZE plays the
     * same role for mini-program thumbnails.
     */
    private static final int THUMB_DST_LENGTH = 32;
    /**
     * Mini-program thumbnails are scaled to 645 by 504.
     */
    private static final int MINI_THUMB_WIDTH = 645;
    private static final int MINI_THUMB_HEIGHT = 504;
    private static final int MINI_THUMB_SIZE = 128;

    private IWXAPI api;
    private Context context;

    /**
     * ShareState.config must be set before construction; each new instance creates and registers
     * its own IWXAPI.
     */
    public WeChatShare(Context context) {
        this.context = context;
        String APP_ID = ShareState.config.getWeChatAppId();
        api = WXAPIFactory.createWXAPI(context, APP_ID);
        api.registerApp(APP_ID);
    }

    /**
     * With no listener set, the error is dropped; the channel reported is whatever ShareState
     * holds at that moment.
     */
    private void reportError(String msg) {
        if (ShareState.listener != null) {
            ShareState.listener.onError(ShareState.channel, new ShareError(msg));
        }
    }

    /**
     * Checks run in order: app installed, path not empty, file exists, file decodes; the first
     * failure reports one error and nothing is sent. The image is sent by path and only the
     * thumbnail is decoded.
     */
    public void shareImageFile(String path) {
        if (!api.isWXAppInstalled()) {
            reportError(context.getString(ShareResources.Strings.wechat_not_install));
            return;
        }

        if (TextUtils.isEmpty(path)) {
            reportError("缺少图片路径");
            return;
        }

        File file = new File(path);
        if (!file.exists()) {
            reportError("文件路径不存在");
            return;
        }

        WXImageObject imgObj = new WXImageObject();
        imgObj.setImagePath(path);

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;

        //缩略图
        Bitmap bmp = BitmapFactory.decodeFile(path);
        if (bmp == null) {
            reportError("分享失败");
            return;
        }
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, THUMB_SIZE, THUMB_SIZE, true);
        // createScaledBitmap can return the source itself when it is already 120 by 120; recycling
        // it then would destroy the thumbnail, so the source is recycled only when a new bitmap
        // was made.
        if (bmp != thumbBmp) {
            bmp.recycle();
        }
        msg.thumbData = BitmapCompressor.compress(thumbBmp, true, THUMB_DST_LENGTH);

        sendMessage(msg);
    }

    /**
     * The install and URL checks run before the download, so those failures report at once; a null
     * bitmap from the loader sends nothing and reports nothing.
     */
    public void shareImageUrl(String url) {
        if (!api.isWXAppInstalled()) {
            reportError(context.getString(ShareResources.Strings.wechat_not_install));
            return;
        }

        if (TextUtils.isEmpty(url)) {
            reportError("缺少图片路径");
            return;
        }

        ImageLoader.loadBitmap(url, new ImageCallback() {
            @Override
            public void onLoaded(Bitmap bmp) {
                if (bmp != null) {
                    WXImageObject imgObj = new WXImageObject(bmp);

                    WXMediaMessage msg = new WXMediaMessage();
                    msg.mediaObject = imgObj;

                    //缩略图
                    Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, THUMB_SIZE, THUMB_SIZE, true);
                    if (bmp != thumbBmp) {
                        bmp.recycle();
                    }
                    msg.thumbData = BitmapCompressor.compress(thumbBmp, true, THUMB_DST_LENGTH);

                    sendMessage(msg);
                }
            }

            @Override
            public void onFailed() {
                reportError("分享失败");
            }
        });
    }

    /**
     * A failed thumbnail download reports an error and nothing is sent; the install and URL checks
     * in shareWebpage run only after the download finishes.
     */
    public void shareWebpageFromUrl(final String title,
                                    final String description,
                                    final String url,
                                    String picUrl) {
        ImageLoader.loadBitmap(picUrl, new ImageCallback() {
            @Override
            public void onLoaded(Bitmap bitmap) {
                shareWebpage(title, description, url, bitmap);
            }

            @Override
            public void onFailed() {
                reportError("分享失败");
            }
        });
    }

    /**
     * The thumbnail is optional; without one the message goes out with no thumbData.
     */
    private void shareWebpage(String title, String description, String url, Bitmap thumb) {
        if (!api.isWXAppInstalled()) {
            reportError(context.getString(ShareResources.Strings.wechat_not_install));
            return;
        }

        if (TextUtils.isEmpty(url)) {
            reportError("缺少URL");
            return;
        }

        WXWebpageObject webpage = new WXWebpageObject(url);
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.description = description;
        msg.title = title;

        if (thumb != null) {
            Bitmap thumbBmp = Bitmap.createScaledBitmap(thumb, THUMB_SIZE, THUMB_SIZE, true);
            if (thumbBmp != thumb) {
                thumb.recycle();
            }
            msg.thumbData = BitmapCompressor.compress(thumbBmp, true, THUMB_DST_LENGTH);
        }

        sendMessage(msg);
    }

    /**
     * decodeFile returns null when the file is missing or cannot be decoded, so the mini program
     * is then sent without a thumbnail.
     */
    public void shareMiniProgramFromFile(String webpageUrl, String userName, String path, String title, String description, String imgPath) {
        shareMiniProgram(webpageUrl, userName, path, title, description, BitmapFactory.decodeFile(imgPath));
    }

    public void shareMiniProgramFromUrl(final String webpageUrl, final String userName, final String path, final String title, final String description, String img) {
        ImageLoader.loadBitmap(img, new ImageCallback() {
            @Override
            public void onLoaded(Bitmap bitmap) {
                shareMiniProgram(webpageUrl, userName, path, title, description, bitmap);
            }

            @Override
            public void onFailed() {
                reportError("分享失败");
            }
        });
    }


    /**
     * Makes no install check and reports no errors; a thumbnail that is already recycled makes it
     * return without sending or reporting.
     */
    public void shareMiniProgram(String webpageUrl, String userName, String path, String title, String description, Bitmap thumb) {
        // 初始化一个小程序
        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        miniProgramObj.webpageUrl = webpageUrl;
        miniProgramObj.userName = userName;
        miniProgramObj.withShareTicket = true;
        miniProgramObj.path = path;            // 小程序页面路径

        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        msg.title = title;                    // 小程序消息title
        msg.description = description;               // 小程序消息desc

        if (thumb != null) {
            if (thumb.isRecycled()) {
                return;
            }
            Bitmap thumbBmp = Bitmap.createScaledBitmap(thumb, MINI_THUMB_WIDTH, MINI_THUMB_HEIGHT, true);
            if (thumb != thumbBmp) {
                thumb.recycle();
            }
            msg.thumbData = BitmapCompressor.compress(thumbBmp, true, MINI_THUMB_SIZE);
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = createTransaction();
        req.message = msg;
        // Always the chat session, whatever ShareState.channel holds.
        req.scene = SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }

    private void sendMessage(WXMediaMessage msg) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = createTransaction();
        req.message = msg;
        req.scene = resolveScene();
        api.sendReq(req);
    }

    /**
     * Uses the current time in milliseconds, so two sends in the same millisecond get the same
     * transaction id.
     */
    private String createTransaction() {
        return String.valueOf(System.currentTimeMillis());
    }

    /**
     * WECHATMOMENT maps to the timeline and WECHAT_FAVORITE to favourites; WECHAT and any other
     * channel keep the starting value 0.
     */
    private int resolveScene() {
        int scene = 0;
        switch (ShareState.channel) {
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
}
