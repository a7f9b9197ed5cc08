package cn.sylatec.android.base.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The v1 app's own database (MyApplication.dbHelper). The v1 data it held now lives in the
 * medication reminder provider and the greenDAO store, so it opens an empty database.
 */
public class DbHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "aspirin_v1.db";
    private static final int DB_VERSION = 1;

    public DbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
