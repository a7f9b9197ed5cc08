/*
 * Callers use the three static share methods. They pack their arguments into extras and start this
 * activity. onCreate registers the Weibo API and, on a fresh start, gets a Bitmap: a file is
 * decoded on the spot, a URL goes through ImageLoader, and no image gives null. send then builds a
 * WeiboMultiMessage and sends it with an AuthInfo and the stored token. The answer comes back as a
 * new intent, and onNewIntent passes it through handleWeiboResponse to onResponse, which reports
 * and finishes. The static ShareState carries the config and the listener.
 */
package cn.sylatec.library.share.api.sina;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;

import cn.sylatec.library.share.ShareChannel;
import cn.sylatec.library.share.ShareState;
import cn.sylatec.library.share.api.ImageCallback;
import cn.sylatec.library.share.api.ImageLoader;
import cn.sylatec.library.share.error.ShareError;
import cn.sylatec.library.share.utils.ByteUtil;

import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.utils.Utility;

/**
 * Shares to Weibo for {@link cn.sylatec.library.share.ShareManager}: a see-through activity that
 * builds the Weibo message (app key and redirect url from ShareState.config) and reports the
 * outcome (errCode 0 success, 1 cancel, 2 error) to ShareState.listener.
 */
public class DXYSinaActivity extends Activity implements IWeiboHandler.Response {

    /**
     * The scope string given to AuthInfo when a request is sent.
     */
    private static final String SCOPE = "email,direct_messages_read,direct_messages_write,"
            + "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
            + "follow_app_official_microblog,invitation_write";

    private static final String EXTRA_TYPE = "type";
    private static final String EXTRA_TITLE = "title";
    private static final String EXTRA_CONTENT = "content";
    private static final String EXTRA_URL = "url";
    private static final String EXTRA_IMAGE = "image";

    private static final int TYPE_IMAGE_FILE = 1;
    private static final int TYPE_IMAGE_URL = 2;
    private static final int TYPE_WEBPAGE = 3;

    /**
     * Stays null when the app key is missing, which is why onNewIntent checks it.
     */
    private IWeiboShareAPI weiboShareAPI;

    /**
     * content becomes the text of the message. path is decoded as a local file.
     */
    public static void shareImageFile(Context context, String path, String content) {
        start(context, TYPE_IMAGE_FILE, null, content, null, path);
    }

    public static void shareImageUrl(Context context, String url, String content) {
        start(context, TYPE_IMAGE_URL, null, content, null, url);
    }

    /**
     * description goes into the content extra, so it is both the message text and the webpage
     * description.
     */
    public static void shareWebpage(Context context, String title, String description, String url,
            String picUri) {
        start(context, TYPE_WEBPAGE, title, description, url, picUri);
    }

    private static void start(Context context, int type, String title, String content, String url,
            String image) {
        Intent intent = new Intent(context, DXYSinaActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_CONTENT, content);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_IMAGE, image);
        // Starting an activity from a context that is not an activity needs NEW_TASK on Android.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String appKey = ShareState.config != null ? ShareState.config.getSinaAppKey() : null;
        if (TextUtils.isEmpty(appKey)) {
            fail("Weibo app key is not configured");
            return;
        }
        weiboShareAPI = WeiboShareSDK.createWeiboAPI(this, appKey);
        weiboShareAPI.registerApp();
        // When the activity is recreated, it reads a response from its intent and does not send
        // again.
        if (savedInstanceState != null) {
            weiboShareAPI.handleWeiboResponse(getIntent(), this);
            return;
        }
        final Intent intent = getIntent();
        final int type = intent.getIntExtra(EXTRA_TYPE, TYPE_WEBPAGE);
        String image = intent.getStringExtra(EXTRA_IMAGE);
        // A file is decoded here, on this thread. An empty path gives null, and send then fails
        // with image not available.
        if (type == TYPE_IMAGE_FILE) {
            send(type, intent, TextUtils.isEmpty(image) ? null : BitmapFactory.decodeFile(image));
        } else if (TextUtils.isEmpty(image)) {
            send(type, intent, null);
        } else {
            // type and intent are final so the callback can use them. A failed load behaves the
            // same as having no image.
            ImageLoader.loadBitmap(image, new ImageCallback() {
                @Override
                public void onLoaded(Bitmap bitmap) {
                    send(type, intent, bitmap);
                }

                @Override
                public void onFailed() {
                    send(type, intent, null);
                }
            });
        }
    }

    private void send(int type, Intent intent, Bitmap bitmap) {
        WeiboMultiMessage message = new WeiboMultiMessage();
        TextObject textObject = new TextObject();
        // The text object is set for every type, webpages included.
        textObject.text = intent.getStringExtra(EXTRA_CONTENT);
        message.textObject = textObject;
        if (type == TYPE_WEBPAGE) {
            WebpageObject webpage = new WebpageObject();
            webpage.identify = Utility.generateGUID();
            webpage.title = intent.getStringExtra(EXTRA_TITLE);
            webpage.description = intent.getStringExtra(EXTRA_CONTENT);
            webpage.actionUrl = intent.getStringExtra(EXTRA_URL);
            // The thumbnail is added only when a bitmap was loaded. Its bytes come from ByteUtil.
            if (bitmap != null) {
                webpage.thumbData = ByteUtil.bmpToByteArray(bitmap, false, 32);
            }
            message.mediaObject = webpage;
        } else if (bitmap != null) {
            ImageObject imageObject = new ImageObject();
            imageObject.setImageObject(bitmap);
            message.imageObject = imageObject;
        } else {
            fail("image not available");
            return;
        }
        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
        // The current milliseconds tag the request.
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.multiMessage = message;
        // onCreate already checked that the config gives an app key before reaching here.
        AuthInfo authInfo = new AuthInfo(this, ShareState.config.getSinaAppKey(),
                ShareState.config.getSinaRedirectUrl(), SCOPE);
        // Non-null for this context, so the token string is whatever is stored, or the fallback if
        // nothing was stored yet.
        Oauth2AccessToken accessToken = AccessTokenKeeper.readAccessToken(this);
        String token = accessToken != null ? accessToken.getToken() : "";
        weiboShareAPI.sendRequest(this, request, authInfo, token, new WeiboAuthListener() {
            @Override
            public void onComplete(Bundle values) {
                // A token obtained during this send is saved for the next share.
                AccessTokenKeeper.writeAccessToken(DXYSinaActivity.this,
                        Oauth2AccessToken.parseAccessToken(values));
            }

            @Override
            public void onWeiboException(WeiboException e) {
            }

            @Override
            public void onCancel() {
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Passes this activity as the handler, so the response reaches onResponse.
        if (weiboShareAPI != null) {
            weiboShareAPI.handleWeiboResponse(intent, this);
        }
    }

    @Override
    public void onResponse(BaseResponse response) {
        if (ShareState.listener != null) {
            switch (response.errCode) {
                case 0:
                    ShareState.listener.onSuccess(ShareChannel.SINAWEIBO);
                    break;
                case 1:
                    ShareState.listener.onCancel(ShareChannel.SINAWEIBO);
                    break;
                // Any code other than 0 or 1 is reported as an error carrying errMsg.
                default:
                    ShareState.listener.onError(ShareChannel.SINAWEIBO, new ShareError(response.errMsg));
                    break;
            }
        }
        // Finishes whether or not a listener is set.
        finish();
    }

    /**
     * Reports an error on SINAWEIBO, then finishes.
     */
    private void fail(String message) {
        if (ShareState.listener != null) {
            ShareState.listener.onError(ShareChannel.SINAWEIBO, new ShareError(message));
        }
        finish();
    }
}
