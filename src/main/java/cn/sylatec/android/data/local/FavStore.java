package cn.sylatec.android.data.local;

import android.content.Context;
import android.content.SharedPreferences;

import cn.sylatec.sso.util.SerializeUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * The v1 article favourites kept on the device: a map from the article id (as a String) to its
 * FavItem, saved whole, and a flag telling that it changed since the last upload.
 */
public class FavStore {

    private static final String PREFS = "v1_favorites";
    private static final String KEY_MAP = "fav_map";
    private static final String KEY_CHANGED = "fav_changed";

    private static FavStore instance;

    private final Context app;
    private final SharedPreferences prefs;

    private FavStore(Context app) {
        this.app = app;
        prefs = app.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static synchronized FavStore getInstance(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null || instance.app != app) {
            instance = new FavStore(app);
        }
        return instance;
    }

    /** The saved map, or null when none was saved. */
    public Map getFavMap() {
        String stored = prefs.getString(KEY_MAP, null);
        return stored == null ? null : (Map) SerializeUtil.deserialize(stored);
    }

    public void saveFavMap(Map favMap) {
        prefs.edit().putString(KEY_MAP, SerializeUtil.serialize(new HashMap(favMap))).apply();
    }

    public void setFavChanged(boolean changed) {
        prefs.edit().putBoolean(KEY_CHANGED, changed).apply();
    }
}
