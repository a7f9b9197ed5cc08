/*
 * Opens the private "aspirin_wear" preference file from the application context, so the helper
 * never holds on to an activity.
 */
package cn.sylatec.android.aspirin.wear;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The preference file of the watch link.
 */
public class PreferencesHelper {

    private final SharedPreferences preferences;

    public PreferencesHelper(Context context) {
        preferences = context.getApplicationContext()
                .getSharedPreferences("aspirin_wear", Context.MODE_PRIVATE);
    }
}
