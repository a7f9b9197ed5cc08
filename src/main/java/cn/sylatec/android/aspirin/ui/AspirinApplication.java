package cn.sylatec.android.aspirin.ui;

import cn.sylatec.android.aspirin.application.AspirinApplicationLike;

/**
 * App-wide page state of the v4-v5 screens: the page key sent as "rpg" with analytics, the
 * current and named page, and the market channel sent as "cn" with every request. The running
 * application is application.AspirinApplication; this class only holds these values.
 */
public class AspirinApplication {

    /**
     * Page key of the screen on top, sent as "rpg".
     */
    public static String STATISTICS_RPG = "";

    public static String currentPage = "";

    public static String pageName = "";

    /**
     * Market channel of this build. AspirinApplicationLike reads it at start-up; this class is
     * first loaded by a request or a screen, after that.
     */
    public static String UMENGT_CHANNEL_NAME = AspirinApplicationLike.UMENG_CHANNEL_NAME;
}
