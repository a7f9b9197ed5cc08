/*
 * Holds the single shared set of platform SDK handles used for sharing. initData reads the share
 * configuration and, for each platform entry it finds, creates the Weibo, WeChat or Tencent API
 * object. The share classes later fetch these objects through the getters. The context passed to
 * initData is kept in a static field that the share classes read, so initData must run before any
 * of them is built. WeChat results come back through wxCallback, which reports to whatever
 * listener and platform are stored in the public fields at that moment.
 */
package cn.sylatec.library.share.api;

import android.content.Context;

import cn.sylatec.library.share.Platform;
import cn.sylatec.library.share.R;
import cn.sylatec.library.share.entity.Error;
import cn.sylatec.library.share.entity.Share;
import cn.sylatec.library.share.utils.Config;

import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

public class ShareAPI {

    private static final String TAG = "ShareAPI";

    /**
     * Created lazily by newInstance; every caller gets this same object.
     */
    private static ShareAPI mShareApi;
    private IWXAPI mWXAPi;
    private IWeiboShareAPI mWeiboShareAPI;
    private Tencent mTencent;
    /**
     * Static, so getContext returns the context from the latest initData call to every caller.
     */
    private static Context mContext;
    private Share mWeibo;
    public DxyShareListener mListener;
    public Platform mPlatform;

    public static ShareAPI newInstance() {
        if (mShareApi == null) {
            mShareApi = new ShareAPI();
        }
        return mShareApi;
    }

    private ShareAPI() {

    }

    /**
     * Entries are looked up by key. A missing key leaves that platform's handle null, and its
     * getter then returns null.
     */
    public void initData(Context context) {
        Config.initShareData(context);

        mContext = context;

        Share sianWeibo = Config.mShareConfig.get("SianWeibo");
        if (null != sianWeibo) {
            mWeibo = sianWeibo;
            mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(context, sianWeibo.getAppKey());
            mWeiboShareAPI.registerApp();
        }

        // If both Wechat and WechatMoments entries exist, the Wechat entry's app key is used.
        Share wechatOauth = Config.mShareConfig.get("Wechat");
        if (null == wechatOauth) {
            wechatOauth = Config.mShareConfig.get("WechatMoments");
        }

        if (null != wechatOauth) {
            mWXAPi = WXAPIFactory.createWXAPI(context, wechatOauth.getAppKey());
            mWXAPi.registerApp(wechatOauth.getAppKey());
        }

        Share qqoauth = Config.mShareConfig.get("QQ");
        if (qqoauth == null) {
            qqoauth = Config.mShareConfig.get("QZone");
        }
        if (qqoauth != null) {
            // A Tencent instance made by an earlier call is kept, so a different QQ key in a later
            // call has no effect.
            if (this.mTencent == null) {
                this.mTencent = Tencent.createInstance(qqoauth.getAppKey(), context);
            }
        }

    }

    /**
     * Code 10 maps to onComplete, 11 to onCancel, and 12 to onError with error code 0 and the
     * given message. Any other code, or a null listener, reports nothing.
     */
    public void wxCallback(int result, String message) {
        switch (result) {
            case 10:
                if (mListener != null) {
                    mListener.onComplete(mPlatform);
                }
                break;
            case 11:
                if (mListener != null) {
                    mListener.onCancel(mPlatform);
                }
                break;
            case 12:
                if (mListener != null) {
                    Error error = new Error(0, message, null);
                    mListener.onError(mPlatform, error);
                }
                break;
        }

    }

    public Context getContext() {
        return mContext;
    }

    public IWeiboShareAPI getWeiboShareAPI() {
        return mWeiboShareAPI;
    }


    public IWXAPI getWXAPi() {
        return mWXAPi;
    }

    public Tencent getTencent() {
        return mTencent;
    }


    public Share getWeibo() {
        return mWeibo;
    }

    /**
     * Built from the current time in milliseconds, so two calls within the same millisecond give
     * the same string.
     */
    public String getTransaction() {
        String transaction = String.valueOf(System.currentTimeMillis());
        return transaction;
    }

    public boolean isWeiboAppSupport() {
        return this.mWeiboShareAPI.isWeiboAppSupportAPI();
    }

    public String getAppName() {
        String appName = mContext.getString(R.string.app_name);
        return appName;
    }
}
