package cn.sylatec.library.log.util;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import cn.sylatec.library.basesdk.DXYBaseSDK;
import cn.sylatec.library.log.DXYLogConfig;
import cn.sylatec.library.log.net.NetworkTypes;

import java.io.File;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Helpers of the old statistics SDK (DXYLogImpl): device and app facts, file locations and the
 * AES encryption of a log batch.
 */
public class DXYLogUtil {

    private static final SecureRandom RANDOM = new SecureRandom();

    /** Manufacturer and model, e.g. "Google_Pixel 3". */
    public static String getPhoneType() {
        return Build.MANUFACTURER + "_" + Build.MODEL;
    }

    public static String getAppVersion(Context context) {
        return DXYBaseSDK.getAppVersionName(context);
    }

    public static String getDeviceCode(Context context) {
        return DXYBaseSDK.getDeviceCode(context);
    }

    public static String getNetWorkType(Context context) {
        return NetworkTypes.getNetworkType(context);
    }

    /** length random digits. */
    public static String getRandomNum(int length) {
        StringBuilder builder = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            builder.append(RANDOM.nextInt(10));
        }
        return builder.toString();
    }

    /** The folder relPath on external storage, created when missing. */
    public static String getZipSDPath(String relPath) {
        File dir = new File(Environment.getExternalStorageDirectory(), relPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    public static void printLog(String message) {
        if (DXYLogConfig.IsPrintLog) {
            Log.i("DXYLog", message);
        }
    }

    /** AES/ECB/PKCS5 of content with key, Base64; null when either is empty or it fails. */
    public static String getEncryptContent(String content, String key) {
        if (TextUtils.isEmpty(content) || TextUtils.isEmpty(key)) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes("utf-8"), "AES"));
            return Base64.encodeToString(cipher.doFinal(content.getBytes("utf-8")), Base64.DEFAULT);
        } catch (Exception e) {
            return null;
        }
    }
}
