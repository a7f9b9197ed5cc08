/*
 * Gets the device code. The transition path checks the app-private file, then the per-package
 * external file, then the external root file, and uses the first non-empty value. It then copies
 * that value into each cache level above where it was found, so the faster caches fill in. If
 * every cache is empty, it builds a code from device data and falls back to a random one if that
 * fails validation, then writes the code to all three places. resetCacheUUID rewrites all three
 * caches off the calling thread.
 */
package cn.sylatec.library.basesdk.util;

import android.content.Context;
import android.text.TextUtils;

public class SDKUtils {

    public static String getSpecialUUID(Context context) {
        String uuid = UUIDUtils.buildSpecialUUID(context);
        return uuid;
    }

    public static String getTransitionUUID(Context context) {
        String uuid = null;

        // 1、直接以文件类型的方式读取
        uuid = SDKCacheUtils.getUUIDFromApp(context);

        // A hit in the app file returns at once with no writes.
        if (TextUtils.isEmpty(uuid)) {
            // 读文件失败，读包名级SD卡目录
            uuid = SDKCacheUtils.getUUIDFromSD(context, 0);
            // The first non-empty hit wins; caches further down are not checked or compared.
            if (TextUtils.isEmpty(uuid)) {
                // 包名级目录无有效值，读SD卡根目录
                uuid = SDKCacheUtils.getUUIDFromSD(context, 1);
                if (TextUtils.isEmpty(uuid)) {
                    // SDCard都无值，正式开始构建UUID，进行缓存
                    uuid = buildUUID(context);
                    if (TextUtils.isEmpty(uuid) || !UUIDUtils.isValidUTDID(uuid)) {
                        // 真实获取设备信息失败，直接构建随机值的UUID
                        uuid = UUIDUtils.buildRandomUUID();
                        // The random code is cached only if it passes validation. Otherwise it is
                        // returned without being cached, so the next process builds a new one.
                        if (!TextUtils.isEmpty(uuid) && UUIDUtils.isValidUTDID(uuid)) {
                            SDKCacheUtils.saveUUIDToApp(context, uuid);
                            SDKCacheUtils.saveUUIDToSD(context, uuid, 0);
                            SDKCacheUtils.saveUUIDToSD(context, uuid, 1);
                        }
                    } else {
                        SDKCacheUtils.saveUUIDToApp(context, uuid);
                        SDKCacheUtils.saveUUIDToSD(context, uuid, 0);
                        SDKCacheUtils.saveUUIDToSD(context, uuid, 1);
                    }
                } else {
                    // Found only at the external root, so it is copied to the app file and the
                    // per-package folder.
                    SDKCacheUtils.saveUUIDToApp(context, uuid);
                    SDKCacheUtils.saveUUIDToSD(context, uuid, 0);
                }
            } else {
                // Found in the per-package folder, so only the app file is filled in.
                SDKCacheUtils.saveUUIDToApp(context, uuid);
            }
        }
        return uuid;
    }

    /**
     * A SecurityException from reading device data, for example a missing permission, switches to
     * buildUniqueUUID; other exceptions pass to the caller.
     */
    private static String buildUUID(Context context) {
        String builtUUID = null;
        try {
            builtUUID = UUIDUtils.buildDeviceUUID(context);
        } catch (SecurityException e) {
            builtUUID = UUIDUtils.buildUniqueUUID();
        }
        return builtUUID;
    }

    public static void resetCacheUUID(final Context context, final String uuid) {
        // Runs the three writes on a new thread so the caller does not wait for disk I/O. The
        // caller gets no signal when the writes finish or fail.
        Thread thread = new Thread(new Runnable() {

            @Override
            public void run() {
                SDKCacheUtils.saveUUIDToApp(context, uuid);
                SDKCacheUtils.saveUUIDToSD(context, uuid, 0);
                SDKCacheUtils.saveUUIDToSD(context, uuid, 1);
            }
        });
        thread.start();
    }
}
