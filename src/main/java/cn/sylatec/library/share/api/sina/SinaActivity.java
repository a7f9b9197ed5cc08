/*
 * Runs a Weibo share inside its own activity, where the Weibo SDK's response is delivered and
 * handled. The parameters arrive in the launching intent, and startShare picks text, image or link
 * by type. It builds a WeiboMultiMessage and sends it with sendMessage; a remote image is first
 * downloaded on a background thread, and UIHandle builds the message afterwards. Results arrive
 * through onNewIntent and onResponse, which report to the static listener and close the activity.
 * Parameters and listener are static, so all instances share the latest ones.
 */
package cn.sylatec.library.share.api.sina;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.sylatec.library.share.Platform;
import cn.sylatec.library.share.R;
import cn.sylatec.library.share.api.DxyShareListener;
import cn.sylatec.library.share.api.ShareAPI;
import cn.sylatec.library.share.api.ShareParams;
import cn.sylatec.library.share.callback.DefaultDxyShareLintener;
import cn.sylatec.library.share.entity.Error;
import cn.sylatec.library.share.utils.ByteUtil;
import cn.sylatec.library.share.utils.CommentUtils;

import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.MusicObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.VideoObject;
import com.sina.weibo.sdk.api.VoiceObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.utils.Utility;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.URL;

public class SinaActivity extends Activity implements IWeiboHandler.Response {

    private IWeiboShareAPI mWeiboShareAPI;
    /**
     * Static so that UIHandle, a static nested class, can read the parameters when the download
     * finishes. Each onCreate overwrites it.
     */
    private static ShareParams mParams;
    /**
     * Shared by every instance. It stays the default listener until setListener supplies a
     * non-null one.
     */
    private static DxyShareListener mListener = new DefaultDxyShareLintener();
    /**
     * True once createBitmap has started a download. The caller then sends nothing itself and
     * leaves sending to UIHandle.
     */
    private boolean isUrlImage = false;
    private UIHandle mHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Needs ShareAPI.initData to have created the Weibo API from a SianWeibo entry; otherwise
        // this handle is null.
        mWeiboShareAPI = ShareAPI.newInstance().getWeiboShareAPI();
        mWeiboShareAPI.registerApp();
        mHandler = new UIHandle(this);
        // On recreation, the launching intent is passed to the Weibo handler so a pending response
        // can be delivered; the share itself was sent by the first instance and is not sent again.
        if (savedInstanceState != null) {
            mWeiboShareAPI.handleWeiboResponse(getIntent(), this);
        }

        mParams = (ShareParams) getIntent().getSerializableExtra("WB_PARAMS");
        // Without parameters there is nothing to share, so the activity closes at once.
        if (null == mParams) {
            finish();
        } else if (savedInstanceState == null) {
            startShare();
        }
    }

    private void startShare() {
        switch (mParams.getType()) {
            case 1:
                shareText();
                break;
            case 2:
                shareImage();
                break;
            case 3:
                shareURL();
                break;
            case 4:
                shareMusic();
                break;
            case 5:
                shareVideo();
                break;
        }
    }


    private void shareText() {
        final String content = mParams.getText();
        // Empty or null text gives error code 3 with the missing-parameters string, and nothing is
        // sent.
        if (TextUtils.isEmpty(content)) {
            Error mError = new Error(3, getString(R.string.missing_parameters), "");
            mListener.onError(Platform.SINAWEIBO, mError);
        } else {
            final WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
            weiboMessage.textObject = getTextObj(content);
            sendMessage(weiboMessage);
        }
    }

    private void shareImage() {
        // Only both addresses being null counts as missing; an empty string passes this check.
        if (mParams.getImageUrl() == null && mParams.getImagePath() == null) {
            Error mError = new Error(1, "缺少图片地址", "");
            mListener.onError(Platform.SINAWEIBO, mError);
        } else {
            // With an image URL this returns null and starts the download, so the branch below is
            // skipped. With only a path it returns the decoded file, or null if the file does not
            // exist.
            Bitmap image = createBitmap();
            if (!isUrlImage) {
                String content = mParams.getText();
                final WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
                weiboMessage.imageObject = getImageObj(image);
                weiboMessage.textObject = getTextObj(content);
                sendMessage(weiboMessage);
            }
        }
    }

    private void shareURL() {
        if (mParams.getUrl() == null) {
            Error mError = new Error(1, "缺少URL", "");
            mListener.onError(Platform.SINAWEIBO, mError);
            return;
        }
        final Bitmap image = createBitmap();
        if (!isUrlImage) {
            // Title and text are joined into the post text by CommentUtils.composite; the URL goes
            // into the web page object.
            String content = CommentUtils.composite(mParams.getTitle(), mParams.getText());
            final WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
            weiboMessage.mediaObject = getWebpageObj(image);
            weiboMessage.textObject = getTextObj(content);
            sendMessage(weiboMessage);
        }
    }

    private void shareMusic() {

    }

    private void shareVideo() {

    }

    /**
     * Sends the message with a fresh transaction id and the app key and redirect URL from the
     * SianWeibo config. A saved access token is passed if one exists, otherwise an empty string.
     * If the SDK completes an authorization, the new token is stored for later shares. Exceptions
     * and cancels during that authorization are ignored here; the share result itself comes back
     * through onResponse.
     */
    private void sendMessage(WeiboMultiMessage message) {
        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
        request.transaction = ShareAPI.newInstance().getTransaction();
        request.multiMessage = message;
        AuthInfo mAuthInfo = new AuthInfo(
                this,
                ShareAPI.newInstance().getWeibo().getAppKey(),
                ShareAPI.newInstance().getWeibo().getRedirectUrl(),
                "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
        Oauth2AccessToken accessToken = AccessTokenKeeper.readAccessToken(this);
        String token = "";
        if (accessToken != null) {
            token = accessToken.getToken();
        }
        mWeiboShareAPI.sendRequest(this, request, mAuthInfo, token, new WeiboAuthListener() {

            @Override
            public void onWeiboException(WeiboException exception) {
            }

            @Override
            public void onComplete(Bundle bundle) {
                Oauth2AccessToken newToken = Oauth2AccessToken.parseAccessToken(bundle);
                AccessTokenKeeper.writeAccessToken(SinaActivity.this, newToken);
            }

            @Override
            public void onCancel() {
            }
        });
    }

    private TextObject getTextObj(String text) {
        TextObject textObject = new TextObject();
        textObject.text = text;
        return textObject;
    }

    private ImageObject getImageObj(Bitmap bitmap) {
        ImageObject imageObject = new ImageObject();
        imageObject.setImageObject(bitmap);
        return imageObject;
    }

    private WebpageObject getWebpageObj(Bitmap bitmap) {
        WebpageObject mediaObject = new WebpageObject();
        mediaObject.identify = Utility.generateGUID();
        mediaObject.title = mParams.getTitle();
        mediaObject.description = mParams.getText();
        // The thumbnail is the bitmap turned into bytes by ByteUtil.bmpToByteArray.
        mediaObject.thumbData = ByteUtil.bmpToByteArray(bitmap, true, 32);
        mediaObject.actionUrl = mParams.getUrl();
        mediaObject.defaultText = "示例应用";
        return mediaObject;
    }


    private MusicObject getMusicObj() {
        MusicObject musicObject = new MusicObject();

        return musicObject;
    }

    private VideoObject getVideoObj() {
        VideoObject videoObject = new VideoObject();

        return videoObject;
    }

    private VoiceObject getVoiceObj() {
        VoiceObject voiceObject = new VoiceObject();

        return voiceObject;
    }

    /**
     * Gets the share image in one of three ways. With an image URL it returns null at once and
     * downloads on a new thread, posting 196 with the bitmap or 197 on an IOException. With only a
     * local path it decodes the file if the file exists. With neither it returns null.
     */
    private Bitmap createBitmap() {
        Bitmap image = null;
        if (mParams.getImageUrl() != null) {
            isUrlImage = true;
            new Thread(new Runnable() {
                public void run() {
                    Message msg = Message.obtain();
                    try {
                        // 获取资源图片
                        URL myFileUrl = new URL(mParams.getImageUrl());
                        InputStream in = myFileUrl.openStream();
                        Bitmap bp;
                        try {
                            bp = BitmapFactory.decodeStream(in);
                        } finally {
                            in.close();
                        }
                        // After 197 (an IOException) nothing is sent; UIHandle reports the error.
                        msg.what = 196;
                        msg.obj = bp;
                    } catch (IOException e) {
                        msg.what = 197;
                        e.printStackTrace();
                    }
                    // Sent through the handler created in onCreate, so the message is built and
                    // sent on that thread rather than the download thread.
                    mHandler.sendMessage(msg);
                }
            }).start();
        } else if (mParams.getImagePath() != null) {
            isUrlImage = false;
            File file = new File(mParams.getImagePath());
            if (file.exists()) {
                image = BitmapFactory.decodeFile(mParams.getImagePath());
            }
        }
        return image;

    }

    /**
     * A return to this activity after it was stopped counts as a cancel and closes it, unless the
     * Weibo result that came back with it (onNewIntent, before or after this) has closed it.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    mListener.onCancel(Platform.SINAWEIBO);
                    finish();
                }
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The return intent delivered to this running instance is passed to the Weibo SDK, which
        // calls onResponse on this activity.
        mWeiboShareAPI.handleWeiboResponse(intent, this);
    }

    @Override
    public void onResponse(BaseResponse baseResponse) {
        Platform mPlatform = Platform.SINAWEIBO;
        switch (baseResponse.errCode) {
            case 0:
                mListener.onComplete(mPlatform);
                break;
            case 1:
                mListener.onCancel(mPlatform);
                break;
            case 2:
                Error mError = new Error(baseResponse.errCode, baseResponse.errMsg, baseResponse.reqPackageName);
                mListener.onError(mPlatform, mError);
                break;
        }
        finish();
    }


    /**
     * Holds the activity only through a weak reference. If the activity has been collected, the
     * download result is dropped.
     */
    private static class UIHandle extends Handler {

        private final WeakReference<SinaActivity> mActivity;

        public UIHandle(SinaActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            SinaActivity activity = mActivity.get();
            if (activity != null) {
                switch (msg.what) {
                    // image downloaded successfully
                    case 196:
                        String content;
                        // Type 2 builds an image post whose text joins title, URL and text. Type 3
                        // builds a web page post the same way shareURL does. Other types send
                        // nothing.
                        switch (mParams.getType()) {
                            case 2:
                                content = CommentUtils.composite(mParams.getTitle(), mParams.getUrl(), mParams.getText());
                                final WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
                                weiboMessage.imageObject = activity.getImageObj((Bitmap) msg.obj);
                                weiboMessage.textObject = activity.getTextObj(content);
                                activity.sendMessage(weiboMessage);
                                break;
                            case 3:
                                content = CommentUtils.composite(mParams.getTitle(), mParams.getText());
                                final WeiboMultiMessage weiboMessage1 = new WeiboMultiMessage();
                                weiboMessage1.mediaObject = activity.getWebpageObj((Bitmap) msg.obj);
                                weiboMessage1.textObject = activity.getTextObj(content);
                                activity.sendMessage(weiboMessage1);
                                break;
                        }
                        break;
                    // image download failed
                    case 197:
                        // The activity closes after a failed download, so no later onRestart
                        // cancel is reported for it.
                        mListener.onError(Platform.SINAWEIBO, new Error(1, "图片下载失败", ""));
                        activity.finish();
                        break;
                }

            }
        }
    }

    /**
     * A null listener is ignored, so the current one stays.
     */
    public static void setListener(DxyShareListener listener) {
        if (listener != null) {
            mListener = listener;
        }
    }
}
