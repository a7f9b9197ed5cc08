package cn.sylatec.android.data.cache;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;
import java.util.TreeMap;

/**
 * The v1 app's drug chest: serialized drugs kept under keys such as "drug42" (see
 * DrugDetailActivity). An entry marks a drug as a favourite; HomeChestActivity lists them all.
 */
public class CacheStore {

    private static final String PREFS = "v1_drug_chest";

    private static CacheStore instance;

    private final Context app;
    private final SharedPreferences prefs;

    private CacheStore(Context app) {
        this.app = app;
        prefs = app.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static synchronized CacheStore getInstance(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null || instance.app != app) {
            instance = new CacheStore(app);
        }
        return instance;
    }

    public boolean contains(String key) {
        return prefs.contains(key);
    }

    public String get(String key) {
        return prefs.getString(key, null);
    }

    public void put(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public void remove(String key) {
        prefs.edit().remove(key).apply();
    }

    /** Every entry, key to serialized value, in key order. */
    public Map getAll() {
        return new TreeMap(prefs.getAll());
    }
}
