package cn.sylatec.android.aspirin.common.util;

import android.content.Context;

import cn.sylatec.android.aspirin.common.utils.DxyAnalyticsUtil;

/**
 * Page and event statistics of the older screens, sent through DxyAnalyticsUtil.
 */
public class Analytics {

    public static void onEvent(Context context, String pageName, String eventId) {
        DxyAnalyticsUtil.EventAnalytics(context, pageName, eventId);
    }

    /**
     * An event about one object (e.g. a tag or article id).
     */
    public static void onEvent(Context context, String pageName, String eventId, String objectId) {
        DxyAnalyticsUtil.EventAnalytics(context, pageName, eventId, objectId, "", "", null);
    }

    public static void onPageStart(Context context, String pageName) {
        DxyAnalyticsUtil.PageAnalyticsStart(context, pageName);
    }

    public static void onPageEnd(Context context, String pageName) {
        DxyAnalyticsUtil.PageAnalyticsEnd(context, pageName);
    }
}
