/*
 * Turns a statistics event into a local broadcast: the intent carries the event id and page name
 * under the extra keys below, and only receivers registered with LocalBroadcastManager in the same
 * process get it.
 */
package cn.sylatec.sso.v2.util;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

/**
 * Reports SSO statistics events as a local broadcast {@link #ACTION} carrying the event id and
 * the page name, for the host app's analytics to pick up.
 */
public class StaticsUtils {

    public static final String ACTION = "cn.sylatec.sso.v2.STATICS_EVENT";
    public static final String EXTRA_EVENT_ID = "eventId";
    public static final String EXTRA_PAGE_NAME = "pageName";

    /**
     * Page names go in EXTRA_PAGE_NAME; the event ids below go in EXTRA_EVENT_ID.
     */
    public static final String PAGE_NAME_LOGIN = "app_p_sso_login";
    public static final String PAGE_NAME_REG = "app_p_sso_register";

    public static final String EVENT_ID_VERIFICATION_CODE = "app_e_sso_verification_code";
    public static final String EVENT_ID_VERIFICATION_CODE_CHANGE = "app_e_sso_verification_code_change";
    public static final String EVENT_ID_VERIFICATION_CODE_FAIL = "app_e_sso_verification_code_fail";
    public static final String EVENT_ID_MOBILE_CODE = "app_e_sso_mobile_code";
    public static final String EVENT_ID_MOBILE_SUBMIT = "app_e_sso_mobile_submit";

    /**
     * A null context sends nothing; a null event id or page name is put into the intent as it is.
     */
    public static void sendBroadcast(Context context, String eventId, String pageName) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(ACTION);
        intent.putExtra(EXTRA_EVENT_ID, eventId);
        intent.putExtra(EXTRA_PAGE_NAME, pageName);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
