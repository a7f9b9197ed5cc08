/*
 * One SQLiteOpenHelper over drug_collection.db, made once with the application context and shared
 * by the cabinet and box DAOs, which pass DRUGS or BOX as the table. Both tables have the same
 * columns with drug_id as key, so save replaces a drug's row. contains, count and query read the
 * rows back, and query rebuilds items from the id and name columns only.
 */
package cn.sylatec.android.aspirin.dao.drugcollection;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cn.sylatec.android.aspirin.entity.drug.DrugItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The local store of the drugs a user keeps from the old drug screens: the medicine cabinet
 * (drug_collection) and the drug box (disease_collection). A row holds the drug's id, names and
 * company, a status, and when it was added.
 */
public class CollectionDatabase extends SQLiteOpenHelper {

    public static final String DRUGS = "drug_collection";
    public static final String BOX = "disease_collection";

    private static CollectionDatabase instance;

    public static synchronized CollectionDatabase getInstance(Context context) {
        if (instance == null) {
            instance = new CollectionDatabase(context.getApplicationContext());
        }
        return instance;
    }

    private CollectionDatabase(Context context) {
        super(context, "drug_collection.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (String table : new String[]{DRUGS, BOX}) {
            // The same CREATE statement runs once for each table name, so DRUGS and BOX always
            // have the same columns.
            db.execSQL("CREATE TABLE " + table + " (drug_id INTEGER PRIMARY KEY, name TEXT, show_name TEXT,"
                    + " company TEXT, status INTEGER, added INTEGER)");
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Adds the drug to table with status, or replaces its row; the drug's id is drugId, else id. */
    public void save(String table, DrugItem item, int status) {
        ContentValues values = new ContentValues();
        // drug_id is the primary key, so saving a drug that is already in the table overwrites its
        // names, status and added time.
        values.put("drug_id", idOf(item));
        values.put("name", item.name);
        values.put("show_name", item.showName);
        values.put("company", item.company);
        values.put("status", status);
        // A fresh time on every save moves the drug to the end of query's oldest-first order.
        values.put("added", System.currentTimeMillis());
        getWritableDatabase().insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    static int idOf(DrugItem item) {
        // A non-zero drugId wins: drugId 0 with id 17 stores 17. Items read back by query carry
        // the same value in both fields.
        return item.drugId != 0 ? item.drugId : item.id;
    }

    public boolean contains(String table, int drugId) {
        Cursor cursor = getReadableDatabase().query(table, new String[]{"drug_id"}, "drug_id = ?",
                new String[]{String.valueOf(drugId)}, null, null, null);
        try {
            // True when at least one row has this id.
            return cursor.moveToFirst();
        } finally {
            cursor.close();
        }
    }

    public int count(String table) {
        // The table name is spliced into the SQL text, so it must be a real table name such as
        // DRUGS or BOX.
        Cursor cursor = getReadableDatabase().rawQuery("SELECT COUNT(*) FROM " + table, null);
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }

    /** The drugs of table matching selection (with args), oldest first, from offset on. */
    public List<DrugItem> query(String table, String selection, String[] args, int offset) {
        List<DrugItem> drugs = new ArrayList<DrugItem>();
        Cursor cursor = getReadableDatabase().query(table, null, selection, args, null, null, "added, drug_id",
                offset > 0 ? offset + "," + Long.MAX_VALUE : null);
        try {
            while (cursor.moveToNext()) {
                DrugItem item = new DrugItem();
                item.id = cursor.getInt(cursor.getColumnIndex("drug_id"));
                item.drugId = item.id;
                item.name = cursor.getString(cursor.getColumnIndex("name"));
                item.showName = cursor.getString(cursor.getColumnIndex("show_name"));
                item.company = cursor.getString(cursor.getColumnIndex("company"));
                drugs.add(item);
            }
        } finally {
            cursor.close();
        }
        return drugs;
    }
}
