package cn.sylatec.aspirin.clovedoctor.presenter.scan;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.sylatec.aspirin.bean.drugs.SearchScanBean;
import cn.sylatec.aspirin.db.AspirinDatabase;
import cn.sylatec.aspirin.db.entity.ScanCodeRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * The scanned codes in the ScanHistory table of {@link AspirinDatabase}, one row per code: a code
 * that named a drug has scan_state 1 and the drug's fields; a code kept for a later look-up has
 * scan_state 0. scan_times counts the scans of a found code and the look-ups of a pending one.
 */
public class ScanCodeStore {

    private final AspirinDatabase database;

    public ScanCodeStore(Context context) {
        database = AspirinDatabase.getInstance(context);
    }

    /** Stores the drug a code names; a code seen before keeps its row and counts one scan more. */
    public void saveFound(String code, SearchScanBean bean) {
        ContentValues values = new ContentValues();
        values.put("drug_id", bean.drugId);
        values.put("type", bean.type);
        values.put("show_name", bean.showName);
        values.put("company", bean.company);
        values.put("validate_date", bean.validateDate);
        values.put("code_type", parseInt(bean.codeType));
        values.put("scan_state", 1);
        ScanCodeRecord old = find(code);
        values.put("scan_times", old == null || old.status != 1 ? 1 : old.retryCount + 1);
        save(code, old, values);
    }

    /** Keeps a code that names no drug yet, for {@code ScanCodeUpdateService} to look up again. */
    public void savePending(String code) {
        ContentValues values = new ContentValues();
        values.put("scan_state", 0);
        values.put("scan_times", 0);
        save(code, find(code), values);
    }

    /** The rows with the given scan_state, newest first. */
    public List<ScanCodeRecord> list(int status) {
        List<ScanCodeRecord> records = new ArrayList<>();
        Cursor cursor = database.getOpenHelper().getReadableDatabase().query(
                "SELECT * FROM ScanHistory WHERE scan_state = ? ORDER BY _id DESC", new Object[]{status});
        try {
            while (cursor.moveToNext()) {
                records.add(read(cursor));
            }
        } finally {
            cursor.close();
        }
        return records;
    }

    public ScanCodeRecord find(String code) {
        Cursor cursor = database.getOpenHelper().getReadableDatabase().query(
                "SELECT * FROM ScanHistory WHERE code_number = ?", new Object[]{code});
        try {
            return cursor.moveToFirst() ? read(cursor) : null;
        } finally {
            cursor.close();
        }
    }

    /** Deletes one row, or every row when record is null; false when nothing was deleted. */
    public boolean delete(ScanCodeRecord record) {
        SupportSQLiteDatabase db = database.getOpenHelper().getWritableDatabase();
        if (record == null) {
            return db.delete("ScanHistory", null, null) > 0;
        }
        return db.delete("ScanHistory", "_id = ?", new Object[]{record.id}) > 0;
    }

    private void save(String code, ScanCodeRecord old, ContentValues values) {
        SupportSQLiteDatabase db = database.getOpenHelper().getWritableDatabase();
        values.put("code_number", code);
        if (old == null) {
            if (!values.containsKey("drug_id")) {
                values.put("drug_id", 0);
                values.put("type", 0);
                values.put("code_type", 0);
            }
            db.insert("ScanHistory", SQLiteDatabase.CONFLICT_REPLACE, values);
        } else {
            db.update("ScanHistory", SQLiteDatabase.CONFLICT_REPLACE, values, "_id = ?", new Object[]{old.id});
        }
    }

    private static ScanCodeRecord read(Cursor cursor) {
        ScanCodeRecord record = new ScanCodeRecord();
        record.id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
        record.drugId = cursor.getInt(cursor.getColumnIndexOrThrow("drug_id"));
        record.type = cursor.getInt(cursor.getColumnIndexOrThrow("type"));
        record.showName = cursor.getString(cursor.getColumnIndexOrThrow("show_name"));
        record.company = cursor.getString(cursor.getColumnIndexOrThrow("company"));
        record.validateDate = cursor.getString(cursor.getColumnIndexOrThrow("validate_date"));
        record.scanCode = cursor.getString(cursor.getColumnIndexOrThrow("code_number"));
        record.codeType = cursor.getInt(cursor.getColumnIndexOrThrow("code_type"));
        record.retryCount = cursor.getInt(cursor.getColumnIndexOrThrow("scan_times"));
        record.status = cursor.getInt(cursor.getColumnIndexOrThrow("scan_state"));
        return record;
    }

    private static int parseInt(String value) {
        try {
            return value == null ? 0 : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
