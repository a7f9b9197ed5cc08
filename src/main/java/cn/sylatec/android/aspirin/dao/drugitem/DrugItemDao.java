/*
 * Keeps the drugs of each drug box in the drug_item table of the shared FamilyDatabase, with every
 * query and delete keyed by box_id. getDrugsByBox turns the rows into FamilyDrugItem objects, and
 * findByBoxId returns the same rows as a DrugItem list. isInBox only counts matching rows, save
 * writes a row with replace-on-conflict, and deleteByBox removes a whole box. One instance exists
 * per process, created by the first getInstance call.
 */
package cn.sylatec.android.aspirin.dao.drugitem;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.sylatec.android.aspirin.dao.FamilyDatabase;
import cn.sylatec.android.aspirin.entity.familyhealth.DrugItem;
import cn.sylatec.android.aspirin.entity.familyhealth.FamilyDrugItem;

import java.util.ArrayList;
import java.util.List;

/** The drugs kept in each drug box (table drug_item); a box is named by its createTime. */
public class DrugItemDao {

    /**
     * Created once; the Context given to later getInstance calls is ignored.
     */
    private static DrugItemDao instance;
    private final FamilyDatabase database;

    private DrugItemDao(Context context) {
        database = FamilyDatabase.getInstance(context);
    }

    /**
     * Synchronized so that two threads calling at the same time cannot each create an instance.
     */
    public static synchronized DrugItemDao getInstance(Context context) {
        if (instance == null) {
            instance = new DrugItemDao(context);
        }
        return instance;
    }

    public List<FamilyDrugItem> getDrugsByBox(long boxId) {
        List<FamilyDrugItem> items = new ArrayList<FamilyDrugItem>();
        // Passing null columns selects every column, and ordering by rowid returns the drugs in
        // the order their rows were inserted.
        Cursor cursor = database.getReadableDatabase().query("drug_item", null, "box_id = ?",
                new String[] { String.valueOf(boxId) }, null, null, "rowid");
        try {
            while (cursor.moveToNext()) {
                FamilyDrugItem item = new FamilyDrugItem();
                // getColumnIndexOrThrow throws IllegalArgumentException when a column is absent,
                // instead of reading index -1.
                item.boxId = cursor.getLong(cursor.getColumnIndexOrThrow("box_id"));
                item.drugId = cursor.getInt(cursor.getColumnIndexOrThrow("drug_id"));
                item.drugName = cursor.getString(cursor.getColumnIndexOrThrow("drug_name"));
                item.commonName = cursor.getString(cursor.getColumnIndexOrThrow("common_name"));
                item.company = cursor.getString(cursor.getColumnIndexOrThrow("company"));
                item.type = cursor.getInt(cursor.getColumnIndexOrThrow("type"));
                items.add(item);
            }
        } finally {
            // Closing in finally releases the cursor even when a column lookup throws partway
            // through the loop.
            cursor.close();
        }
        return items;
    }

    public List<DrugItem> findByBoxId(long boxId) {
        // Copies into a fresh list typed by the supertype, so callers may change it without
        // touching anything else.
        return new ArrayList<DrugItem>(getDrugsByBox(boxId));
    }

    public boolean isInBox(long boxId, int drugId) {
        Cursor cursor = database.getReadableDatabase().query("drug_item", new String[] { "drug_id" },
                "box_id = ? AND drug_id = ?", new String[] { String.valueOf(boxId), String.valueOf(drugId) },
                null, null, null);
        try {
            // Any matching row is enough; a box with no rows, or an unknown box, gives false.
            return cursor.getCount() > 0;
        } finally {
            cursor.close();
        }
    }

    public boolean isDrugInBox(long boxId, int drugId) {
        // Same answer as isInBox.
        return isInBox(boxId, drugId);
    }

    /** Adds the drug to its box (item.boxId), replacing the same drug in that box. */
    public void save(DrugItem item) {
        ContentValues values = new ContentValues();
        values.put("box_id", item.boxId);
        values.put("drug_id", item.drugId);
        values.put("drug_name", item.drugName);
        values.put("common_name", item.commonName);
        values.put("company", item.company);
        values.put("type", item.type);
        // CONFLICT_REPLACE deletes a row that clashes with a unique constraint and then inserts
        // this one.
        database.getWritableDatabase().insertWithOnConflict("drug_item", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void deleteByBox(long boxId) {
        // Deletes every drug of the box; a box with no rows deletes nothing.
        database.getWritableDatabase().delete("drug_item", "box_id = ?", new String[] { String.valueOf(boxId) });
    }
}
