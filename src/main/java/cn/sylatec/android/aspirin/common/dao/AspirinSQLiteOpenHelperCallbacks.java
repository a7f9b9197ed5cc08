/*
 * Hook points that AspirinSQLiteOpenHelper calls at database open, create and upgrade time.
 * onUpgrade maps the stored schema version to a chain of per-step migration methods that run in
 * ascending order.
 */
package cn.sylatec.android.aspirin.common.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class AspirinSQLiteOpenHelperCallbacks {
    private static final String TAG = AspirinSQLiteOpenHelperCallbacks.class.getSimpleName();

    public void onOpen(final Context context, final SQLiteDatabase db) {

    }

    public void onPreCreate(final Context context, final SQLiteDatabase db) {

    }

    public void onPostCreate(final Context context, final SQLiteDatabase db) {

    }

    public void onUpgrade(final Context context, final SQLiteDatabase db, int oldVersion,
                          int newVersion) {

        // Each step falls through so every later migration runs once
        switch (oldVersion) {
            // Entry point depends on oldVersion. For example, 3 enters at case 3 and runs
            // dbFromOldTo4, then dbFromOldTo5, dbFromOldTo6 and dbFromOldTo7; 7 or higher matches
            // no case and runs nothing.
            case 1:
                dbFrom1To2(db, oldVersion, newVersion);
            // Case 2 has no step of its own and shares dbFromOldTo4 with case 3, so versions 2 and
            // 3 take the same path to 4.
            case 2:
            case 3:
                dbFromOldTo4(db, oldVersion, newVersion);
            case 4:
                dbFromOldTo5(db, oldVersion, newVersion);
            case 5:
                dbFromOldTo6(db, oldVersion, newVersion);
            case 6:
                dbFromOldTo7(db, oldVersion, newVersion);
        }
    }

    private void dbFrom1To2(SQLiteDatabase db, int oldVersion, int newVersion) {

    }


    private void dbFromOldTo4(SQLiteDatabase db, int oldVersion, int newVersion) {
    }


    private void dbFromOldTo5(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    private void dbFromOldTo6(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    private void dbFromOldTo7(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

}
