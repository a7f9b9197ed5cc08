package cn.sylatec.android.aspirin.dao.drugname;

import android.content.Context;
import android.database.Cursor;

import cn.sylatec.android.aspirin.dao.FamilyDatabase;

/**
 * The drug names a member's diet advice is built from (table drug_name), per drug box (named by
 * its createTime). A box with names is in use by the diet advice.
 */
public class DrugNameDao {

    private static DrugNameDao instance;
    private final FamilyDatabase database;

    private DrugNameDao(Context context) {
        database = FamilyDatabase.getInstance(context);
    }

    public static synchronized DrugNameDao getInstance(Context context) {
        if (instance == null) {
            instance = new DrugNameDao(context);
        }
        return instance;
    }

    public boolean isInUse(long boxId) {
        Cursor cursor = database.getReadableDatabase().query("drug_name", new String[] { "name" }, "box_id = ?",
                new String[] { String.valueOf(boxId) }, null, null, null);
        try {
            return cursor.getCount() > 0;
        } finally {
            cursor.close();
        }
    }

    public void deleteByBox(long boxId) {
        database.getWritableDatabase().delete("drug_name", "box_id = ?", new String[] { String.valueOf(boxId) });
    }
}
