package cn.sylatec.sso.v2.util;

import android.content.Context;

/**
 * WeChat sign-in steps under the names the force-login dialog uses; see {@link WechatUtil}.
 */
public class WechatUtils {

    public static boolean isWechatInstalled(Context context, String appId) {
        return WechatUtil.isWechatInstalled(context, appId);
    }

    public static void registerToWechat(Context context) {
        WechatUtil.registerAppToWeixin(context);
    }

    public static void sendAuthRequest(Context context) {
        WechatUtil.sendReqToWeixin(context);
    }
}
