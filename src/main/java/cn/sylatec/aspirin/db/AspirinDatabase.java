/*
 * Supplies one shared Room database named "aspirin" and the migrations that bring any schema
 * version from 1 to 7 up to version 8. getInstance builds the object lazily with double-checked
 * locking, and callers then reach the tables through the three abstract DAO accessors, which
 * AspirinDatabase_Impl implements. Starting versions 1 to 6 all run createAllTables, and the step
 * from 6 also moves rows out of the older tables and drops them. The step from 7 only adds the
 * drug search table and its index. allowMainThreadQueries lets DAO calls run on the UI thread
 * without Room rejecting them.
 */
package cn.sylatec.aspirin.db;

import android.arch.persistence.room.RoomDatabase;
import android.content.Context;

import cn.sylatec.aspirin.db.dao.DrugSearchHistoryDao;
import cn.sylatec.aspirin.db.dao.ScanCodeDao;
import cn.sylatec.aspirin.db.dao.SearchHistoryDao;

public abstract class AspirinDatabase extends RoomDatabase {

    /**
     * The accessor names and return types do not line up: this one yields a SearchHistoryDao and
     * the next yields a DrugSearchHistoryDao, so callers must choose by the type they need.
     */
    abstract public SearchHistoryDao getScanHistoryDao();
    abstract public DrugSearchHistoryDao getSearchHistoryDao();
    abstract public ScanCodeDao scanCodeDao();

    /**
     * volatile makes the write done inside the synchronized block visible to threads that read the
     * field in the unlocked first check.
     */
    private static volatile AspirinDatabase instance;

    public static AspirinDatabase getInstance(Context context) {
        // This first check skips the lock on every call after the instance exists.
        if (instance == null) {
            // 使用单例模式创建数据库实例
            synchronized (AspirinDatabase.class) {
                // The second check, made under the lock, stops two threads that both passed the
                // first check from building two databases.
                if (instance == null) {
                    // The application context keeps the singleton from holding on to a
                    // shorter-lived context. Each registered migration goes straight from its
                    // start version to 8, so an upgrade from any of 1 to 7 is a single step.
                    instance = android.arch.persistence.room.Room.databaseBuilder(context.getApplicationContext(),
                            AspirinDatabase.class, "aspirin")
                            .addMigrations(
                            MIGRATION_1_8,
                            MIGRATION_2_8,
                            MIGRATION_3_8,
                            MIGRATION_4_8,
                            MIGRATION_5_8,
                            MIGRATION_6_8,
                            MIGRATION_7_8)
                            .allowMainThreadQueries().build();
                }
            }
        }
        return instance;
    }

    /**
     * Only creates the version-8 tables; no rows are copied from whatever a version-1 database
     * held.
     */
    private static final android.arch.persistence.room.migration.Migration MIGRATION_1_8 = new android.arch.persistence.room.migration.Migration(1, 8) {
        @Override
        public void migrate(android.arch.persistence.db.SupportSQLiteDatabase database) {
            createAllTables(database);
        }
    };

    private static final android.arch.persistence.room.migration.Migration MIGRATION_2_8 = new android.arch.persistence.room.migration.Migration(2, 8) {
        @Override
        public void migrate(android.arch.persistence.db.SupportSQLiteDatabase database) {
            createAllTables(database);
        }
    };

    private static final android.arch.persistence.room.migration.Migration MIGRATION_3_8 = new android.arch.persistence.room.migration.Migration(3, 8) {
        @Override
        public void migrate(android.arch.persistence.db.SupportSQLiteDatabase database) {
            createAllTables(database);
        }
    };

    private static final android.arch.persistence.room.migration.Migration MIGRATION_4_8 = new android.arch.persistence.room.migration.Migration(4, 8) {
        @Override
        public void migrate(android.arch.persistence.db.SupportSQLiteDatabase database) {
            createAllTables(database);
        }
    };

    private static final android.arch.persistence.room.migration.Migration MIGRATION_5_8 = new android.arch.persistence.room.migration.Migration(5, 8) {
        @Override
        public void migrate(android.arch.persistence.db.SupportSQLiteDatabase database) {
            createAllTables(database);
        }
    };

    private static final android.arch.persistence.room.migration.Migration MIGRATION_6_8 = new android.arch.persistence.room.migration.Migration(6, 8) {
        @Override
        public void migrate(android.arch.persistence.db.SupportSQLiteDatabase database) {
            createAllTables(database);
            // NULLs are replaced with 0 first because the target ScanHistory columns are NOT NULL,
            // and the INSERT ... SELECT below would break that constraint on any NULL.
            database.execSQL("UPDATE SCAN_HISTORY SET drug_id = 0 WHERE drug_id IS NULL;");
            database.execSQL("UPDATE SCAN_HISTORY SET type = 0 WHERE type IS NULL;");
            database.execSQL("UPDATE SCAN_HISTORY SET code_type = 0 WHERE code_type IS NULL;");
            database.execSQL("UPDATE SCAN_HISTORY SET scan_times = 0 WHERE scan_times IS NULL;");
            database.execSQL("UPDATE SCAN_HISTORY SET scan_state = 0 WHERE scan_state IS NULL;");
            // _id is left out of the column list, so AUTOINCREMENT gives each copied row a new id.
            database.execSQL("INSERT INTO ScanHistory (drug_id, type, show_name," +
                    " company, validate_date, code_number, code_type," +
                    " scan_times, scan_state) SELECT drug_id, type, show_name," +
                    " company, validate_date, code_number, code_type," +
                    " scan_times, scan_state FROM SCAN_HISTORY");
            // The old table is dropped only after its rows have been copied into ScanHistory.
            database.execSQL("DROP TABLE IF EXISTS SCAN_HISTORY");

            // time gets the same NULL-to-0 treatment because SearchHistory.time is NOT NULL.
            database.execSQL("UPDATE SEARCH_HISORY SET time = 0 WHERE time IS NULL;");
            database.execSQL("INSERT INTO SearchHistory (content, time)" +
                    " SELECT content, time FROM SEARCH_HISORY");
            database.execSQL("DROP TABLE IF EXISTS SEARCH_HISORY");
            // member is dropped without copying its rows anywhere.
            database.execSQL("DROP TABLE IF EXISTS member");
        }
    };

    private static final android.arch.persistence.room.migration.Migration MIGRATION_7_8 = new android.arch.persistence.room.migration.Migration(7, 8) {
        @Override
        public void migrate(android.arch.persistence.db.SupportSQLiteDatabase database) {
            // ScanHistory and SearchHistory are left as they are, so validateMigration in the
            // generated helper must already find them in their version-8 shape.
            database.execSQL("CREATE TABLE IF NOT EXISTS `DrugSearchHistory` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `content` TEXT, `time` INTEGER NOT NULL)");
            database.execSQL("CREATE UNIQUE INDEX `index_DrugSearchHistory_content` ON `DrugSearchHistory` (`content`)");
        }
    };

    // 创建当前版本的全部表及索引
    private static void createAllTables(android.arch.persistence.db.SupportSQLiteDatabase database) {
        // The integer columns are NOT NULL and the text columns may be null; this must match the
        // column list that validateMigration expects.
        database.execSQL("CREATE TABLE IF NOT EXISTS `ScanHistory` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `drug_id` INTEGER NOT NULL, `type` INTEGER NOT NULL, `show_name` TEXT, `company` TEXT, `validate_date` TEXT, `code_number` TEXT, `code_type` INTEGER NOT NULL, `scan_times` INTEGER NOT NULL, `scan_state` INTEGER NOT NULL)");
        database.execSQL("CREATE TABLE IF NOT EXISTS `SearchHistory` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `content` TEXT, `time` INTEGER NOT NULL)");
        // The unique index rejects a second row with the same content value.
        database.execSQL("CREATE UNIQUE INDEX `index_SearchHistory_content` ON `SearchHistory` (`content`)");

        database.execSQL("CREATE TABLE IF NOT EXISTS `DrugSearchHistory` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `content` TEXT, `time` INTEGER NOT NULL)");
        database.execSQL("CREATE UNIQUE INDEX `index_DrugSearchHistory_content` ON `DrugSearchHistory` (`content`)");
    }

}
