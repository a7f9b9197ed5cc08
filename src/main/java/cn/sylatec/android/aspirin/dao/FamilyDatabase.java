/*
 * A single SQLiteOpenHelper for the file family_health.db, made once through getInstance so that
 * every caller shares one helper. onCreate builds eleven tables the first time the file is opened.
 * Each table's primary key decides which row an insert with replace overwrites.
 */
package cn.sylatec.android.aspirin.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The local store of the older family-health screens: the drug boxes (family members), the drugs
 * kept in each box, the favourite drugs of the v1 drug box, the often-used drug records and the
 * vaccination records. One file, one helper, shared by the DAOs under dao.* and data.dao.
 */
public class FamilyDatabase extends SQLiteOpenHelper {

    public static final String NAME = "family_health.db";
    /**
     * Schema version stored in the file; raising it makes SQLiteOpenHelper call onUpgrade the next
     * time an existing file is opened.
     */
    private static final int VERSION = 1;

    private static FamilyDatabase instance;

    public static synchronized FamilyDatabase getInstance(Context context) {
        if (instance == null) {
            // The application context keeps the singleton from holding an Activity alive.
            instance = new FamilyDatabase(context.getApplicationContext());
        }
        return instance;
    }

    private FamilyDatabase(Context context) {
        super(context, NAME, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Boxes are keyed by their create_time text, not by drug_box_id, so saving a box with the
        // same create_time replaces the stored box.
        db.execSQL("CREATE TABLE drug_box (create_time TEXT PRIMARY KEY, drug_box_id INTEGER, name TEXT,"
                + " display_name TEXT, sex INTEGER, pregnancy INTEGER, born_time INTEGER, age INTEGER,"
                + " type INTEGER, source INTEGER, selected INTEGER, deleted INTEGER, modify_time TEXT)");
        db.execSQL("CREATE TABLE drug_item (box_id INTEGER, drug_id INTEGER, drug_name TEXT,"
                + " common_name TEXT, company TEXT, type INTEGER, PRIMARY KEY (box_id, drug_id))");
        db.execSQL("CREATE TABLE drug_favorite (box_create_time TEXT, drug_id INTEGER, type INTEGER,"
                + " cf INTEGER, yb INTEGER, medicare_type TEXT, company TEXT, show_name TEXT, vs_name TEXT,"
                + " PRIMARY KEY (box_create_time, drug_id))");
        // drug_record is keyed by (list, drug_id), so one drug can have one row for each list
        // value.
        db.execSQL("CREATE TABLE drug_record (list INTEGER, drug_id INTEGER, name TEXT, json TEXT,"
                + " added INTEGER, PRIMARY KEY (list, drug_id))");
        db.execSQL("CREATE TABLE vaccine_record (box_id INTEGER, vaccine_id INTEGER, dose INTEGER,"
                + " status INTEGER, date TEXT, PRIMARY KEY (box_id, vaccine_id, dose))");
        db.execSQL("CREATE TABLE drug_name (box_id INTEGER, name TEXT, PRIMARY KEY (box_id, name))");
        db.execSQL("CREATE TABLE search_history (keyword TEXT PRIMARY KEY, time INTEGER)");
        db.execSQL("CREATE TABLE read_history (id TEXT PRIMARY KEY, title TEXT, time INTEGER)");
        db.execSQL("CREATE TABLE message (id TEXT PRIMARY KEY, content TEXT, time INTEGER)");
        db.execSQL("CREATE TABLE notice (id TEXT PRIMARY KEY, content TEXT, time INTEGER)");
        db.execSQL("CREATE TABLE member_data (name TEXT, key TEXT, value TEXT, PRIMARY KEY (name, key))");
    }

    /**
     * The body is empty, so an existing file keeps the tables it already has when VERSION is
     * raised.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
