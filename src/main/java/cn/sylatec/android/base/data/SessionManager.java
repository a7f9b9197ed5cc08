package cn.sylatec.android.base.data;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The v1 app's per-user settings (MyApplication.sessionManager): the search radius chosen for the
 * hospital map and whether the search page still shows its tip.
 */
public class SessionManager {

    private static final String PREFS = "session";
    private static final String KEY_RADIUS_INDEX = "radius_index";
    private static final String KEY_SHOW_SEARCH_TIP = "show_search_tip";

    private final SharedPreferences prefs;

    public SessionManager(Context context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Index into R.array.map_radius; the first radius until one is chosen. */
    public int getRadiusIndex() {
        return prefs.getInt(KEY_RADIUS_INDEX, 0);
    }

    public boolean shouldShowSearchTip() {
        return prefs.getBoolean(KEY_SHOW_SEARCH_TIP, true);
    }

    public void setShowSearchTip(boolean show) {
        prefs.edit().putBoolean(KEY_SHOW_SEARCH_TIP, show).apply();
    }
}
