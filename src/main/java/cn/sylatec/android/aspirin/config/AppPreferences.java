package cn.sylatec.android.aspirin.config;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Flags of the v2-v3 main screen (NewMainActivity): whether the signed-in user's data has been
 * synced once, and whether the content cache is to be cleared at the next start.
 */
public class AppPreferences {

    private static final String PREFS = "app_preferences";
    private static final String KEY_DATA_SYNCED = "data_synced";
    private static final String KEY_CLEAR_CACHE = "should_clear_cache";

    private static AppPreferences instance;

    private final SharedPreferences prefs;

    private AppPreferences(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        prefs = app.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static synchronized AppPreferences getInstance(Context context) {
        if (instance == null) {
            instance = new AppPreferences(context);
        }
        return instance;
    }

    public boolean isDataSynced() {
        return prefs.getBoolean(KEY_DATA_SYNCED, false);
    }

    public void setDataSynced(boolean synced) {
        prefs.edit().putBoolean(KEY_DATA_SYNCED, synced).apply();
    }

    public boolean shouldClearCache() {
        return prefs.getBoolean(KEY_CLEAR_CACHE, false);
    }

    public void setShouldClearCache(boolean clear) {
        prefs.edit().putBoolean(KEY_CLEAR_CACHE, clear).apply();
    }
}
