package cn.sylatec.android.data.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.sylatec.android.aspirin.api.model.DrugBox;
import cn.sylatec.android.aspirin.dao.FamilyDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * The v1 drug box screens' view of the family members' drug boxes: the same drug_box table the
 * family-health screens keep, read as api.model.DrugBox. A box is keyed by its createTime.
 */
public class DrugBoxDao {

    private static DrugBoxDao instance;
    private final FamilyDatabase database;

    protected DrugBoxDao(Context context) {
        database = FamilyDatabase.getInstance(context);
    }

    public static synchronized DrugBoxDao getInstance(Context context) {
        if (instance == null) {
            instance = new DrugBoxDao(context);
        }
        return instance;
    }

    /** Every box not marked deleted, oldest first. */
    public List<DrugBox> getAll() {
        List<DrugBox> boxes = new ArrayList<DrugBox>();
        Cursor cursor = database.getReadableDatabase().query("drug_box", null, "deleted = 0 AND source != 4", null, null, null, "create_time");
        try {
            while (cursor.moveToNext()) {
                DrugBox box = new DrugBox();
                box.createTime = cursor.getString(cursor.getColumnIndexOrThrow("create_time"));
                box.drugBoxId = cursor.getInt(cursor.getColumnIndexOrThrow("drug_box_id"));
                box.name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
                box.show_name = cursor.getString(cursor.getColumnIndexOrThrow("display_name"));
                box.sex = cursor.getInt(cursor.getColumnIndexOrThrow("sex"));
                box.pregnancy = cursor.getInt(cursor.getColumnIndexOrThrow("pregnancy"));
                box.age = cursor.getInt(cursor.getColumnIndexOrThrow("age"));
                box.type = cursor.getInt(cursor.getColumnIndexOrThrow("type"));
                box.modifyTime = cursor.getString(cursor.getColumnIndexOrThrow("modify_time"));
                boxes.add(box);
            }
        } finally {
            cursor.close();
        }
        return boxes;
    }

    /** The persons a reminder can be for: the stored boxes. */
    public List<DrugBox> queryPersons() {
        return getAll();
    }

    /** Stores the box under the given name, replacing the box with the same createTime. */
    public void save(String name, DrugBox box) {
        ContentValues values = new ContentValues();
        values.put("create_time", box.createTime);
        values.put("drug_box_id", box.drugBoxId);
        values.put("name", name);
        values.put("display_name", box.show_name);
        values.put("sex", box.sex);
        values.put("pregnancy", box.pregnancy);
        values.put("age", box.age);
        values.put("type", box.type);
        values.put("source", 1);
        values.put("selected", 0);
        values.put("deleted", 0);
        values.put("modify_time", box.modifyTime);
        database.getWritableDatabase().insertWithOnConflict("drug_box", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }
}
