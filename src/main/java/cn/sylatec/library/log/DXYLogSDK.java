package cn.sylatec.library.log;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * The old statistics entry points, sent through the current {@link LogAgent}: an event as is, a
 * page as one "app_p" event carrying its start (ct) and end (et) times, sent at onPageEnd.
 */
public class DXYLogSDK {

    private static final Map<String, Map<String, Object>> openPages = new HashMap<>();

    public static void onEvent(Context context, Map<String, Object> params) {
        LogAgent.onEvent(context, params);
    }

    public static synchronized void onPageStart(Context context, String pageName, Map<String, Object> params) {
        if (TextUtils.isEmpty(pageName)) {
            return;
        }
        Map<String, Object> page = params != null ? params : new HashMap<String, Object>();
        if (!page.containsKey("tp")) {
            page.put("tp", "app_p");
        }
        if (!page.containsKey("ct")) {
            page.put("ct", String.valueOf(System.currentTimeMillis()));
        }
        openPages.put(pageName, page);
    }

    public static synchronized void onPageEnd(Context context, String pageName) {
        if (TextUtils.isEmpty(pageName)) {
            return;
        }
        Map<String, Object> page = openPages.remove(pageName);
        if (page != null) {
            page.put("et", String.valueOf(System.currentTimeMillis()));
            LogAgent.onEvent(context, page);
        }
    }
}
