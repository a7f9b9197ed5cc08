package cn.sylatec.android.aspirin.preference;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reader settings of the older article screens kept on the device: the article text size and
 * whether an article sync is waiting to be done.
 */
public class AppPreferences {
    private static final String FILE = "aspirin_article_prefs";
    private static AppPreferences instance;
    private final SharedPreferences prefs;

    private AppPreferences(Context context) {
        prefs = context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static synchronized AppPreferences getInstance(Context context) {
        if (instance == null) {
            instance = new AppPreferences(context.getApplicationContext());
        }
        return instance;
    }

    /** The article text size in pixels of the page template; 16 until the reader changes it. */
    public int getFontSize() {
        return prefs.getInt("font_size", 16);
    }

    public void setFontSize(int fontSize) {
        prefs.edit().putInt("font_size", fontSize).apply();
    }

    public boolean isSyncPending() {
        return prefs.getBoolean("sync_pending", false);
    }

    public void setSyncPending(boolean pending) {
        prefs.edit().putBoolean("sync_pending", pending).apply();
    }
}
