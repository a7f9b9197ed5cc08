/*
 * Implements ScanCodeDao over a RoomDatabase. update and delete each run one prepared statement
 * from an EntityDeletionOrUpdateAdapter inside a transaction. queryPending reads matching rows
 * into ScanCodeRecord objects by column name. Columns map to fields as scan_times to retryCount,
 * scan_state to status and code_number to scanCode, the same mapping ScanCodeStore uses. Rows are
 * matched by id alone, so a record must carry the _id it was read with.
 */
package cn.sylatec.aspirin.db.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import cn.sylatec.aspirin.db.entity.ScanCodeRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * Room access to the ScanHistory table, keyed by _id.
 */
public class ScanCodeDaoImpl implements ScanCodeDao {

  private final RoomDatabase __db;

  /**
   * Deletes the row whose _id equals record.id; the record's other fields play no part.
   */
  private final EntityDeletionOrUpdateAdapter<ScanCodeRecord> __deletionAdapterOfScanCodeRecord;

  /**
   * Rewrites every column of the row with record.id from the record's fields. A record passed to
   * update must therefore be fully filled, not only with the changed fields.
   */
  private final EntityDeletionOrUpdateAdapter<ScanCodeRecord> __updateAdapterOfScanCodeRecord;

  public ScanCodeDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__deletionAdapterOfScanCodeRecord = new EntityDeletionOrUpdateAdapter<ScanCodeRecord>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `ScanHistory` WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ScanCodeRecord value) {
        // Position 1 is the statement's only placeholder, the _id in the WHERE clause.
        stmt.bindLong(1, value.id);
      }
    };
    this.__updateAdapterOfScanCodeRecord = new EntityDeletionOrUpdateAdapter<ScanCodeRecord>(__db) {
      @Override
      public String createQuery() {
        // Placeholders 1 to 10 are the new column values and 11 is the WHERE key. OR ABORT makes a
        // constraint violation throw rather than skip the row.
        return "UPDATE OR ABORT `ScanHistory` SET `_id` = ?,`drug_id` = ?,`type` = ?,`show_name` = ?,`company` = ?,`validate_date` = ?,`code_number` = ?,`code_type` = ?,`scan_times` = ?,`scan_state` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ScanCodeRecord value) {
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.drugId);
        stmt.bindLong(3, value.type);
        bindText(stmt, 4, value.showName);
        bindText(stmt, 5, value.company);
        bindText(stmt, 6, value.validateDate);
        bindText(stmt, 7, value.scanCode);
        stmt.bindLong(8, value.codeType);
        stmt.bindLong(9, value.retryCount);
        stmt.bindLong(10, value.status);
        // Binding the same id to placeholders 1 and 11 leaves the row's key unchanged.
        stmt.bindLong(11, value.id);
      }
    };
  }

  // bindString does not take null, so missing text is stored as SQL NULL.
  private static void bindText(SupportSQLiteStatement stmt, int index, String value) {
    if (value == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindString(index, value);
    }
  }

  @Override
  public void update(ScanCodeRecord record) {
    // If handle throws, setTransactionSuccessful is skipped, and endTransaction in finally rolls
    // the change back before the exception propagates.
    __db.beginTransaction();
    try {
      __updateAdapterOfScanCodeRecord.handle(record);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(ScanCodeRecord record) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfScanCodeRecord.handle(record);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<ScanCodeRecord> queryPending(int status, int maxRetryCount) {
    // Rows with a null code are left out. scan_times < maxRetryCount drops a row once it reaches
    // the limit: with 3, a row at scan_times 2 is returned and one at 3 is not.
    final String _sql = "SELECT * FROM ScanHistory WHERE scan_state = ? AND scan_times < ? AND code_number IS NOT NULL";
    // 2 is the number of bind arguments; the statement is taken from Room's shared pool and must
    // be released, which finally does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    _statement.bindLong(1, status);
    _statement.bindLong(2, maxRetryCount);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column indexes are resolved once before the loop; getColumnIndexOrThrow fails if the table
      // lacks a column.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfDrugId = _cursor.getColumnIndexOrThrow("drug_id");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfShowName = _cursor.getColumnIndexOrThrow("show_name");
      final int _cursorIndexOfCompany = _cursor.getColumnIndexOrThrow("company");
      final int _cursorIndexOfValidateDate = _cursor.getColumnIndexOrThrow("validate_date");
      final int _cursorIndexOfScanCode = _cursor.getColumnIndexOrThrow("code_number");
      final int _cursorIndexOfCodeType = _cursor.getColumnIndexOrThrow("code_type");
      final int _cursorIndexOfRetryCount = _cursor.getColumnIndexOrThrow("scan_times");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("scan_state");
      // getCount sizes the list to the row count up front.
      final List<ScanCodeRecord> _result = new ArrayList<ScanCodeRecord>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ScanCodeRecord _item = new ScanCodeRecord();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        _item.drugId = _cursor.getInt(_cursorIndexOfDrugId);
        _item.type = _cursor.getInt(_cursorIndexOfType);
        _item.showName = _cursor.getString(_cursorIndexOfShowName);
        _item.company = _cursor.getString(_cursorIndexOfCompany);
        _item.validateDate = _cursor.getString(_cursorIndexOfValidateDate);
        _item.scanCode = _cursor.getString(_cursorIndexOfScanCode);
        _item.codeType = _cursor.getInt(_cursorIndexOfCodeType);
        _item.retryCount = _cursor.getInt(_cursorIndexOfRetryCount);
        _item.status = _cursor.getInt(_cursorIndexOfStatus);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor and the pooled statement are released even when reading a row throws.
      _cursor.close();
      _statement.release();
    }
  }
}
