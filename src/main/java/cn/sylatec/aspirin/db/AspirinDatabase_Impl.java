package cn.sylatec.aspirin.db;

import android.arch.b.b.g;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

import cn.sylatec.aspirin.db.dao.DrugSearchHistoryDao;
import cn.sylatec.aspirin.db.dao.DrugSearchHistoryDaoImpl;
import cn.sylatec.aspirin.db.dao.SearchHistoryDao;
import cn.sylatec.aspirin.db.dao.SearchHistoryDaoImpl;

/**
 *
 * 数据库创建时的Impl类
 *
 */

public class AspirinDatabase_Impl extends AspirinDatabase {
    /**
     * volatile so that the unsynchronized read in getScanHistoryDao sees an object fully built by
     * another thread.
     */
    private volatile SearchHistoryDao scanHistoryDao;

    private volatile DrugSearchHistoryDao searchHistoryDao;

    @Override
    protected android.arch.b.a.c_2 b(android.arch.b.b.a_2 configuration) {
        // The 8 matches the second number given to every migration in AspirinDatabase.
        g _openHelper = new g(configuration, new g.a_2(8) {
            @Override
            public void b(android.arch.b.a.b_2 _db) {
                // These are the same statements as createAllTables in AspirinDatabase, so change
                // both together.
                _db.c("CREATE TABLE IF NOT EXISTS `ScanHistory` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `drug_id` INTEGER NOT NULL, `type` INTEGER NOT NULL, `show_name` TEXT, `company` TEXT, `validate_date` TEXT, `code_number` TEXT, `code_type` INTEGER NOT NULL, `scan_times` INTEGER NOT NULL, `scan_state` INTEGER NOT NULL)");
                _db.c("CREATE TABLE IF NOT EXISTS `SearchHistory` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `content` TEXT, `time` INTEGER NOT NULL)");
                _db.c("CREATE UNIQUE INDEX `index_SearchHistory_content` ON `SearchHistory` (`content`)");
                _db.c("CREATE TABLE IF NOT EXISTS `DrugSearchHistory` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `content` TEXT, `time` INTEGER NOT NULL)");
                _db.c("CREATE UNIQUE INDEX `index_DrugSearchHistory_content` ON `DrugSearchHistory` (`content`)");
                // The hash stored here must stay the same string as the first hash passed after
                // this helper.
                _db.c("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                _db.c("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"b18a581caa8ae3ca1b60d710db22c83c\")");
            }

            @Override
            public void a(android.arch.b.a.b_2 _db) {
                // Only the three entity tables are dropped. room_master_table is left in place.
                _db.c("DROP TABLE IF EXISTS `ScanHistory`");
                _db.c("DROP TABLE IF EXISTS `SearchHistory`");
                _db.c("DROP TABLE IF EXISTS `DrugSearchHistory`");
            }

            @Override
            protected void d(android.arch.b.a.b_2 _db) {
                // The list in c may be null, so it is checked before looping over it.
                if (AspirinDatabase_Impl.this.c != null) {
                    int _size = AspirinDatabase_Impl.this.c.size();
                    for (int _i = 0; _i < _size; _i++) {
                        AspirinDatabase_Impl.this.c.get(_i).a(_db);
                    }
                }
            }

            @Override
            public void c(android.arch.b.a.b_2 _db) {
                AspirinDatabase_Impl.this.a = _db;
                AspirinDatabase_Impl.this.a(_db);
                if (AspirinDatabase_Impl.this.c != null) {
                    int _size = AspirinDatabase_Impl.this.c.size();
                    for (int _i = 0; _i < _size; _i++) {
                        AspirinDatabase_Impl.this.c.get(_i).b(_db);
                    }
                }
            }

            @Override
            protected void e(android.arch.b.a.b_2 _db) {
                // This builds the expected layout of ScanHistory and compares it with what the
                // file actually contains. Any difference throws IllegalStateException listing both
                // layouts, which stops the open.
                final HashMap<String, android.arch.b.b.b.a_2.a_3> _columnsScanHistory = new HashMap<String, android.arch.b.b.b.a_2.a_3>(10);
                _columnsScanHistory.put("_id", new android.arch.b.b.b.a_2.a_3("_id", "INTEGER", true, 1));
                // The boolean is true for exactly the columns declared NOT NULL in the CREATE
                // statement. Keep these flags in step with those clauses.
                _columnsScanHistory.put("drug_id", new android.arch.b.b.b.a_2.a_3("drug_id", "INTEGER", true, 0));
                _columnsScanHistory.put("type", new android.arch.b.b.b.a_2.a_3("type", "INTEGER", true, 0));
                _columnsScanHistory.put("show_name", new android.arch.b.b.b.a_2.a_3("show_name", "TEXT", false, 0));
                _columnsScanHistory.put("company", new android.arch.b.b.b.a_2.a_3("company", "TEXT", false, 0));
                _columnsScanHistory.put("validate_date", new android.arch.b.b.b.a_2.a_3("validate_date", "TEXT", false, 0));
                _columnsScanHistory.put("code_number", new android.arch.b.b.b.a_2.a_3("code_number", "TEXT", false, 0));
                _columnsScanHistory.put("code_type", new android.arch.b.b.b.a_2.a_3("code_type", "INTEGER", true, 0));
                _columnsScanHistory.put("scan_times", new android.arch.b.b.b.a_2.a_3("scan_times", "INTEGER", true, 0));
                _columnsScanHistory.put("scan_state", new android.arch.b.b.b.a_2.a_3("scan_state", "INTEGER", true, 0));
                final HashSet<android.arch.b.b.b.a_2.b_2> _foreignKeysScanHistory = new HashSet<android.arch.b.b.b.a_2.b_2>(0);
                // ScanHistory declares no index, unlike the other two tables.
                final HashSet<android.arch.b.b.b.a_2.d_2> _indicesScanHistory = new HashSet<android.arch.b.b.b.a_2.d_2>(0);
                final android.arch.b.b.b.a_2 _infoScanHistory = new android.arch.b.b.b.a_2("ScanHistory", _columnsScanHistory, _foreignKeysScanHistory, _indicesScanHistory);
                final android.arch.b.b.b.a_2 _existingScanHistory = android.arch.b.b.b.a_2.a(_db, "ScanHistory");
                if (! _infoScanHistory.equals(_existingScanHistory)) {
                    throw new IllegalStateException("Migration didn't properly handle ScanHistory(cn.sylatec.aspirin.db.entity.ScanHistory).\n"
                            + " Expected:\n" + _infoScanHistory + "\n"
                            + " Found:\n" + _existingScanHistory);
                }
                final HashMap<String, android.arch.b.b.b.a_2.a_3> _columnsSearchHistory = new HashMap<String, android.arch.b.b.b.a_2.a_3>(3);
                _columnsSearchHistory.put("_id", new android.arch.b.b.b.a_2.a_3("_id", "INTEGER", true, 1));
                _columnsSearchHistory.put("content", new android.arch.b.b.b.a_2.a_3("content", "TEXT", false, 0));
                _columnsSearchHistory.put("time", new android.arch.b.b.b.a_2.a_3("time", "INTEGER", true, 0));
                final HashSet<android.arch.b.b.b.a_2.b_2> _foreignKeysSearchHistory = new HashSet<android.arch.b.b.b.a_2.b_2>(0);
                final HashSet<android.arch.b.b.b.a_2.d_2> _indicesSearchHistory = new HashSet<android.arch.b.b.b.a_2.d_2>(1);
                // The true flag matches CREATE UNIQUE INDEX. The name and column list must equal
                // the statement that created the index.
                _indicesSearchHistory.add(new android.arch.b.b.b.a_2.d_2("index_SearchHistory_content", true, Arrays.asList("content")));
                final android.arch.b.b.b.a_2 _infoSearchHistory = new android.arch.b.b.b.a_2("SearchHistory", _columnsSearchHistory, _foreignKeysSearchHistory, _indicesSearchHistory);
                final android.arch.b.b.b.a_2 _existingSearchHistory = android.arch.b.b.b.a_2.a(_db, "SearchHistory");
                if (! _infoSearchHistory.equals(_existingSearchHistory)) {
                    throw new IllegalStateException("Migration didn't properly handle SearchHistory(cn.sylatec.aspirin.db.entity.SearchHistory).\n"
                            + " Expected:\n" + _infoSearchHistory + "\n"
                            + " Found:\n" + _existingSearchHistory);
                }
                // DrugSearchHistory has the same layout as SearchHistory, with its own unique
                // index on content.
                final HashMap<String, android.arch.b.b.b.a_2.a_3> _columnsDrugSearchHistory = new HashMap<String, android.arch.b.b.b.a_2.a_3>(3);
                _columnsDrugSearchHistory.put("_id", new android.arch.b.b.b.a_2.a_3("_id", "INTEGER", true, 1));
                _columnsDrugSearchHistory.put("content", new android.arch.b.b.b.a_2.a_3("content", "TEXT", false, 0));
                _columnsDrugSearchHistory.put("time", new android.arch.b.b.b.a_2.a_3("time", "INTEGER", true, 0));
                final HashSet<android.arch.b.b.b.a_2.b_2> _foreignKeysDrugSearchHistory = new HashSet<android.arch.b.b.b.a_2.b_2>(0);
                final HashSet<android.arch.b.b.b.a_2.d_2> _indicesDrugSearchHistory = new HashSet<android.arch.b.b.b.a_2.d_2>(1);
                _indicesDrugSearchHistory.add(new android.arch.b.b.b.a_2.d_2("index_DrugSearchHistory_content", true, Arrays.asList("content")));
                final android.arch.b.b.b.a_2 _infoDrugSearchHistory = new android.arch.b.b.b.a_2("DrugSearchHistory", _columnsDrugSearchHistory, _foreignKeysDrugSearchHistory, _indicesDrugSearchHistory);
                final android.arch.b.b.b.a_2 _existingDrugSearchHistory = android.arch.b.b.b.a_2.a(_db, "DrugSearchHistory");
                if (! _infoDrugSearchHistory.equals(_existingDrugSearchHistory)) {
                    throw new IllegalStateException("Migration didn't properly handle DrugSearchHistory(cn.sylatec.aspirin.db.entity.DrugSearchHistory).\n"
                            + " Expected:\n" + _infoDrugSearchHistory + "\n"
                            + " Found:\n" + _existingDrugSearchHistory);
                }
            }
        }, "b18a581caa8ae3ca1b60d710db22c83c", "fcfe73a472060ad5b11a6307ab15bb41");
        final android.arch.b.a.c_2.b_2 _sqliteConfig = android.arch.b.a.c_2.b_2.a(configuration.b).a(configuration.c).a(_openHelper).a();
        return configuration.a.a(_sqliteConfig);
    }

    @Override
    protected android.arch.b.b.c_2 c() {
        // Lists the same three tables that are created and checked above.
        return new android.arch.b.b.c_2(this, "ScanHistory","SearchHistory","DrugSearchHistory");
    }

    @Override
    public SearchHistoryDao getScanHistoryDao() {
        // Lazy creation with double-checked locking: once the DAO exists, calls skip the lock.
        if (scanHistoryDao != null) {
            return scanHistoryDao;
        } else {
            synchronized(this) {
                // Rechecked under the lock so that threads which raced past the first check share
                // one DAO.
                if(scanHistoryDao == null) {
                    scanHistoryDao = new SearchHistoryDaoImpl(this);
                }
                return scanHistoryDao;
            }
        }
    }

    @Override
    public DrugSearchHistoryDao getSearchHistoryDao() {
        // Same pattern as getScanHistoryDao, applied to the DrugSearchHistoryDaoImpl field.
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
}
