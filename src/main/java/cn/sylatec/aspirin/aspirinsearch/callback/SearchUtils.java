/*
 * Holds a shared search session id and maps numeric tab type codes to Chinese tab labels; the id
 * stays empty until refreshSessionId is first called.
 */
package cn.sylatec.aspirin.aspirinsearch.callback;

import cn.sylatec.aspirin.analytics.StatEventLogger;

import java.util.UUID;

public class SearchUtils extends StatEventLogger {

    public static String sessionId = "";

    /**
     * Several codes share one label, as 4, 5 and 6 do; any code without a case, such as 2 or 0,
     * falls to the default label.
     */
    public static String getTabName(int type) {
        String tabName;
        switch (type) {
            case 1:
                tabName = "首页";
                break;
            case 4:
            case 5:
            case 6:
                tabName = "找药品";
                break;
            case 7:
                tabName = "查疾病";
                break;
            case 3:
                tabName = "查医院";
                break;
            default:
                tabName = "其它";
                break;
        }
        return tabName;
    }

    public static void refreshSessionId() {
        sessionId = UUID.randomUUID().toString();
    }
}
