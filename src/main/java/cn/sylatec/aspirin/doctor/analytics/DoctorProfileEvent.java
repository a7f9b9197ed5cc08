/*
 * Holds the event names logged for the doctor profile screens, along with a shared session id and
 * a mapping from an entry-source code to a readable label. The activities pass these names to the
 * onEvent methods that StatEventLogger provides.
 */
package cn.sylatec.aspirin.doctor.analytics;

import cn.sylatec.aspirin.analytics.StatEventLogger;

import java.util.UUID;

/**
 * 医生主页
 */
public class DoctorProfileEvent extends StatEventLogger {

    public static String newVolunteerEnter = "event_new_volunteer_enter_doctor_profile";
    public static String shareClick = "event_doctorprofile_share_click";
    public static String detail = "event_doctorprofile_detail";
    public static String followClick = "event_doctorprofile_follow_click";
    public static String contentClick = "event_doctorprofile_content_click";
    public static String contentMoreClick = "event_doctorprofile_content_more_click";
    public static String numberClick = "event_doctorprofile_number_click";
    public static String locationClick = "event_doctorprofile_location_click";
    public static String bottomClick = "event_doctorprofile_bottom_click";
    public static String referralClick = "event_doctorprofile_referral_click";

    /**
     * This is shared static state. It stays null until refreshSessionId is first called, and every
     * caller sees the latest value.
     */
    public static String sessionId;

    /**
     * Source 1 and source 4 each get their own label. Any other value, including 0 or a negative
     * number, falls through to the default doctor-profile label.
     */
    public static String getSourceName(int source) {
        String result;
        switch (source) {
            case 1:
                result = "首页快速提问进入";
                break;
            case 4:
                result = "问诊页面快速提问进入";
                break;
            default:
                result = "医生主页进入";
                break;
        }
        return result;
    }

    public static void refreshSessionId() {
        // Each call replaces the previous id with a new random UUID string.
        sessionId = UUID.randomUUID().toString();
    }
}
