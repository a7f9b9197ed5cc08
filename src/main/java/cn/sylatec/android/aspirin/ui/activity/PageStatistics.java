package cn.sylatec.android.aspirin.ui.activity;

import android.content.Context;
import android.content.SharedPreferences;

import com.umeng.analytics.MobclickAgent;

/**
 * The v1 screens' use counts: record() counts one use of the screen, flush() reports the counts
 * kept so far to the analytics SDK (one "page_use" event per use, labelled with the screen) and
 * clears them.
 */
public class PageStatistics {

    private static final String PREFS = "page_statistics";

    private final Context context;
    private final String page;

    public PageStatistics(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.page = context.getClass().getSimpleName();
    }

    public void record() {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        prefs.edit().putInt(page, prefs.getInt(page, 0) + 1).apply();
    }

    /** The uses counted and not yet reported. */
    public int pending() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt(page, 0);
    }

    public void flush() {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        int count = prefs.getInt(page, 0);
        for (int i = 0; i < count; i++) {
            MobclickAgent.onEvent(context, "page_use", page);
        }
        prefs.edit().remove(page).apply();
    }
}
