/*
 * Static helpers shared by the app: lenient JSON readers, progress dialogs and toasts, storage
 * paths, file-size text, stream reading and logging. The opt readers never throw: a null object, a
 * missing key or a wrong type gives the fallback, and the get methods at the end only forward to
 * them. Storage helpers build on each other, from the mounted check to the sdcard path, then the
 * dxy folder, then its cache subfolder, creating folders on the way.
 */
package cn.sylatec.sso.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppUtil {
    public static int optInt(JSONObject json, String name, int fallback) {
        try {
            if (json == null || !json.has(name))
                return fallback;
            return json.getInt(name);
        } catch (Exception e) {
            return fallback;
        }
    }

    public static ProgressDialog showLoadingDialog(Activity context) {
        return showProgressDialog(context, "  请稍候...");
    }

    public static ProgressDialog showProgressDialog(Activity context,
            String message) {
        // Walks up at most two parent levels so the dialog attaches to the outermost activity when
        // this one is nested.
        if (context.getParent() != null) {
            context = context.getParent();
            if (context.getParent() != null)
                context = context.getParent();
        }
        ProgressDialog progressDialog = ProgressDialog.show(context, "", message);
        progressDialog.getWindow().setGravity(Gravity.CENTER);
        // Back can dismiss the dialog; CancelListener receives the resolved activity, not the one
        // passed in.
        progressDialog.setCancelable(true);
        progressDialog.setOnCancelListener(new CancelListener(context));
        return progressDialog;
    }

    /**
     * Returns a boxed Long; the two-argument form supplies 0 as the fallback.
     */
    public static Long optLong(JSONObject json, String name, Long fallback) {
        try {
            if (json == null || !json.has(name))
                return fallback;
            return json.getLong(name);
        } catch (Exception e) {
            return fallback;
        }
    }

    /**
     * Null when external storage isn't mounted.
     */
    public static String getSdcardPath() {
        String sdCardPath = null;
        boolean exist = isSdcardMounted();
        if (exist) {
            sdCardPath = Environment.getExternalStorageDirectory().toString();
        }
        return sdCardPath;
    }

    /**
     * Truncates to two decimals rather than rounding: 1536 gives 153600 / 1024 = 150, so "1.5KB",
     * and 3200000 gives 305 hundredths, so "3.05M". Sizes under 1024, negatives included, print as
     * bytes.
     */
    public static String formatFileSize(long size) {
        String formatSize = "";
        if (size < 1024) {
            formatSize = size + "B";
        } else if (size < 1024 * 1024 && size >= 1024) {
            int num = (int) (size * 100 / 1024);
            double result = num / 100.00;
            formatSize = result + "KB";
        } else if (size >= 1024 * 1024) {
            int num = (int) (size * 100 / (1024 * 1024));
            double result = num / 100.00;
            formatSize = result + "M";
        }
        return formatSize;
    }

    /**
     * Decodes as UTF-8 and appends a newline after every line, so non-empty output always ends
     * with one and CRLF endings come out as LF. Closing in finally also closes the given stream.
     */
    public static String readStream(InputStream is) throws IOException {
        String line = "";
        StringBuffer total = new StringBuffer();

        // Wrap a BufferedReader around the InputStream
        InputStreamReader isr = new InputStreamReader(is, "UTF-8");
        BufferedReader rd = new BufferedReader(isr);

        // Read response until the end
        try {
            while ((line = rd.readLine()) != null) {
                total.append(line.toString() + "\n");
            }
        } finally {
            isr.close();
            rd.close();
        }

        return total.toString();
    }

    public static String optString(JSONObject json, String name) {
        return optString(json, name, "");
    }

    /**
     * Trims the value and maps the text null to empty, not to the fallback; the fallback applies
     * only to a null object, a missing key or an error.
     */
    public static String optString(JSONObject json, String name, String fallback) {
        try {
            if (json == null || !json.has(name))
                return fallback;
            String result = json.getString(name).trim();
            if (result.equals("null"))
                result = "";
            return result;
        } catch (Exception e) {
            return fallback;
        }
    }

    /**
     * Unlike the by-name variant, which returns an empty object, this returns null for an
     * out-of-range index or a non-object element.
     */
    public static JSONObject optJSONObject(JSONArray json, int i) {
        try {
            if (json == null || i < 0 || i >= json.length())
                return null;
            return json.getJSONObject(i);
        } catch (JSONException e) {
            return null;
        }
    }

    public static void showToast(Context context, CharSequence message) {
        // Null or empty messages show nothing.
        if (message == null || message.length() <= 0)
            return;
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void logError(String tag, String message) {
        Log.e(tag, message);
    }

    /**
     * Any exception from the lookup is printed and treated as offline; a network that is present
     * but unavailable also gives false.
     */
    public static boolean isNetworkAvailable(Context context) {
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager.getActiveNetworkInfo();
            if (info != null && info.isAvailable()) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Example: null, "  " and " null " all count as empty.
     */
    public static boolean isEmptyString(String value) {
        return value == null || value.trim().length() == 0
                || value.trim().equals("null");
    }

    public static boolean optBoolean(JSONObject json, String name,
            boolean fallback) {
        try {
            if (json == null || !json.has(name))
                return fallback;
            return json.getBoolean(name);
        } catch (Exception e) {
            return fallback;
        }
    }

    /**
     * On any failure, a null array included, the partial result is dropped and an empty array
     * returned.
     */
    public static String[] toStringArray(JSONArray array) {
        String[] result = null;
        try {
            result = new String[array.length()];
            for (int i = 0; i < array.length(); i++) {
                String s = array.getString(i);
                result[i] = s;
            }
        } catch (Exception e) {
            result = new String[0];
        }
        return result;
    }

    public static int optInt(JSONObject json, String name) {
        return optInt(json, name, 0);
    }

    public static Long optLong(JSONObject json, String name) {
        return optLong(json, name, Long.valueOf(0L));
    }

    /**
     * Only MEDIA_MOUNTED counts, so read-only storage reports false.
     */
    public static boolean isSdcardMounted() {
        String state = Environment.getExternalStorageState();
        return state.equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * A missing key gives a new empty array; a value that can't be read as an array also logs the
     * whole object under tag test.
     */
    public static JSONArray optJSONArray(JSONObject json, String name) {
        try {
            if (json == null || !json.has(name))
                return new JSONArray();
            return json.getJSONArray(name);
        } catch (Exception e) {
            logError("test", json.toString());
            return new JSONArray();
        }
    }

    /**
     * 获取dxy的外存文件夹
     *
     * @return
     */
    public static String getDxyDirectory() {
        // Creates the folder when absent and returns its absolute path without a trailing slash.
        String path = getSdcardPath() + "/dxy/";
        File dir = new File(path);

        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /**
     * 获取缓存文件夹
     *
     * @return
     */
    public static String getCacheDirectory() {
        // Calls getDxyDirectory first so the parent exists, then creates cache inside it.
        String dxyPath = getDxyDirectory() + File.separator + "cache";
        File dir = new File(dxyPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    public static boolean isNotEmptyString(String str) {
        return !isEmptyString(str);
    }

    /**
     * Empty or null-text input returns empty text instead of being parsed.
     */
    public static CharSequence parseHtml(String text) {
        return isNotEmptyString(text) ? Html.fromHtml(text) : "";
    }

    /**
     * A missing key or non-object value gives a fresh empty object, never null.
     */
    public static JSONObject optJSONObject(JSONObject jsonObject, String name) {
        try {
            if (jsonObject == null || !jsonObject.has(name))
                return new JSONObject();
            return jsonObject.getJSONObject(name);
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    /**
     * Debug output goes through Log.e under tag test, so it appears at error level.
     */
    public static void logDebug(String message) {
        logError("test", message);
    }


    /*
     * The same readers under the get* names the model classes call them by.
     */

    public static String getString(JSONObject json, String name) {
        return optString(json, name);
    }

    public static String getString(JSONObject json, String name, String fallback) {
        return optString(json, name, fallback);
    }

    public static int getInt(JSONObject json, String name) {
        return optInt(json, name);
    }

    public static int getInt(JSONObject json, String name, int fallback) {
        return optInt(json, name, fallback);
    }

    public static boolean getBoolean(JSONObject json, String name, boolean fallback) {
        return optBoolean(json, name, fallback);
    }

    public static JSONArray getArray(JSONObject json, String name) {
        return optJSONArray(json, name);
    }

    public static JSONArray getJSONArray(JSONObject json, String name) {
        return optJSONArray(json, name);
    }

    public static JSONObject getObject(JSONObject json, String name) {
        return optJSONObject(json, name);
    }

    public static JSONObject getObjectAt(JSONArray json, int i) {
        return optJSONObject(json, i);
    }

    /**
     * Like getObjectAt, returns null rather than an empty object for a bad index.
     */
    public static JSONObject getJSONObject(JSONArray json, int i) {
        return optJSONObject(json, i);
    }

    public static boolean isNotEmpty(String value) {
        return isNotEmptyString(value);
    }

    public static boolean isEmpty(String value) {
        return isEmptyString(value);
    }

    public static String getCachePath() {
        return getCacheDirectory();
    }
}
