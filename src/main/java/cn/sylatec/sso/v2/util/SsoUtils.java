package cn.sylatec.sso.v2.util;

import android.content.Context;

/**
 * WeChat sign-in steps under the names the settings screen uses.
 */
public class SsoUtils {

    public static void registerWeChat(Context context) {
        WechatUtil.registerAppToWeixin(context);
    }

    public static void sendWeChatAuth(Context context) {
        WechatUtil.sendReqToWeixin(context);
    }
}
