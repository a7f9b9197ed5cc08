/*
 * Implements the abstract database for Room. createOpenHelper builds a RoomOpenHelper delegate for
 * schema version 8 that creates, drops, validates and opens the three tables, then hands the
 * configuration to the configured SQLite open-helper factory. After migrations, validateMigration
 * compares each table's live structure with the expected one and throws on any difference. onOpen
 * stores the database and starts change tracking for the tables listed in
 * createInvalidationTracker. The DAO accessors each create one DAO per database object, and
 * clearAllTables empties every table inside one transaction.
 */
package cn.sylatec.aspirin.db;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

import cn.sylatec.aspirin.db.dao.DrugSearchHistoryDao;
import cn.sylatec.aspirin.db.dao.DrugSearchHistoryDaoImpl;
import cn.sylatec.aspirin.db.dao.ScanCodeDao;
import cn.sylatec.aspirin.db.dao.ScanCodeDaoImpl;
import cn.sylatec.aspirin.db.dao.SearchHistoryDao;
import cn.sylatec.aspirin.db.dao.SearchHistoryDaoImpl;

/**
 *
 * 数据库创建时的Impl类
 *
 */

public class AspirinDatabase_Impl extends AspirinDatabase {
    /**
     * Holds the SearchHistoryDao returned by getScanHistoryDao; volatile so the unlocked read in
     * the accessor sees a fully built object.
     */
    private volatile SearchHistoryDao scanHistoryDao;

    /**
     * Holds the DrugSearchHistoryDao returned by getSearchHistoryDao.
     */
    private volatile DrugSearchHistoryDao searchHistoryDao;

    /**
     * Holds the ScanCodeDao returned by scanCodeDao.
     */
    private volatile ScanCodeDao scanCodeDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The version 8 passed here must match the target version of the migrations registered in
        // AspirinDatabase.
        RoomOpenHelper _openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(8) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // This DDL duplicates AspirinDatabase.createAllTables. The two copies must stay
                // identical, or fresh and migrated databases would differ and validateMigration
                // would throw.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `ScanHistory` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `drug_id` INTEGER NOT NULL, `type` INTEGER NOT NULL, `show_name` TEXT, `company` TEXT, `validate_date` TEXT, `code_number` TEXT, `code_type` INTEGER NOT NULL, `scan_times` INTEGER NOT NULL, `scan_state` INTEGER NOT NULL)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `SearchHistory` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `content` TEXT, `time` INTEGER NOT NULL)");
                _db.execSQL("CREATE UNIQUE INDEX `index_SearchHistory_content` ON `SearchHistory` (`content`)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `DrugSearchHistory` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `content` TEXT, `time` INTEGER NOT NULL)");
                _db.execSQL("CREATE UNIQUE INDEX `index_DrugSearchHistory_content` ON `DrugSearchHistory` (`content`)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The stored value must equal the first hash string passed to RoomOpenHelper; if
                // it does not, Room treats the stored schema as different from this code.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"b18a581caa8ae3ca1b60d710db22c83c\")");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Only the three entity tables are dropped; room_master_table stays.
                _db.execSQL("DROP TABLE IF EXISTS `ScanHistory`");
                _db.execSQL("DROP TABLE IF EXISTS `SearchHistory`");
                _db.execSQL("DROP TABLE IF EXISTS `DrugSearchHistory`");
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase _db) {
                // The list in mCallbacks may be null, so it is checked before looping over it.
                if (AspirinDatabase_Impl.this.mCallbacks != null) {
                    int _size = AspirinDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        AspirinDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // mDatabase is set before the invalidation tracker and the callbacks run, so they
                // see the opened database.
                AspirinDatabase_Impl.this.mDatabase = _db;
                AspirinDatabase_Impl.this.internalInitInvalidationTracker(_db);
                if (AspirinDatabase_Impl.this.mCallbacks != null) {
                    int _size = AspirinDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        AspirinDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            protected void validateMigration(SupportSQLiteDatabase _db) {
                // The capacity 10 matches the column count. In each Column, true means NOT NULL
                // and the last argument is the primary-key position, so 1 marks _id and 0 marks
                // every other column.
                final HashMap<String, TableInfo.Column> _columnsScanHistory = new HashMap<String, TableInfo.Column>(10);
                _columnsScanHistory.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1));
                _columnsScanHistory.put("drug_id", new TableInfo.Column("drug_id", "INTEGER", true, 0));
                _columnsScanHistory.put("type", new TableInfo.Column("type", "INTEGER", true, 0));
                _columnsScanHistory.put("show_name", new TableInfo.Column("show_name", "TEXT", false, 0));
                _columnsScanHistory.put("company", new TableInfo.Column("company", "TEXT", false, 0));
                _columnsScanHistory.put("validate_date", new TableInfo.Column("validate_date", "TEXT", false, 0));
                _columnsScanHistory.put("code_number", new TableInfo.Column("code_number", "TEXT", false, 0));
                _columnsScanHistory.put("code_type", new TableInfo.Column("code_type", "INTEGER", true, 0));
                _columnsScanHistory.put("scan_times", new TableInfo.Column("scan_times", "INTEGER", true, 0));
                _columnsScanHistory.put("scan_state", new TableInfo.Column("scan_state", "INTEGER", true, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysScanHistory = new HashSet<TableInfo.ForeignKey>(0);
                // ScanHistory expects no indices, so an extra index on the live table would also
                // fail the equality check.
                final HashSet<TableInfo.Index> _indicesScanHistory = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoScanHistory = new TableInfo("ScanHistory", _columnsScanHistory, _foreignKeysScanHistory, _indicesScanHistory);
                // read loads the live table's columns, foreign keys and indices, and equals
                // compares all of them with the expected TableInfo.
                final TableInfo _existingScanHistory = TableInfo.read(_db, "ScanHistory");
                // Throwing here aborts the open and reports both the expected and the found
                // structure, so the mismatched column or index can be seen.
                if (! _infoScanHistory.equals(_existingScanHistory)) {
                    throw new IllegalStateException("Migration didn't properly handle ScanHistory(cn.sylatec.aspirin.db.entity.ScanHistory).\n"
                            + " Expected:\n" + _infoScanHistory + "\n"
                            + " Found:\n" + _existingScanHistory);
                }
                final HashMap<String, TableInfo.Column> _columnsSearchHistory = new HashMap<String, TableInfo.Column>(3);
                _columnsSearchHistory.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1));
                _columnsSearchHistory.put("content", new TableInfo.Column("content", "TEXT", false, 0));
                _columnsSearchHistory.put("time", new TableInfo.Column("time", "INTEGER", true, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysSearchHistory = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesSearchHistory = new HashSet<TableInfo.Index>(1);
                // The index must exist with exactly this name, unique flag and column;
                // MIGRATION_7_8 creates it for this reason.
                _indicesSearchHistory.add(new TableInfo.Index("index_SearchHistory_content", true, Arrays.asList("content")));
                final TableInfo _infoSearchHistory = new TableInfo("SearchHistory", _columnsSearchHistory, _foreignKeysSearchHistory, _indicesSearchHistory);
                final TableInfo _existingSearchHistory = TableInfo.read(_db, "SearchHistory");
                if (! _infoSearchHistory.equals(_existingSearchHistory)) {
                    throw new IllegalStateException("Migration didn't properly handle SearchHistory(cn.sylatec.aspirin.db.entity.SearchHistory).\n"
                            + " Expected:\n" + _infoSearchHistory + "\n"
                            + " Found:\n" + _existingSearchHistory);
                }
                // DrugSearchHistory is checked with the same three columns and one unique index as
                // SearchHistory.
                final HashMap<String, TableInfo.Column> _columnsDrugSearchHistory = new HashMap<String, TableInfo.Column>(3);
                _columnsDrugSearchHistory.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1));
                _columnsDrugSearchHistory.put("content", new TableInfo.Column("content", "TEXT", false, 0));
                _columnsDrugSearchHistory.put("time", new TableInfo.Column("time", "INTEGER", true, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysDrugSearchHistory = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesDrugSearchHistory = new HashSet<TableInfo.Index>(1);
                _indicesDrugSearchHistory.add(new TableInfo.Index("index_DrugSearchHistory_content", true, Arrays.asList("content")));
                final TableInfo _infoDrugSearchHistory = new TableInfo("DrugSearchHistory", _columnsDrugSearchHistory, _foreignKeysDrugSearchHistory, _indicesDrugSearchHistory);
                final TableInfo _existingDrugSearchHistory = TableInfo.read(_db, "DrugSearchHistory");
                if (! _infoDrugSearchHistory.equals(_existingDrugSearchHistory)) {
                    throw new IllegalStateException("Migration didn't properly handle DrugSearchHistory(cn.sylatec.aspirin.db.entity.DrugSearchHistory).\n"
                            + " Expected:\n" + _infoDrugSearchHistory + "\n"
                            + " Found:\n" + _existingDrugSearchHistory);
                }
            }
        }, "b18a581caa8ae3ca1b60d710db22c83c", "fcfe73a472060ad5b11a6307ab15bb41");
        // Registering _openHelper as the callback makes the factory's helper call back into
        // RoomOpenHelper for create, upgrade and open.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openHelper).build();
        return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Only tables named here are watched for changes, so a new entity table must also be added
        // to this list.
        return new InvalidationTracker(this, "ScanHistory","SearchHistory","DrugSearchHistory");
    }

    /**
     * Empties the three entity tables in one transaction; room_master_table is kept.
     */
    @Override
    public void clearAllTables() {
        // Getting the writable database opens it first, running creation or migrations if needed.
        final SupportSQLiteDatabase _db = getOpenHelper().getWritableDatabase();
        try {
            // If any DELETE throws, setTransactionSuccessful is skipped and endTransaction in
            // finally rolls back all three deletes.
            beginTransaction();
            _db.execSQL("DELETE FROM `ScanHistory`");
            _db.execSQL("DELETE FROM `SearchHistory`");
            _db.execSQL("DELETE FROM `DrugSearchHistory`");
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
    }

    @Override
    public SearchHistoryDao getScanHistoryDao() {
        // Fast path: once the DAO exists, it is returned without taking the lock.
        if (scanHistoryDao != null) {
            return scanHistoryDao;
        } else {
            // The lock is on this database object, which the other two accessors also use, so
            // building one DAO briefly blocks the others.
            synchronized(this) {
                if(scanHistoryDao == null) {
                    scanHistoryDao = new SearchHistoryDaoImpl(this);
                }
                return scanHistoryDao;
            }
        }
    }

    @Override
    public DrugSearchHistoryDao getSearchHistoryDao() {
        // Same double-checked creation as getScanHistoryDao, building a DrugSearchHistoryDaoImpl.
        if (searchHistoryDao != null) {
            return searchHistoryDao;
        } else {
            synchronized(this) {
                if(searchHistoryDao == null) {
                    searchHistoryDao = new DrugSearchHistoryDaoImpl(this);
                }
                return searchHistoryDao;
            }
        }
    }

    @Override
    public ScanCodeDao scanCodeDao() {
        // Same pattern as getScanHistoryDao, for the ScanHistory table.
        if (scanCodeDao != null) {
            return scanCodeDao;
        } else {
            synchronized(this) {
                if(scanCodeDao == null) {
                    // The DAO gets this database object as its source of connections and
                    // transactions.
                    scanCodeDao = new ScanCodeDaoImpl(this);
                }
                return scanCodeDao;
            }
        }
    }
}
