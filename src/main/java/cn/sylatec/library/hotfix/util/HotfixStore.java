/*
 * Keeps one process-wide HotfixStore that remembers the MD5 of the last installed patch in private
 * preferences. It also tells callers whether Tinker is ready to take a patch.
 */
package cn.sylatec.library.hotfix.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.tinker.lib.tinker.Tinker;

/**
 * Hot-fix state kept in preferences: the MD5 of the last installed patch.
 */
public class HotfixStore {

    private static final String PREFS = "dxy_hotfix";
    private static final String KEY_PATCH_MD5 = "patch_md5";

    private static HotfixStore instance;

    private final Context context;
    private final SharedPreferences prefs;

    private HotfixStore(Context context) {
        // Holds the application context so the singleton never keeps an activity alive.
        this.context = context.getApplicationContext();
        this.prefs = this.context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static synchronized HotfixStore getInstance(Context context) {
        if (instance == null) {
            instance = new HotfixStore(context);
        }
        return instance;
    }

    /** A patch is looked for only when Tinker was installed and is enabled. */
    public boolean needsPatch() {
        try {
            // Any error from Tinker, including its not being set up, is caught and counts as no
            // patch being needed.
            return Tinker.isTinkerInstalled() && Tinker.with(context).isTinkerEnabled();
        } catch (Throwable e) {
            return false;
        }
    }

    public String getPatchMd5() {
        // Returns the default when no MD5 has been saved yet.
        return prefs.getString(KEY_PATCH_MD5, "");
    }

    public void setPatchMd5(String md5) {
        // apply writes to disk in the background, but getPatchMd5 sees the new value at once.
        prefs.edit().putString(KEY_PATCH_MD5, md5).apply();
    }
}
