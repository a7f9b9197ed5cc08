/*
 * Assembles what feedback requests send: an auth header, the fields of a feedback post, and common
 * device and app parameters. For a FBLoginProofForDoctor login that has an appuid and a sign key,
 * those parameters are signed with a timestamp, a 32-character nonce and sign.
 * getRequestBodyParams turns such a map into multipart parts for the image upload. Login data is
 * read from the static DXYFeedback.FBLoginProof on each call.
 */
package cn.sylatec.library.feedback.help;

import android.content.Context;
import android.text.TextUtils;

import cn.sylatec.library.basesdk.DXYBaseSDK;
import cn.sylatec.library.feedback.DXYFeedback;
import cn.sylatec.library.feedback.model.FBLoginProofForDoctor;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import okhttp3.RequestBody;

public class RequestHelper {

    /**
     * Returns an empty map when there is no login proof, when the token is empty, or when getToken
     * throws.
     */
    public static Map<String, String> getBasicHeaderMap() {
        Map<String, String> baseParams = new HashMap<>();

        if (DXYFeedback.FBLoginProof != null) {
            try {
                String token = DXYFeedback.FBLoginProof.getToken();
                if (!TextUtils.isEmpty(token)) {
                    baseParams.put("DXY-AUTH-TOKEN", DXYFeedback.FBLoginProof.getToken());
                }
            } catch (Exception e) {
            }
        }

        return baseParams;
    }

    /**
     * All values go in as given, nulls included, and the keys serve as the field names of the
     * post.
     */
    public static Map<String, Object> getFeedbackParams(String contact, String content, String labelIdStr, String deviceToken, String sessionId, int type, String pic) {
        Map<String, Object> postMap = new HashMap<>();
        postMap.put("contact", contact);
        postMap.put("content", content);
        postMap.put("labelIdStr", labelIdStr);
        postMap.put("deviceToken", deviceToken);
        postMap.put("sessionId", sessionId);
        postMap.put("type", type);
        postMap.put("pic", pic);
        return postMap;
    }

    public static Map<String, Object> getBasicParamsMap(Context context) {
        Map<String, Object> baseParams = new HashMap<>();
        baseParams.put("ac", DXYBaseSDK.getAppCode(context));
        baseParams.put("mc", DXYBaseSDK.getDeviceCode(context));
        baseParams.put("u", DXYFeedback.UserName);
        baseParams.put("vs", DXYBaseSDK.getOSVersion());
        baseParams.put("vc", DXYBaseSDK.getAppVersionName(context));
        baseParams.put("hardName", DXYBaseSDK.getDeviceModel());
        baseParams.put("deviceName", DXYBaseSDK.getDeviceBrand());
        baseParams.put("sdk", "2.0.5");

        Calendar c = Calendar.getInstance();
        // bv is the current calendar year as a string, taken from the device clock.
        baseParams.put("bv", "" + c.get(Calendar.YEAR));


        // Other FBLoginProof types add nothing here; with an appuid but an empty sign key, only
        // appuid is added.
        if (DXYFeedback.FBLoginProof != null) {
            try {
                if (DXYFeedback.FBLoginProof instanceof FBLoginProofForDoctor) {
                    String appUid = ((FBLoginProofForDoctor) DXYFeedback.FBLoginProof).getAppuid();

                    if (!TextUtils.isEmpty(appUid)) {
                        baseParams.put("appuid", appUid);

                        String appSignKey = ((FBLoginProofForDoctor) DXYFeedback.FBLoginProof).getAppSignKey();

                        if (!TextUtils.isEmpty(appSignKey)) {
                            //签名时间戳
                            String timestamp = String.valueOf(System.currentTimeMillis() / 1000L);
                            //随机生成的字符串，可以是字符＋数字
                            String noncestr = CommonHelper.randomString(32);

                            baseParams.put("timestamp", timestamp);

                            baseParams.put("noncestr", noncestr);

                            String appSign = sign(appSignKey, appUid, noncestr, timestamp);

                            baseParams.put("appsign", appSign);
                        }
                    }

                }
            } catch (Exception e) {
            }

        }
        return baseParams;
    }

    /**
     * Every value must be non-null, since toString is called on it; the parts are created with no
     * media type.
     */
    public static Map<String, RequestBody> getRequestBodyParams(Map<String, Object> params) {
        Map<String, RequestBody> requestBodyMap = new HashMap<>();
        Set<String> keySet = params.keySet();
        for (String key : keySet) {
            requestBodyMap.put(key, RequestBody.create(null, params.get(key).toString()));
        }

        return requestBodyMap;
    }

    /**
     * Joins the four values with colons in this fixed order before hashing, so key k, uid u1,
     * nonce N and time 12 give "k:u1:N:12"; any change of order or separator changes the resulting
     * sign.
     */
    public static String sign(String signKey, String appuid, String noncestr, String timestamp) {
        StringBuilder buff = new StringBuilder(128);
        buff.append(signKey);
        buff.append(':');
        buff.append(appuid);
        buff.append(':');
        buff.append(noncestr);
        buff.append(':');
        buff.append(timestamp);
        String sign = MD5Helper.toMD5(buff.toString());
        return sign;
    }

}
