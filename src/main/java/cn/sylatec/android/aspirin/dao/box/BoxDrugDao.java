/*
 * Reads and writes the drug_record table of FamilyDatabase through one shared instance. insert
 * serialises the whole DrugItem with Gson into the json column, next to its list kind and a
 * timestamp, and read turns those texts back into items, newest first. contains and delete match
 * the id in any list above zero, while getDrugs matches one exact kind.
 */
package cn.sylatec.android.aspirin.dao.box;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;

import cn.sylatec.android.aspirin.dao.FamilyDatabase;
import cn.sylatec.android.aspirin.entity.drug.DrugItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The drugs kept in the family drug box of the often-drugs screen (table drug_record, list =
 * the kind the drug was added as, 1 for the box), each stored whole as JSON under its id.
 */
public class BoxDrugDao {

    private static BoxDrugDao instance;
    private final FamilyDatabase database;

    private BoxDrugDao(Context context) {
        database = FamilyDatabase.getInstance(context);
    }

    public static synchronized BoxDrugDao getInstance(Context context) {
        if (instance == null) {
            instance = new BoxDrugDao(context);
        }
        return instance;
    }

    public boolean contains(int id) {
        // A row with any list above 0 counts, whatever kind the drug was added as.
        Cursor cursor = database.getReadableDatabase().query("drug_record", new String[] { "drug_id" },
                "list > 0 AND drug_id = ?", new String[] { String.valueOf(id) }, null, null, null);
        try {
            return cursor.getCount() > 0;
        } finally {
            cursor.close();
        }
    }

    public void insert(DrugItem drug, int type) {
        ContentValues values = new ContentValues();
        values.put("list", type);
        values.put("drug_id", drug.id);
        values.put("name", drug.showName);
        values.put("json", new Gson().toJson(drug));
        // This time drives the newest-first order; inserting a drug again refreshes it and moves
        // the drug to the top.
        values.put("added", System.currentTimeMillis());
        // With the key (list, drug_id), the same drug added as kind 1 and then as kind 2 gives two
        // rows, while adding it as kind 1 twice replaces the first row.
        database.getWritableDatabase().insertWithOnConflict("drug_record", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void delete(int id) {
        // Removes the drug from every list above 0 at once, for example both rows of a drug stored
        // under kinds 1 and 2.
        database.getWritableDatabase().delete("drug_record", "list > 0 AND drug_id = ?", new String[] { String.valueOf(id) });
    }

    /** The box's drugs of one kind, newest first. */
    public List<DrugItem> getDrugs(int type) {
        return read(database, "list = ?", new String[] { String.valueOf(type) });
    }

    /**
     * Static, so any code holding the FamilyDatabase can run its own selection; a null selection
     * reads every row. Only the json column is loaded.
     */
    public static List<DrugItem> read(FamilyDatabase database, String selection, String[] args) {
        List<DrugItem> drugs = new ArrayList<DrugItem>();
        Cursor cursor = database.getReadableDatabase().query("drug_record", new String[] { "json" }, selection, args,
                null, null, "added DESC");
        try {
            Gson gson = new Gson();
            while (cursor.moveToNext()) {
                drugs.add(gson.fromJson(cursor.getString(0), DrugItem.class));
            }
        } finally {
            cursor.close();
        }
        return drugs;
    }
}
