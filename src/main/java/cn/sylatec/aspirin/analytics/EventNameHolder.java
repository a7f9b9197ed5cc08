/*
 * Keeps one process-wide entry name that click handlers overwrite before navigating, so
 * StatEventLogger can attach the latest value as "dxa_entry" to every later event. Each setter
 * builds the name from a fixed prefix plus its arguments and replaces the previous value. Nothing
 * here clears it, so the last click stays in effect until another setter runs. The ad platform is
 * kept differently: it is read from and written to AppPreferences rather than held in a field.
 */
package cn.sylatec.aspirin.analytics;

import android.content.Context;

import cn.sylatec.aspirin.feature.common.draft.AppPreferences;

/**
 * 记录最近一次点击入口的事件名，统计时作为 dxa_entry 上报
 */
public class EventNameHolder {
    /**
     * Starts empty, which StatEventLogger treats as having no entry, so it skips "dxa_entry".
     */
    private static String eventName = "";

    /** Sets the entry event name as given (a screen's own entry name). */
    public static void setEventName(String name) {
        // Null is stored as empty, so getEventName() never returns null.
        eventName = name == null ? "" : name;
    }

    public static void setTopClickEvent(String positionId) {
        eventName = "event_homepage_top_click_" + positionId;
    }

    public static void setSearchClickEvent() {
        eventName = "event_homepage_search_click";
    }

    public static void setSpecialAreaClickEvent(String positionId) {
        eventName = "event_homepage_sepcial_area_click_" + positionId;
    }

    public static void setBannerClickEvent(int index, String id) {
        // Index 2 with id "abc" gives "event_homepage_banner_click_2_abc"; a null id becomes the
        // text "null" through string concatenation.
        eventName = "event_homepage_banner_click_" + index + "_" + id;
    }

    public static void setFeedClickEvent() {
        eventName = "event_homepage_feed_click";
    }

    public static void setQuestionPageClickEvent(String entryName) {
        eventName = "event_questionpage_click_" + entryName;
    }

    public static void setMinePageClickEvent(String mineEntryName) {
        eventName = "event_minepage_click_" + mineEntryName;
    }

    public static void setPopViewClickEvent(int index, String title) {
        eventName = "event_popView_click_" + index + "_" + title;
    }

    public static void setSpecialTopicClickEvent(int index, String title) {
        eventName = "event_special_topic_click_" + index + "_" + title;
    }

    public static void setDrugAskEvent(String title) {
        eventName = "event_drug_ask_" + title;
    }

    public static void setPaySuccessRecommendEvent() {
        eventName = "event_pay_success_recommend_doctor";
    }

    public static String getEventName() {
        return eventName;
    }

    public static void setAdPlatform(Context context, String adPlatform) {
        AppPreferences.saveDxaAdPlatform(context, adPlatform);
    }

    public static String getAdPlatform(Context context) {
        return AppPreferences.getDxaAdPlatform(context);
    }
}
