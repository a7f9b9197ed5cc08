package cn.sylatec.android.aspirin.dao.history;

import android.content.Context;

import cn.sylatec.android.aspirin.dao.FamilyDatabase;

/** The local store of the articles read on the older screens (table read_history); signing out clears it. */
public class ReadHistoryDao {

    private static ReadHistoryDao instance;
    private final FamilyDatabase database;

    private ReadHistoryDao(Context context) {
        database = FamilyDatabase.getInstance(context);
    }

    public static synchronized ReadHistoryDao getInstance(Context context) {
        if (instance == null) {
            instance = new ReadHistoryDao(context);
        }
        return instance;
    }

    public void deleteAll() {
        database.getWritableDatabase().delete("read_history", null, null);
    }
}
