/*
 * Typed accessors over SPUtils for the persisted hybrid state, each with a fixed key and a
 * default: test-package flag false, page path 1, version 1, test version 0 and user name null. The
 * getters cast the stored object, so each key must only ever be written with the matching type.
 */
package cn.sylatec.library.hybrid;

import android.content.Context;

import cn.sylatec.library.hybrid.utils.SPUtils;

public class HybridConfig {

    /**
     * 设置是否正在使用测试包（原资源备份在tmp中）
     */
    public static void setUseTmp(Context context, boolean isUseTmp) {
        SPUtils.put(context, "hybrid_is_use_tmp", isUseTmp);
    }

    /**
     * 判断是否正在使用测试包
     */
    public static boolean isUseTmp(Context context) {
        boolean isUseTmp = (Boolean)SPUtils.get(context, "hybrid_is_use_tmp", false);
        return isUseTmp;
    }

    /**
     * 获取当前登录用户的userName
     */
    public static String getUserName(Context context) {
        String userName  = (String) SPUtils.get(context, "hybrid_username", null);
        return userName;
    }

    /**
     * 设置资源包的存放的路径
     */
    public static void setHybridPath(Context context, int path) {
        SPUtils.put(context, "hybrid_path", path);
    }

    /**
     * 获取自定义webview的资源包路径
     */
    public static int getHybridPath(Context context) {
        // Only 2 means the downloaded resource folder; DXYHybridSDK.getHtmlFile treats any other
        // value as the bundled assets.
        int path = (Integer) SPUtils.get(context, "hybrid_path", 1);
        return path;
    }

    /**
     * 设置自定义webview的版本号
     */
    public static void setHybridVersion(Context context, int version) {
        SPUtils.put(context, "hybrid_version", version);
    }

    /**
     * 获取自定义webview的版本号
     */
    public static int getHybridVersion(Context context) {
        // With a default of 1, a fresh install compares server versions against 1 until
        // setDefaultRdsVersion or a successful update raises it.
        int version = (Integer) SPUtils.get(context, "hybrid_version", 1);
        return version;
    }

    /**
     * 设置自定义webview的测试包的版本号
     */
    public static void setHybridTestVersion(Context context, int testVersion) {
        SPUtils.put(context, "hybrid_test_version", testVersion);
    }

    /**
     * 获取自定义webview的测试资源包的版本号
     */
    public static int getHybridTestVersion(Context context) {
        int testVersion = (Integer) SPUtils.get(context, "hybrid_test_version", 0);
        return testVersion;
    }
}
