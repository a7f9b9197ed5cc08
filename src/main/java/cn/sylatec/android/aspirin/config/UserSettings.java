/*
 * One shared instance over a private "user_settings" file that holds the sign-in flag, user id,
 * token and unread notice count. Each setter writes one key with apply, and only the sign-in flag
 * has a reader here.
 */
package cn.sylatec.android.aspirin.config;

import android.content.Context;
import android.content.SharedPreferences;

/** The signed-in user's settings kept by the older screens: signed in, user id, token, unread notices. */
public class UserSettings {

    private static UserSettings instance;
    private final SharedPreferences preferences;

    private UserSettings(Context context) {
        // The application context is kept so that the lasting instance does not hold on to the
        // first caller's Activity.
        preferences = context.getApplicationContext().getSharedPreferences("user_settings", Context.MODE_PRIVATE);
    }

    public static synchronized UserSettings getInstance(Context context) {
        if (instance == null) {
            instance = new UserSettings(context);
        }
        return instance;
    }

    public boolean isLoggedIn() {
        // Reads false until setLoggedIn(true) has been called.
        return preferences.getBoolean("logged_in", false);
    }

    public void setLoggedIn(boolean loggedIn) {
        preferences.edit().putBoolean("logged_in", loggedIn).apply();
    }

    public void setUserId(long userId) {
        preferences.edit().putLong("user_id", userId).apply();
    }

    public void setUserToken(String token) {
        preferences.edit().putString("user_token", token).apply();
    }

    public void setNotifyCount(int count) {
        preferences.edit().putInt("notify_count", count).apply();
    }
}
