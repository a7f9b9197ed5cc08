/*
 * Lazily builds one process-wide SQLiteOpenHelper for the reminder database and picks its
 * constructor by platform level: from API 11 it passes a DefaultDatabaseErrorHandler, and below
 * that it uses the plain constructor. The framework calls onCreate when the file has no schema
 * yet, onUpgrade when the stored version is below DATABASE_VERSION, and onOpen on each open. Each
 * of these delegates to one AspirinSQLiteOpenHelperCallbacks instance. onCreate runs the single
 * CREATE TABLE statement between that instance's pre-create and post-create hooks.
 */
package cn.sylatec.android.aspirin.common.dao;

import android.annotation.TargetApi;
import android.content.Context;
import android.database.DatabaseErrorHandler;
import android.database.DefaultDatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;

import cn.sylatec.android.aspirin.common.dao.medicationremind.MedicationRemindColumns;

public class AspirinSQLiteOpenHelper extends SQLiteOpenHelper {
    private static final String TAG = AspirinSQLiteOpenHelper.class.getSimpleName();

    public static final String DATABASE_FILE_NAME = "aspirin.db";
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade with the stored version as
     * oldVersion; the callbacks' switch has cases for old versions 1 through 6.
     */
    private static final int DATABASE_VERSION = 7;
    private static AspirinSQLiteOpenHelper sInstance;
    private final Context mContext;
    /**
     * Both constructors create this object, and each lifecycle override forwards to it with
     * mContext.
     */
    private final AspirinSQLiteOpenHelperCallbacks mOpenHelperCallbacks;

    // @formatter:off
    public static final String SQL_CREATE_TABLE_MEDICATION_REMIND = "CREATE TABLE IF NOT EXISTS "
            + MedicationRemindColumns.TABLE_NAME + " ( "
            + MedicationRemindColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
            + MedicationRemindColumns.MEMBER_NAME + " TEXT, "
            + MedicationRemindColumns.SEX + " INTEGER, "
            + MedicationRemindColumns.DRUG_NAME + " TEXT, "
            + MedicationRemindColumns.START_TIME + " TEXT, "
            + MedicationRemindColumns.REPEAT_DAY + " TEXT, "
            + MedicationRemindColumns.REPEAT_NUM + " TEXT, "
            + MedicationRemindColumns.IS_REMIND + " INTEGER, "
            + MedicationRemindColumns.ALARM_CLOCK_ID + " INTEGER, "
            + MedicationRemindColumns.REMIND_TIMES + " TEXT "
            + " );";

    // @formatter:on

    public static AspirinSQLiteOpenHelper getInstance(Context context) {

        // The application context is stored so the singleton keeps no shorter-lived Context such
        // as an Activity; later calls get the first instance whatever context they pass.
        if (sInstance == null) {
            sInstance = newInstance(context.getApplicationContext());
        }
        return sInstance;
    }

    private static AspirinSQLiteOpenHelper newInstance(Context context) {
        // 11 is the Honeycomb API level, the one named in @TargetApi on the error-handler
        // constructor it selects.
        if (Build.VERSION.SDK_INT >= 11) {
            return newInstancePostHoneycomb(context);
        } else {
            return newInstancePreHoneycomb(context);
        }
    }

    /*
     * Pre Honeycomb.
     */
    private static AspirinSQLiteOpenHelper newInstancePreHoneycomb(Context context) {
        return new AspirinSQLiteOpenHelper(context);
    }

    private AspirinSQLiteOpenHelper(Context context) {
        super(context, DATABASE_FILE_NAME, null, DATABASE_VERSION);
        mContext = context;
        mOpenHelperCallbacks = new AspirinSQLiteOpenHelperCallbacks();
    }

    /*
     * Post Honeycomb.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private static AspirinSQLiteOpenHelper newInstancePostHoneycomb(Context context) {
        return new AspirinSQLiteOpenHelper(context, new DefaultDatabaseErrorHandler());
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private AspirinSQLiteOpenHelper(Context context, DatabaseErrorHandler errorHandler) {
        super(context, DATABASE_FILE_NAME, null, DATABASE_VERSION, errorHandler);
        mContext = context;
        mOpenHelperCallbacks = new AspirinSQLiteOpenHelperCallbacks();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        mOpenHelperCallbacks.onPreCreate(mContext, db);
        // Because the statement uses IF NOT EXISTS, it does nothing when the table is already
        // present.
        db.execSQL(SQL_CREATE_TABLE_MEDICATION_REMIND);
        mOpenHelperCallbacks.onPostCreate(mContext, db);
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        // The base onOpen runs before the hook, so the hook sees a database the framework has
        // finished opening.
        super.onOpen(db);
        mOpenHelperCallbacks.onOpen(mContext, db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Migration is left entirely to the callbacks' fall-through switch on oldVersion.
        mOpenHelperCallbacks.onUpgrade(mContext, db, oldVersion, newVersion);
    }
}
