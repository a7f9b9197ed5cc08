/*
 * Callers use the three static share methods. They pack their arguments into intent extras and
 * start this activity. onCreate reads the extras back, picks QQ or Qzone, and builds the SDK
 * Bundle according to the type. It then calls shareToQzone or shareToQQ with uiListener. Every
 * outcome (SDK callback, missing app id, unsupported content) goes to the static
 * ShareState.listener and then finishes the activity. The app id is read from ShareState.config.
 */
package cn.sylatec.library.share.api.qq;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.sylatec.library.share.ShareChannel;
import cn.sylatec.library.share.ShareState;
import cn.sylatec.library.share.error.ShareError;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;

/**
 * Shares to QQ or Qzone for {@link cn.sylatec.library.share.ShareManager}: a see-through
 * activity that hands the content to the QQ SDK (app id from ShareState.config) and reports the
 * outcome to ShareState.listener.
 */
public class DXYQQShareActivity extends Activity {

    /**
     * Extra keys that start() writes and onCreate reads. Both sides must use the same names.
     */
    private static final String EXTRA_QZONE = "qzone";
    private static final String EXTRA_TYPE = "type";
    private static final String EXTRA_TITLE = "title";
    private static final String EXTRA_DESCRIPTION = "description";
    private static final String EXTRA_URL = "url";
    private static final String EXTRA_IMAGE = "image";

    /**
     * A missing or unknown type falls to the default branch in onCreate and is shared as a
     * webpage.
     */
    private static final int TYPE_IMAGE_FILE = 1;
    private static final int TYPE_IMAGE_URL = 2;
    private static final int TYPE_WEBPAGE = 3;

    /**
     * Set first in onCreate, before any early fail, so every report names QQ or Qzone correctly.
     */
    private ShareChannel channel;

    public static void shareImageFile(Context context, boolean qzone, String path) {
        start(context, qzone, TYPE_IMAGE_FILE, null, null, null, path);
    }

    public static void shareImageUrl(Context context, boolean qzone, String url) {
        start(context, qzone, TYPE_IMAGE_URL, null, null, null, url);
    }

    public static void shareWebpage(Context context, boolean qzone, String title,
            String description, String url, String picUri) {
        start(context, qzone, TYPE_WEBPAGE, title, description, url, picUri);
    }

    private static void start(Context context, boolean qzone, int type, String title,
            String description, String url, String image) {
        Intent intent = new Intent(context, DXYQQShareActivity.class);
        intent.putExtra(EXTRA_QZONE, qzone);
        intent.putExtra(EXTRA_TYPE, type);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_DESCRIPTION, description);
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
        Intent intent = getIntent();
        boolean qzone = intent.getBooleanExtra(EXTRA_QZONE, false);
        channel = qzone ? ShareChannel.QZONE : ShareChannel.QQ;
        // A null config gives a null app id, which fails the same way as an empty one.
        String appId = ShareState.config != null ? ShareState.config.getQQAppId() : null;
        if (TextUtils.isEmpty(appId)) {
            fail("QQ app id is not configured");
            return;
        }
        Tencent tencent = Tencent.createInstance(appId, getApplicationContext());
        Bundle params = new Bundle();
        String image = intent.getStringExtra(EXTRA_IMAGE);
        switch (intent.getIntExtra(EXTRA_TYPE, TYPE_WEBPAGE)) {
            case TYPE_IMAGE_FILE:
                // Qzone gets only webpage shares here. Both image types fail at once for it.
                if (qzone) {
                    fail("Qzone does not take a local image");
                    return;
                }
                params.putInt("req_type", 5);
                params.putString("imageLocalUrl", image);
                break;
            case TYPE_IMAGE_URL:
                if (qzone) {
                    fail("Qzone does not take an image url");
                    return;
                }
                params.putInt("req_type", 5);
                params.putString("imageUrl", image);
                break;
            default:
                params.putInt("req_type", 1);
                params.putString("title", intent.getStringExtra(EXTRA_TITLE));
                params.putString("summary", intent.getStringExtra(EXTRA_DESCRIPTION));
                params.putString("targetUrl", intent.getStringExtra(EXTRA_URL));
                if (qzone) {
                    // Qzone takes its images as a list, empty when there is no image. QQ takes a
                    // single string.
                    ArrayList<String> images = new ArrayList<>();
                    if (!TextUtils.isEmpty(image)) {
                        images.add(image);
                    }
                    params.putStringArrayList("imageUrl", images);
                } else if (!TextUtils.isEmpty(image)) {
                    params.putString("imageUrl", image);
                }
                break;
        }
        if (qzone) {
            tencent.shareToQzone(this, params, uiListener);
        } else {
            tencent.shareToQQ(this, params, uiListener);
        }
    }

    /**
     * A field initializer, so the listener exists before onCreate uses it.
     */
    private final IUiListener uiListener = new IUiListener() {
        @Override
        public void onComplete(Object response) {
            if (ShareState.listener != null) {
                ShareState.listener.onSuccess(channel);
            }
            finish();
        }

        @Override
        public void onError(UiError error) {
            // A null UiError becomes a ShareError with a null message.
            fail(error != null ? error.errorMessage : null);
        }

        @Override
        public void onCancel() {
            if (ShareState.listener != null) {
                ShareState.listener.onCancel(channel);
            }
            finish();
        }
    };

    /**
     * Reports the error if a listener is set, and finishes either way so the see-through activity
     * does not stay on screen.
     */
    private void fail(String message) {
        if (ShareState.listener != null) {
            ShareState.listener.onError(channel, new ShareError(message));
        }
        finish();
    }
}
