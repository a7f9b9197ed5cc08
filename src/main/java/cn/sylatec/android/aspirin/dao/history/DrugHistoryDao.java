/*
 * Records barcode scans in its own database file, scan_history.db, with one row per scan and an
 * AUTOINCREMENT _id, so a larger id always means a later insert. getAll lists rows by _id
 * descending, insert appends a row, and deleteOldest drops the smallest id. removeByCode and clear
 * delete by code or delete everything. getInstance builds a new instance whenever it is handed a
 * different application context.
 */
package cn.sylatec.android.aspirin.dao.history;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cn.sylatec.android.aspirin.entity.drug.Drug;

import java.util.ArrayList;
import java.util.List;

/**
 * The barcode scan history: one row per scanned drug, newest first.
 */
public class DrugHistoryDao {

    private static final String TABLE = "scan_history";

    private static DrugHistoryDao instance;

    /**
     * The context the helper was built with; getInstance compares against it by identity.
     */
    private final Context app;
    private final SQLiteOpenHelper helper;

    private DrugHistoryDao(Context app) {
        this.app = app;
        // The helper creates the table on first open; version 1.
        helper = new SQLiteOpenHelper(app, "scan_history.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // AUTOINCREMENT never reuses an id, even after deletes, so sorting by _id matches
                // insertion order.
                db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, code TEXT,"
                        + " drug_id INTEGER, type INTEGER, show_name TEXT, company TEXT, expiry_date TEXT,"
                        + " scan_time INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public static synchronized DrugHistoryDao getInstance(Context context) {
        // Uses the given context itself when getApplicationContext returns null.
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // Compares by reference, so a different context object replaces the instance together with
        // its helper.
        if (instance == null || instance.app != app) {
            instance = new DrugHistoryDao(app);
        }
        return instance;
    }

    public int getCount() {
        Cursor cursor = helper.getReadableDatabase().rawQuery("SELECT COUNT(*) FROM " + TABLE, null);
        try {
            // COUNT(*) always returns one row; the 0 covers a cursor with no row.
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }

    /** Every scanned drug, the newest first. */
    public List<Drug> getAll() {
        List<Drug> drugs = new ArrayList<Drug>();
        // Null columns select every column; "_id DESC" puts the most recent insert first.
        Cursor cursor = helper.getReadableDatabase().query(TABLE, null, null, null, null, null, "_id DESC");
        try {
            while (cursor.moveToNext()) {
                Drug drug = new Drug();
                drug.code = cursor.getString(cursor.getColumnIndex("code"));
                drug.drugId = cursor.getInt(cursor.getColumnIndex("drug_id"));
                drug.type = cursor.getInt(cursor.getColumnIndex("type"));
                drug.showName = cursor.getString(cursor.getColumnIndex("show_name"));
                drug.company = cursor.getString(cursor.getColumnIndex("company"));
                drug.expiryDate = cursor.getString(cursor.getColumnIndex("expiry_date"));
                drug.scanTime = cursor.getLong(cursor.getColumnIndex("scan_time"));
                drugs.add(drug);
            }
        } finally {
            cursor.close();
        }
        return drugs;
    }

    public void insert(Drug drug) {
        ContentValues values = new ContentValues();
        values.put("code", drug.code);
        values.put("drug_id", drug.drugId);
        values.put("type", drug.type);
        values.put("show_name", drug.showName);
        values.put("company", drug.company);
        values.put("expiry_date", drug.expiryDate);
        values.put("scan_time", drug.scanTime);
        // Each call adds a new row, so the same code can appear several times.
        helper.getWritableDatabase().insert(TABLE, null, values);
    }

    public void removeByCode(String code) {
        // Android refuses null bind arguments, so a null code is sent as "" and then only matches
        // rows whose code is empty.
        helper.getWritableDatabase().delete(TABLE, "code = ?", new String[]{code == null ? "" : code});
    }

    /** Drops the oldest record. */
    public void deleteOldest() {
        // The subquery picks the smallest _id; on an empty table MIN gives NULL, "_id = NULL"
        // matches nothing, and nothing is deleted.
        helper.getWritableDatabase().delete(TABLE, "_id = (SELECT MIN(_id) FROM " + TABLE + ")", null);
    }

    public void clear() {
        // Removes every row; the AUTOINCREMENT counter is kept, so new ids continue above the old
        // ones.
        helper.getWritableDatabase().delete(TABLE, null, null);
    }
}
