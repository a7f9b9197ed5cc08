package cn.sylatec.android.aspirin.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.Toast;

import cn.sylatec.android.aspirin.common.utils.DoctorSignUtil;
import cn.sylatec.android.aspirin.common.utils.SSOUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Helpers of the older (Volley) screens: network state, request parameters and urls, answer
 * parsing, sizes, and the subscribed tags kept on the device.
 */
public class AppUtils {

    private static final String PREF_FILE = "aspirin_subscribe";

    public static boolean isNetworkAvailable(Context context) {
        return cn.sylatec.aspirin.util.AppUtils.isNetworkConnected(context);
    }

    public static boolean isLogin(Context context) {
        return SSOUtil.isLogin(context);
    }

    public static String getDeviceId(Context context) {
        return cn.sylatec.android.aspirin.common.utils.AppUtils.getUUID(context);
    }

    public static String getVersionName(Context context) {
        return cn.sylatec.aspirin.util.AppUtils.getVersionName(context);
    }

    /**
     * 32 random hex characters.
     */
    public static String getNonce(Context context) {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * The parameters every request carries: client, device, user, system and app version.
     */
    public static Map<String, String> getCommonParams(Context context) {
        Map<String, String> params = new HashMap<>();
        params.put("ac", "YOUR_APP_CLIENT_ID");
        params.put("mc", getDeviceId(context));
        params.put("u", SSOUtil.getUserName(context));
        params.put("vs", Build.VERSION.RELEASE);
        params.put("vc", getVersionName(context));
        params.put("hardName", Build.MODEL);
        return params;
    }

    public static Map<String, String> getBaseParams(Context context) {
        return getCommonParams(context);
    }

    /**
     * The common parameters, and for a logged-in user the signing fields (appuid, timestamp in
     * seconds, noncestr, appsign) computed as the other API layers do.
     */
    public static Map<String, String> getSignedParams(Context context, String url) {
        Map<String, String> params = getCommonParams(context);
        if (SSOUtil.isLogin(context)) {
            String appuid = SSOUtil.getAppUid(context);
            String noncestr = getNonce(context);
            String timestamp = String.valueOf(System.currentTimeMillis() / 1000L);
            params.put("appuid", appuid);
            params.put("timestamp", timestamp);
            params.put("noncestr", noncestr);
            params.put("appsign", DoctorSignUtil.sign(SSOUtil.getSignKey(context), appuid, noncestr, timestamp));
        }
        return params;
    }

    /**
     * Appends the parameters to the url as a query.
     */
    public static String buildUrl(String url, Map<String, String> params) {
        if (params == null || params.isEmpty()) {
            return url;
        }
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getValue() != null) {
                builder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        return builder.build().toString();
    }

    /**
     * Fills "{name}" placeholders of the url with the encoded parameter values; parameters without
     * a placeholder are appended as a query.
     */
    public static String formatUrl(String format, Map<String, String> params) {
        String url = format;
        Map<String, String> rest = new HashMap<>();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                String holder = "{" + entry.getKey() + "}";
                String value = entry.getValue() == null ? "" : entry.getValue();
                if (url.contains(holder)) {
                    url = url.replace(holder, Uri.encode(value));
                } else {
                    rest.put(entry.getKey(), value);
                }
            }
        }
        return buildUrl(url, rest);
    }

    /**
     * The answer text as JSON, or null when it is not JSON or reports an error.
     */
    public static JSONObject parseJson(String response) {
        if (TextUtils.isEmpty(response)) {
            return null;
        }
        try {
            return parseResponse(new JSONObject(response));
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * The answer itself, or null when it carries an "error" or "success": false.
     */
    public static JSONObject parseResponse(JSONObject response) {
        if (response == null || response.has("error") || !response.optBoolean("success", true)) {
            return null;
        }
        return response;
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static ProgressDialog showLoading(Activity activity) {
        ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }

    public static int dp2px(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }

    public static int dpToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dipToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static void saveSubscribedTagIds(Context context, String tagIds) {
        prefs(context).edit().putString("subscribed_tag_ids", tagIds).apply();
    }

    public static void saveSubscribedTagNames(Context context, String tagNames) {
        prefs(context).edit().putString("subscribed_tag_names", tagNames).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);
    }
}
