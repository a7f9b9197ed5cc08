/*
 * Maps the mutable environment name to the app's server hosts and debug flags. Each lookup
 * switches on that name and treats an unknown name as "product". The aspirin.server system
 * property can override the web, ask and drugs hosts.
 */
package cn.sylatec.aspirin;

import android.text.TextUtils;

import cn.sylatec.aspirin.feature.common.glide.NoopUtil;

public class AppEnvironment {
    /**
     * Read on every call, so changing it at runtime changes the URLs that later calls return.
     * Expected values are "product", "develop" and "preview".
     */
    public static String environment = "product";

    /**
     * true if environment is develop
     */
    public static boolean isDevelop() {
        switch (environment) {
            case "product":
                return false;
            case "develop":
                return true;
            case "preview":
                return false;
            default:
                return false;
        }
    }

    /**
     * Ranks the environments as product 0, preview 1 and develop 2. An unrecognised name counts as
     * 0.
     */
    public static int getEnvLevel() {
        switch (environment) {
            case "product":
                return 0;
            case "develop":
                return 2;
            case "preview":
                return 1;
            default:
                return 0;
        }
    }

    public static String getBaseUrl() {
        // The property override wins over every environment. The same check opens getAskUrl and
        // getDrugsUrl.
        if (serverUrl() != null) return serverUrl();
        switch (environment) {
            case "product":
                return "https://web.example/";
            case "develop":
                return "https://web-dev.example/";
            case "preview":
                return "https://web-preview.example/";
            default:
                return "https://web.example/";
        }
    }

    public static String getAskUrl() {
        if (serverUrl() != null) return serverUrl();
        switch (environment) {
            case "product":
                return "https://ask.example/";
            case "develop":
                return "https://ask-dev.example/";
            case "preview":
                return "https://ask-preview.example/";
            default:
                return "https://ask.example/";
        }
    }

    public static String getDrugsUrl() {
        if (serverUrl() != null) return serverUrl();
        switch (environment) {
            case "product":
                return "https://drugs.example/";
            case "develop":
            // Preview shares the develop drugs host, so only product gets the production drugs
            // server.
            case "preview":
                return "https://drugs-dev.example/";
            default:
                return "https://drugs.example/";
        }
    }

    public static String getShareUrl() {
        // Does not consult serverUrl(), so the share link keeps its real host even when
        // aspirin.server is set.
        switch (environment) {
            case "product":
                return "https://ask.example/index#/activity-share?activity_id=33";
            case "develop":
            case "preview":
                return "https://ask-dev.example/index#/activity-share?activity_id=33";
            default:
                return "https://ask.example/index#/activity-share?activity_id=33";
        }
    }

    /**
     * 是否开启调试模式
     */
    public static boolean debugMode = false;

    /**
     * If true, no debug tool will be shown.
     */
    public static boolean disabled = false;

    /**
     * 未禁用时，以下其中一个满足就会显示调试工具：
     *
     * 1.非生产环境(包括 develop(开发环境)和 preview(预上线环境)).
     *
     * 2.debugMode 为 true.
     *
     * 3.NoopUtil.isEnabled() 为 true.
     */

    public static boolean shouldShowDebugTools() {
        // Being disabled overrides every other condition. Otherwise any one condition from the
        // comment above is enough to show the tools.
        return !disabled && ((!TextUtils.equals(environment, "product") || debugMode)
                || NoopUtil.isEnabled());
    }

    /**
     * The system property aspirin.server (e.g. http://127.0.0.1:8080/) points every server the app
     * talks to at one host, the local stand-in server; unset, the hosts above apply.
     */
    public static String serverUrl() {
        String s = System.getProperty("aspirin.server");
        return s == null || s.isEmpty() ? null : (s.endsWith("/") ? s : s + "/");
    }

    /**
     * A library client's own URL moved onto the aspirin.server host, keeping its path; unchanged
     * when the property is unset.
     */
    public static String server(String url) {
        String s = serverUrl();
        if (s == null) return url;
        int p = url.indexOf("://"), q = p < 0 ? -1 : url.indexOf('/', p + 3);
        return s + (q < 0 ? "" : url.substring(q + 1));
    }
}
