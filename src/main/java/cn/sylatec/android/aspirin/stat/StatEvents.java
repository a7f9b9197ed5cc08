/*
 * Holds event-name string constants for the StatEventLogger subclass. Other classes call the
 * inherited static onEvent through StatEvents to log analytics events.
 */
package cn.sylatec.android.aspirin.stat;

import cn.sylatec.aspirin.analytics.StatEventLogger;

public class StatEvents extends StatEventLogger {

    public static String eventMineDrugsClick = "event_mine_drugs_click";

    public static String eventAppOpenedWithPush = "event_app_opend_with_push";

    public static String eventDidTapSpecialBanner = "event_did_tap_special_banner";

    public static String eventDidTapTypedSpecialTopic = "event_did_tap_typed_special_topic";

    public static String eventDidTapShareButton = "event_did_tap_share_button";
}
