/*
 * Room-backed DrugSearchHistoryDao: an insertion adapter writes one DrugSearchHistory row, a
 * shared DELETE statement empties the table, and getAll maps the newest rows to SearchHistory.
 * Insert and deleteAll each wrap their statement in a transaction on the database held in __db.
 * getAll runs a plain query and closes its cursor in finally.
 */
package cn.sylatec.aspirin.db.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import cn.sylatec.aspirin.db.entity.DrugSearchHistory;
import cn.sylatec.aspirin.db.entity.SearchHistory;

import java.util.ArrayList;
import java.util.List;

public class DrugSearchHistoryDaoImpl implements DrugSearchHistoryDao {

  private final RoomDatabase __db;

  private final EntityInsertionAdapter<DrugSearchHistory> __insertionAdapterOfDrugSearchHistory;

  private final SharedSQLiteStatement __preparedStmtOfClear;

  public DrugSearchHistoryDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDrugSearchHistory = new EntityInsertionAdapter<DrugSearchHistory>(__db) {
      @Override
      public String createQuery() {
        // An id of 0 becomes NULL through nullif, so the database picks the key for a new row.
        // Because of OR REPLACE, a non-zero id that matches a stored key overwrites that row
        // instead of failing.
        return "INSERT OR REPLACE INTO `DrugSearchHistory`(`_id`,`content`,`time`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DrugSearchHistory value) {
        stmt.bindLong(1, value.id);
        if (value.content == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.content);
        }
        stmt.bindLong(3, value.time);
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM DrugSearchHistory";
        return _query;
      }
    };
  }

  @Override
  public void insert(DrugSearchHistory drugSearchHistory) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfDrugSearchHistory.insert(drugSearchHistory);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // The shared statement is acquired before the transaction and released in finally, after
    // endTransaction, so it goes back for reuse even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClear.release(_stmt);
    }
  }

  @Override
  public List<SearchHistory> getAll() {
    // Only the ten most recent terms by time come back, newest first: with 15 stored rows, the 5
    // oldest are skipped. The rows are built as SearchHistory, not DrugSearchHistory.
    final String _sql = "SELECT * FROM DrugSearchHistory ORDER BY time DESC LIMIT 10 ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // getColumnIndexOrThrow throws if a column is absent, before any row is read.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
      final int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
      final List<SearchHistory> _result = new ArrayList<SearchHistory>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SearchHistory _item;
        _item = new SearchHistory();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.content = _cursor.getString(_cursorIndexOfContent);
        _item.time = _cursor.getLong(_cursorIndexOfTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
