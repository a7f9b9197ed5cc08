/*
 * Holds process-wide static state: a category string and the application Context.
 */
package cn.sylatec.aspirin;

import android.content.Context;

import cn.sylatec.aspirin.feature.common.glide.RxRequestManager;

public class AppGlobals {

    public static String category = "General";

    private static Context appContext;

    public static void setCategory(String category) {
        AppGlobals.category = category;
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static void setAppContext(Context appContext) {
        AppGlobals.appContext = appContext;
    }

    public static RxRequestManager getTracker() {
        // Hands the stored context to RxRequestManager.create, so the context is null here until
        // setAppContext has run.
        return RxRequestManager.create(getAppContext());
    }
}
