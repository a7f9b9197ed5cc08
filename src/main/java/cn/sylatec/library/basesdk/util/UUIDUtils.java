package cn.sylatec.library.basesdk.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;
import java.util.regex.Pattern;

/**
 * Builds the device code kept by {@link SDKUtils}: from device data when it can be read, else a
 * random value.
 */
public class UUIDUtils {

    private static final Pattern UUID_PATTERN =
            Pattern.compile("^[0-9a-fA-F]{8}-[0-9a-fA-F]{4}-[0-9a-fA-F]{4}-[0-9a-fA-F]{4}-[0-9a-fA-F]{12}$");

    /** A UUID in the 8-4-4-4-12 hex form. */
    public static boolean isValidUTDID(String uuid) {
        return !TextUtils.isEmpty(uuid) && UUID_PATTERN.matcher(uuid).matches();
    }

    public static String buildRandomUUID() {
        return UUID.randomUUID().toString();
    }

    /** A UUID from the hardware build fields, the same on every call on one device. */
    public static String buildUniqueUUID() {
        String seed = "35" + Build.BOARD + Build.BRAND + Build.DEVICE + Build.DISPLAY + Build.HOST
                + Build.ID + Build.MANUFACTURER + Build.MODEL + Build.PRODUCT + Build.TAGS
                + Build.TYPE + Build.USER;
        return UUID.nameUUIDFromBytes(seed.getBytes()).toString();
    }

    /** A UUID from the ANDROID_ID and the build fields; may throw SecurityException. */
    public static String buildDeviceUUID(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(androidId)) {
            return buildUniqueUUID();
        }
        String seed = androidId + Build.MANUFACTURER + Build.MODEL;
        return UUID.nameUUIDFromBytes(seed.getBytes()).toString();
    }

    /** A UUID bound to this device and this app's package. */
    public static String buildSpecialUUID(Context context) {
        String device;
        try {
            device = buildDeviceUUID(context);
        } catch (SecurityException e) {
            device = buildUniqueUUID();
        }
        return UUID.nameUUIDFromBytes((device + context.getPackageName()).getBytes()).toString();
    }
}
