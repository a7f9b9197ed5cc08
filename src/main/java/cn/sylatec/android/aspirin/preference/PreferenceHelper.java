package cn.sylatec.android.aspirin.preference;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reader settings of the web article screen: the text size (shared with {@link AppPreferences}),
 * whether the first-article tip is still to be shown, and whether a refresh is waiting.
 */
public class PreferenceHelper {
    private static PreferenceHelper instance;
    private final Context context;
    private final SharedPreferences prefs;

    private PreferenceHelper(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences("aspirin_article_prefs", Context.MODE_PRIVATE);
    }

    public static synchronized PreferenceHelper getInstance(Context context) {
        if (instance == null) {
            instance = new PreferenceHelper(context.getApplicationContext());
        }
        return instance;
    }

    public int getFontSize() {
        return AppPreferences.getInstance(context).getFontSize();
    }

    public void setFontSize(int fontSize) {
        AppPreferences.getInstance(context).setFontSize(fontSize);
    }

    public boolean shouldShowArticleTip() {
        return prefs.getBoolean("show_article_tip", true);
    }

    public void setShowArticleTip(boolean show) {
        prefs.edit().putBoolean("show_article_tip", show).apply();
    }

    public boolean isRefreshPending() {
        return prefs.getBoolean("refresh_pending", false);
    }

    public void setRefreshPending(boolean pending) {
        prefs.edit().putBoolean("refresh_pending", pending).apply();
    }
}
