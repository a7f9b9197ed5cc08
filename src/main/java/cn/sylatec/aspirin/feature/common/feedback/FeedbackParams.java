/*
 * Builds the request parameter maps for submitting feedback: one with the message and attached
 * file ids, one identifying app, device and session. The device map gains signed user fields only
 * for a logged-in user of this app.
 */
package cn.sylatec.aspirin.feature.common.feedback;

import android.content.Context;
import android.text.TextUtils;

import cn.sylatec.sso.v2.util.Md5Util;
import cn.sylatec.sso.v2.util.SsoHelper;
import cn.sylatec.sso.v2.util.VcodeEncoder;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class FeedbackParams {

    public static Map<String, Object> buildFeedbackParams(String content, String fileIds) {
        Map<String, Object> params = new HashMap<>();
        params.put("content", content);
        params.put("fileids", fileIds);
        return params;
    }

    /**
     * Base keys are always set, with bv holding the current year as text. appuid needs a non-empty
     * phone; timestamp, noncestr and appsign are added only when an email also exists, the
     * timestamp in whole seconds, so 12345 ms becomes "12".
     */
    public static Map<String, Object> buildDeviceParams(Context context) {
        Map<String, Object> params = new HashMap<>();
        params.put("ac", SsoHelper.getAppVersion(context));
        params.put("mc", SsoHelper.getDeviceId(context));
        params.put("u", SsoHelper.getTicket(context));
        params.put("vs", SsoHelper.getSdkVersion());
        params.put("vc", SsoHelper.getClientId(context));
        params.put("hardName", SsoHelper.getManufacturerHash());
        params.put("deviceName", SsoHelper.getDeviceModel());
        params.put("bv", Calendar.getInstance().get(Calendar.YEAR) + "");

        if (SsoHelper.isAspirinApp(context) && SsoHelper.isLoggedIn(context)) {
            String appUid = SsoHelper.getPhone(context);
            if (!TextUtils.isEmpty(appUid)) {
                params.put("appuid", appUid);
                String email = SsoHelper.getEmail(context);
                if (!TextUtils.isEmpty(email)) {
                    String timestamp = String.valueOf(System.currentTimeMillis() / 1000L);
                    String nonce = VcodeEncoder.randomString(32);
                    params.put("timestamp", timestamp);
                    params.put("noncestr", nonce);
                    String signature = buildSignature(email, appUid, nonce, timestamp);
                    params.put("appsign", signature);
                }
            }
        }
        return params;
    }

    // 以冒号拼接各字段后计算签名
    private static String buildSignature(String email, String appUid, String nonce, String timestamp) {
        return Md5Util.md5(email + ":" + appUid + ":" + nonce + ":" + timestamp);
    }
}
