package cn.sylatec.android.aspirin.dao.drugbox;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.sylatec.android.aspirin.dao.FamilyDatabase;
import cn.sylatec.android.aspirin.entity.familyhealth.DrugBox;

import java.util.ArrayList;
import java.util.List;

/**
 * The family members' drug boxes (table drug_box), keyed by createTime. Deleted boxes stay in the
 * table with deleted = 1 until they are synced, and are not listed.
 */
public class DrugBoxDao {

    private static DrugBoxDao instance;
    private final FamilyDatabase database;

    private DrugBoxDao(Context context) {
        database = FamilyDatabase.getInstance(context);
    }

    public static synchronized DrugBoxDao getInstance(Context context) {
        if (instance == null) {
            instance = new DrugBoxDao(context);
        }
        return instance;
    }

    /** Every box not deleted (deleted flag, or source 4 = deleted and not yet synced), oldest first. */
    public List<DrugBox> getAll() {
        return query("deleted = 0 AND source != 4", null);
    }

    /** Boxes changed here and not yet sent to the server: source 1 (new), 2 (edited), 4 (deleted). */
    public List<DrugBox> getUnsynced() {
        return query("source IN (1, 2, 4)", null);
    }

    /** Drops a box for good (after its deletion reached the server). */
    public void remove(DrugBox box) {
        database.getWritableDatabase().delete("drug_box", "create_time = ?", new String[] { String.valueOf(box.createTime) });
    }

    public int getCount() {
        return getAll().size();
    }

    /** The first box with this name, or null. */
    public DrugBox findByName(String name) {
        List<DrugBox> boxes = query("deleted = 0 AND source != 4 AND name = ?", new String[] { String.valueOf(name) });
        return boxes.isEmpty() ? null : boxes.get(0);
    }

    /** Inserts the box, or replaces the stored box with the same createTime. */
    public void save(DrugBox box) {
        ContentValues values = new ContentValues();
        values.put("create_time", box.createTime);
        values.put("drug_box_id", box.drugBoxId);
        values.put("name", box.name);
        values.put("display_name", box.displayName);
        values.put("sex", box.sex);
        values.put("pregnancy", box.pregnancy);
        values.put("born_time", box.bornTime);
        values.put("age", box.age);
        values.put("type", box.type);
        values.put("source", box.source);
        values.put("selected", box.selected ? 1 : 0);
        values.put("deleted", box.deleted ? 1 : 0);
        values.put("modify_time", box.modifyTime);
        database.getWritableDatabase().insertWithOnConflict("drug_box", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    private List<DrugBox> query(String selection, String[] args) {
        List<DrugBox> boxes = new ArrayList<DrugBox>();
        Cursor cursor = database.getReadableDatabase().query("drug_box", null, selection, args, null, null, "create_time");
        try {
            while (cursor.moveToNext()) {
                DrugBox box = new DrugBox();
                box.createTime = cursor.getString(cursor.getColumnIndexOrThrow("create_time"));
                box.drugBoxId = cursor.getInt(cursor.getColumnIndexOrThrow("drug_box_id"));
                box.name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
                box.displayName = cursor.getString(cursor.getColumnIndexOrThrow("display_name"));
                box.sex = cursor.getInt(cursor.getColumnIndexOrThrow("sex"));
                box.pregnancy = cursor.getInt(cursor.getColumnIndexOrThrow("pregnancy"));
                box.bornTime = cursor.getLong(cursor.getColumnIndexOrThrow("born_time"));
                box.age = cursor.getInt(cursor.getColumnIndexOrThrow("age"));
                box.type = cursor.getInt(cursor.getColumnIndexOrThrow("type"));
                box.source = cursor.getInt(cursor.getColumnIndexOrThrow("source"));
                box.selected = cursor.getInt(cursor.getColumnIndexOrThrow("selected")) == 1;
                box.deleted = cursor.getInt(cursor.getColumnIndexOrThrow("deleted")) == 1;
                box.modifyTime = cursor.getString(cursor.getColumnIndexOrThrow("modify_time"));
                boxes.add(box);
            }
        } finally {
            cursor.close();
        }
        return boxes;
    }
}
