package cn.sylatec.android.aspirin.dao.search;

import android.content.Context;

import cn.sylatec.android.aspirin.dao.FamilyDatabase;

/** The local store of the search terms typed on the older screens (table search_history); signing out clears it. */
public class SearchHistoryDao {

    private static SearchHistoryDao instance;
    private final FamilyDatabase database;

    private SearchHistoryDao(Context context) {
        database = FamilyDatabase.getInstance(context);
    }

    public static synchronized SearchHistoryDao getInstance(Context context) {
        if (instance == null) {
            instance = new SearchHistoryDao(context);
        }
        return instance;
    }

    public void deleteAll() {
        database.getWritableDatabase().delete("search_history", null, null);
    }
}
