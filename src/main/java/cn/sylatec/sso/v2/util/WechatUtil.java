/*
 * Builds WeChat SDK API objects for the SSO app id and uses them to register the app and to start
 * an OAuth sign-in; WeChat's SDK expects the app id to be registered before a request is sent.
 */
package cn.sylatec.sso.v2.util;

import android.content.Context;

import cn.sylatec.sso.v2.SSOManager;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat login helpers: the app id comes from {@link SSOManager#mWeixinAppId}.
 */
public class WechatUtil {

    /**
     * OAuth scope that lets the returned auth code be exchanged for the user's profile.
     */
    public static final String SCOPE = "snsapi_userinfo";
    /**
     * WeChat returns the state unchanged in its reply, so a receiver can match the reply to this
     * request.
     */
    public static final String STATE = "dxy_sso_wechat";

    public static boolean isWechatInstalled(Context context, String appId) {
        // The true argument asks the SDK to check the app signature.
        IWXAPI api = WXAPIFactory.createWXAPI(context, appId, true);
        return api.isWXAppInstalled();
    }

    public static void registerAppToWeixin(Context context) {
        String appId = SSOManager.getInstance(context).mWeixinAppId;
        WXAPIFactory.createWXAPI(context, appId, true).registerApp(appId);
    }

    /** Asks WeChat for an auth code; the reply comes to the app's WXEntryActivity. */
    public static void sendReqToWeixin(Context context) {
        String appId = SSOManager.getInstance(context).mWeixinAppId;
        IWXAPI api = WXAPIFactory.createWXAPI(context, appId, true);
        SendAuth.Req req = new SendAuth.Req();
        req.scope = SCOPE;
        req.state = STATE;
        api.sendReq(req);
    }
}
