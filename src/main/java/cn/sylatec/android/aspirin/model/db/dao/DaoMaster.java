/*
 * Generated greenDAO master for the app's local database at schema version 1, covering the tables
 * of MemberDao, ScanHistoryDao, SearchHisoryDao, VaccineDao and DoctorMessageDao. The constructor
 * registers each DAO class so that its DaoConfig is stored in daoConfigMap, and newSession hands
 * that map to a DaoSession, which builds the DAOs. OpenHelper creates every table when the file is
 * first made. DevOpenHelper answers a version change by dropping and recreating all tables.
 */
package cn.sylatec.android.aspirin.model.db.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1): creates the tables and hands out sessions.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed both to AbstractDaoMaster and to the open helpers; raising it makes DevOpenHelper
     * wipe every table on the next open.
     */
    public static final int SCHEMA_VERSION = 1;

    /**
     * Creates underlying database table using DAOs.
     */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // With ifNotExists true each CREATE gets IF NOT EXISTS, so running this against a database
        // that already has the tables does not fail.
        MemberDao.createTable(db, ifNotExists);
        ScanHistoryDao.createTable(db, ifNotExists);
        SearchHisoryDao.createTable(db, ifNotExists);
        VaccineDao.createTable(db, ifNotExists);
        DoctorMessageDao.createTable(db, ifNotExists);
    }

    /**
     * Drops underlying database table using DAOs.
     */
    public static void dropAllTables(Database db, boolean ifExists) {
        // With ifExists true a table that was never made does not stop the others from being
        // dropped.
        MemberDao.dropTable(db, ifExists);
        ScanHistoryDao.dropTable(db, ifExists);
        SearchHisoryDao.dropTable(db, ifExists);
        VaccineDao.dropTable(db, ifExists);
        DoctorMessageDao.dropTable(db, ifExists);
    }

    /**
     * Wraps the platform database in greenDAO's Database interface.
     */
    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    /**
     * Each registerDaoClass call builds a DaoConfig for that DAO and stores it in daoConfigMap,
     * which both newSession methods pass on.
     */
    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(MemberDao.class);
        registerDaoClass(ScanHistoryDao.class);
        registerDaoClass(SearchHisoryDao.class);
        registerDaoClass(VaccineDao.class);
        registerDaoClass(DoctorMessageDao.class);
    }

    /**
     * Session identity scope: within one session, loading the same key twice returns the same
     * cached entity object.
     */
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    /**
     * Lets the caller choose the scope; IdentityScopeType.None turns that entity cache off.
     */
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Creates the tables when the database is first made.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        /**
         * Passing SCHEMA_VERSION makes the platform helper call onUpgrade when the file's stored
         * version is lower.
         */
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // false, because onCreate runs only for a file that has no tables yet.
            createAllTables(db, false);
        }
    }

    /**
     * On a schema change all tables are dropped and made anew, so the stored rows are lost.
     */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // Drops with IF EXISTS so a table absent from the old file does not stop the upgrade,
            // then onCreate builds every table again.
            dropAllTables(db, true);
            onCreate(db);
        }
    }
}
