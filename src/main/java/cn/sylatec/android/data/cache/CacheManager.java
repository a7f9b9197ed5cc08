package cn.sylatec.android.data.cache;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The v1 app's caches: the files of the app's cache folder and the search history. "Clear cache"
 * on the v1 settings screen (PrefsActivity) empties both.
 */
public class CacheManager {

    private static final String PREFS = "v1_cache";
    private static final String KEY_SEARCH_HISTORY = "search_history";
    private static final String SEPARATOR = "\n";

    private static CacheManager instance;

    private final Context context;

    private CacheManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized CacheManager getInstance(Context context) {
        if (instance == null) {
            instance = new CacheManager(context);
        }
        return instance;
    }

    /** The words searched before, most recent first; empty when none. */
    public List<String> getSearchHistory() {
        List<String> history = new ArrayList<>();
        String stored = prefs().getString(KEY_SEARCH_HISTORY, "");
        for (String word : stored.split(SEPARATOR)) {
            if (!word.isEmpty()) {
                history.add(word);
            }
        }
        return history;
    }

    /** Deletes the cached files and the search history. */
    public void clear() {
        deleteChildren(context.getCacheDir());
        prefs().edit().remove(KEY_SEARCH_HISTORY).apply();
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static void deleteChildren(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            deleteChildren(child);
            child.delete();
        }
    }
}
