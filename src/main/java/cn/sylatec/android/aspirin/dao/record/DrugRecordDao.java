/*
 * Handles common drug records, the drug_record rows with list = 0; each row holds the drug id,
 * display name, add time and the whole DrugItem as Gson JSON. Reads go through BoxDrugDao.read
 * with a selection that keeps to list 0, and writes replace on conflict.
 */
package cn.sylatec.android.aspirin.dao.record;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;

import cn.sylatec.android.aspirin.dao.FamilyDatabase;
import cn.sylatec.android.aspirin.dao.box.BoxDrugDao;
import cn.sylatec.android.aspirin.entity.drug.DrugItem;

import java.util.List;

/** The often-used (common) drug records (table drug_record, list 0), each stored whole as JSON under its id. */
public class DrugRecordDao {

    private static DrugRecordDao instance;
    private final FamilyDatabase database;

    private DrugRecordDao(Context context) {
        database = FamilyDatabase.getInstance(context);
    }

    public static synchronized DrugRecordDao getInstance(Context context) {
        if (instance == null) {
            instance = new DrugRecordDao(context);
        }
        return instance;
    }

    /** The record with this id, or null. */
    public DrugItem findById(int id) {
        // Takes the first matching row, or null when nothing matches.
        List<DrugItem> found = BoxDrugDao.read(database, "list = 0 AND drug_id = ?", new String[] { String.valueOf(id) });
        return found.isEmpty() ? null : found.get(0);
    }

    public void deleteById(int id) {
        // Limited to list 0, so rows of other lists with the same drug id stay.
        database.getWritableDatabase().delete("drug_record", "list = 0 AND drug_id = ?", new String[] { String.valueOf(id) });
    }

    public void insert(DrugItem drug) {
        ContentValues values = new ContentValues();
        values.put("list", 0);
        values.put("drug_id", drug.id);
        values.put("name", drug.showName);
        // The whole object is serialized; reads rebuild it from this JSON rather than from the
        // separate columns.
        values.put("json", new Gson().toJson(drug));
        // Writing again refreshes the add time of the record.
        values.put("added", System.currentTimeMillis());
        database.getWritableDatabase().insertWithOnConflict("drug_record", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** Every record, newest first. */
    public List<DrugItem> getAll() {
        // No arguments are needed because the selection has no placeholders.
        return BoxDrugDao.read(database, "list = 0", null);
    }
}
