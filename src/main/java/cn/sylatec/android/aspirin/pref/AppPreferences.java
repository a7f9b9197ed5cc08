/*
 * Keeps one process-wide instance over the private family_health preferences file, opened through
 * the application context, and the member name reads as null until first set.
 */
package cn.sylatec.android.aspirin.pref;

import android.content.Context;
import android.content.SharedPreferences;

/** The family-health screens' settings: the member (drug box name) currently chosen. */
public class AppPreferences {

    private static final String FILE = "family_health";
    private static final String CURRENT_MEMBER = "current_member";

    private static AppPreferences instance;
    private final SharedPreferences preferences;

    private AppPreferences(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so concurrent first calls create one instance. The context passed on later
     * calls is ignored.
     */
    public static synchronized AppPreferences getInstance(Context context) {
        if (instance == null) {
            instance = new AppPreferences(context);
        }
        return instance;
    }

    public String getCurrentMember() {
        return preferences.getString(CURRENT_MEMBER, null);
    }

    /** null clears the choice. */
    public void setCurrentMember(String name) {
        // apply writes to disk in the background, but getCurrentMember sees the new value at once.
        preferences.edit().putString(CURRENT_MEMBER, name).apply();
    }
}
