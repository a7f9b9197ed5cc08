/*
 * Routes share requests to per-platform senders by the channel stored on the instance, and passes
 * listeners and the channel to other classes through the static fields of ShareState. A caller
 * picks a channel with setChannel or setPlatform, may register a listener, then calls a share
 * method. Each share method switches on that channel and hands the work to WeChatShare,
 * DXYQQShareActivity, DXYSinaActivity or the local clipboard copy. The channel is mirrored into
 * ShareState because the asynchronous result code in WeChatShare and ShareState reads only that
 * static copy. WeChatShare reads its app id from ShareState.config, so that must be set before any
 * WeChat channel is used.
 */
package cn.sylatec.library.share;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import cn.sylatec.library.share.error.ShareError;
import cn.sylatec.library.share.api.ShareAPI;
import cn.sylatec.library.share.api.ShareListener;
import cn.sylatec.library.share.api.qq.DXYQQShareActivity;
import cn.sylatec.library.share.api.sina.DXYSinaActivity;
import cn.sylatec.library.share.api.wechat.WeChatShare;

import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.util.List;

public class ShareManager {

    /**
     * Used by every share call and by the clipboard copy; init replaces it, and on the getInstance
     * singleton it stays null until init runs.
     */
    private Context context;
    /**
     * Every share method switches on this value, so a channel must be set before sharing; it stays
     * set across shares on this instance.
     */
    private ShareChannel channel;

    public ShareManager(Context context) {
        this.context = context;
    }

    /**
     * Lazily created singleton; creation is guarded by the synchronized getInstance.
     */
    private static ShareManager instance;

    /** The shared instance the old screens set up with {@link #init(Context)}. */
    public static synchronized ShareManager getInstance() {
        // The singleton is built with a null context, which init fills in later.
        if (instance == null) {
            instance = new ShareManager(null);
        }
        return instance;
    }

    /** Reads the channel keys (assets DXYShareConfig.xml) and registers the old share API. */
    public void init(Context context) {
        // Replaces the context on any instance, including one built with the public constructor.
        this.context = context;
        ShareAPI.newInstance().initData(context);
    }

    /**
     * Stores the channel here for the switch statements and in ShareState.channel for the result
     * reporting in WeChatShare and ShareState.handleResponse; returns this for chaining.
     */
    public ShareManager setChannel(ShareChannel channel) {
        this.channel = channel;
        ShareState.channel = channel;
        return this;
    }

    /** Outcome of a share started with {@link #share}, by platform. */
    public interface PlatformListener {
        void onComplete(SharePlatform platform);

        void onError(SharePlatform platform, ShareError error);

        void onCancel(SharePlatform platform);
    }

    /**
     * Converts the platform with toChannel and delegates to setChannel, so both ways of choosing a
     * target leave the same state.
     */
    public ShareManager setPlatform(SharePlatform platform) {
        return setChannel(platform.toChannel());
    }

    /**
     * Wraps the PlatformListener in a ShareListener that maps each channel back with
     * SharePlatform.of; because each callback checks for null, passing null installs a wrapper
     * that ignores every result.
     */
    public ShareManager setShareListener(final PlatformListener listener) {
        return setListener(new ShareListener() {
            @Override
            public void onShareSuccess(ShareChannel channel) {
                if (listener != null) {
                    listener.onComplete(SharePlatform.of(channel));
                }
            }

            @Override
            public void onShareFail(ShareChannel channel, ShareError error) {
                if (listener != null) {
                    listener.onError(SharePlatform.of(channel), error);
                }
            }

            @Override
            public void onShareCancel(ShareChannel channel) {
                if (listener != null) {
                    listener.onCancel(SharePlatform.of(channel));
                }
            }
        });
    }

    /** Shares a web page to the platform set with {@link #setPlatform}. */
    public void share(String title, String text, String url, String imageUrl) {
        // Always takes the web page path, so the channel's case in shareWebpage decides the
        // target; for COPYURL only url is used.
        shareWebpage(title, text, url, imageUrl);
    }

    /**
     * There is one static listener slot for all instances, so this replaces any listener set
     * earlier.
     */
    public ShareManager setListener(ShareListener listener) {
        ShareState.listener = listener;
        return this;
    }

    /**
     * Reports its own result at once, because no other app is involved: success once the clip is
     * set, and an error with a null ShareError when the clipboard service is missing or any
     * exception is thrown.
     */
    private void copyToClipboard(Context context, String url) {
        ShareListener listener = ShareState.listener;
        try {
            ClipboardManager clipboardManager =
                    (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clipData = ClipData.newPlainText("分享的链接", url);
            if (clipboardManager != null) {
                clipboardManager.setPrimaryClip(clipData);
                if (listener != null) {
                    listener.onSuccess(ShareChannel.COPYURL);
                }
            } else if (listener != null) {
                listener.onError(ShareChannel.COPYURL, null);
            }
        } catch (Exception e) {
            if (listener != null) {
                listener.onError(ShareChannel.COPYURL, null);
            }
        }

    }

    /**
     * Sends to WeChat whatever the channel is; pictureUrl is decoded as a local file path, and
     * WeChatShare sends mini programs to the chat session.
     */
    public void shareMiniProgram(
            String webPageUrl,
            String miniProgramUserName,
            String path,
            String title,
            String description,
            String pictureUrl) {
        new WeChatShare(context).shareMiniProgramFromFile(webPageUrl, miniProgramUserName, path, title, description, pictureUrl);
    }

    /**
     * Same as shareMiniProgram, but the thumbnail is downloaded first, so the send happens later
     * on the main thread.
     */
    public void shareMiniProgramFromUrl(
            String webPageUrl,
            String miniProgramUserName,
            String path,
            String title,
            String description,
            String pictureUrl) {
        new WeChatShare(context).shareMiniProgramFromUrl(webPageUrl, miniProgramUserName, path, title, description, pictureUrl);
    }



    /**
     * Passes empty content text, which only the SINAWEIBO case uses.
     */
    public void shareImage(String path) {
        shareImageFile(path, "");
    }

    /**
     * Dispatch runs only after AndPermission reports READ_EXTERNAL_STORAGE as granted; no denied
     * action is registered, so a refusal gives no callback from here.
     */
    public void shareImageFile(final String path, final String content) {
        AndPermission.with(this.context)
                .runtime()
                .permission(Manifest.permission.READ_EXTERNAL_STORAGE)
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        // Runs inside the grant callback, so it reads the channel as it is then,
                        // not as it was when shareImageFile was called.
                        switch (channel) {
                            case WECHAT:
                            case WECHATMOMENT:
                            case WECHAT_FAVORITE:
                                new WeChatShare(context).shareImageFile(path);
                                break;
                            // QQ and QZONE share one helper; the boolean is false for QQ and true
                            // for QZONE.
                            case QQ:
                                DXYQQShareActivity.shareImageFile(context, false, path);
                                break;
                            case QZONE:
                                DXYQQShareActivity.shareImageFile(context, true, path);
                                break;
                            case SINAWEIBO:
                                DXYSinaActivity.shareImageFile(context, path, content);
                                break;
                            // An image cannot be copied, so this channel reports an error instead
                            // of sharing.
                            case COPYURL:
                                ShareState.listener.onError(ShareChannel.COPYURL, new ShareError("不支持复制图片"));
                                break;
                            default:
                                break;
                        }

                    }
                })
                .start();
    }

    /**
     * Needs no storage permission because the image is remote; for COPYURL the image URL itself is
     * copied.
     */
    public void shareImageUrl(String url, String content) {
        switch (channel) {
            case WECHAT:
            case WECHATMOMENT:
            case WECHAT_FAVORITE:
                new WeChatShare(context).shareImageUrl(url);
                break;
            case QQ:
                DXYQQShareActivity.shareImageUrl(context, false, url);
                break;
            case QZONE:
                DXYQQShareActivity.shareImageUrl(context, true, url);
                break;
            case SINAWEIBO:
                DXYSinaActivity.shareImageUrl(context, url, content);
                break;
            case COPYURL:
                copyToClipboard(context, url);
                break;
            default:
                break;
        }
    }

    /**
     * The three WeChat channels share one path, and WeChatShare picks the scene from
     * ShareState.channel at send time; any channel without a case does nothing.
     */
    public void shareWebpage(String title, String description, String url, String picUri) {
        switch (channel) {
            case WECHAT:
            case WECHATMOMENT:
            case WECHAT_FAVORITE:
                new WeChatShare(context).shareWebpageFromUrl(title, description, url, picUri);
                break;
            case QQ:
                DXYQQShareActivity.shareWebpage(context, false, title, description, url, picUri);
                break;
            case QZONE:
                DXYQQShareActivity.shareWebpage(context, true, title, description, url, picUri);
                break;
            case SINAWEIBO:
                DXYSinaActivity.shareWebpage(context, title, description, url, picUri);
                break;
            case COPYURL:
                copyToClipboard(context, url);
                break;
            default:
                break;
        }
    }
}
