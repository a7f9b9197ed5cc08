/*
 * Stores the drug-advisory chat in its own SQLite file, one row per message with an
 * auto-incremented id, and reads it back in pages for scrolling through history. saveMessage
 * appends a row; latest gives the newest page and before gives the page just older than a time.
 * Both go through query, which sorts newest first so the LIMIT keeps the newest rows, then
 * reverses the list so the caller gets them oldest first. To page backwards, a caller passes the
 * DATE of the oldest message it already holds to before.
 */
package cn.sylatec.android.aspirin.model.advisory;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cn.sylatec.android.aspirin.bean.AdvisoryMessageBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The drug-advisory chat's stored messages (type, text, name, time), read back a page at a time,
 * newest page first, each page oldest first.
 */
public class AdvisoryMessageStore extends SQLiteOpenHelper {

    /**
     * Table name shared by onCreate, saveMessage and query.
     */
    private static final String TABLE = "ADVISORY_MESSAGE";

    /**
     * Database file drug_advisory.db at version 1; SQLiteOpenHelper opens it on the first
     * getWritableDatabase or getReadableDatabase call.
     */
    public AdvisoryMessageStore(Context context) {
        super(context, "drug_advisory.db", null, 1);
    }

    /**
     * Runs only when the file is first made; TYPE and DATE must be set, while MESSAGE and NAME may
     * be NULL.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " TYPE INTEGER NOT NULL, MESSAGE TEXT, NAME TEXT, DATE INTEGER NOT NULL)");
    }

    /**
     * Empty, so if the version number were raised the existing table would stay as it is, with no
     * migration.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Appends one row; _id comes from AUTOINCREMENT and orders messages that share the same DATE.
     */
    public void saveMessage(AdvisoryMessageBean message) {
        ContentValues values = new ContentValues();
        values.put("TYPE", message.getMessageType());
        values.put("MESSAGE", message.getMessage());
        values.put("NAME", message.getName());
        values.put("DATE", message.getDate());
        getWritableDatabase().insert(TABLE, null, values);
    }

    /** The newest count messages. */
    public List<AdvisoryMessageBean> latest(int count) {
        // No filter, so this is the newest page of the whole chat.
        return query(null, null, count);
    }

    /** The count messages stored just before date. */
    public List<AdvisoryMessageBean> before(long date, int count) {
        // The comparison is strict, so rows whose DATE equals date are not in this page.
        return query("DATE < ?", new String[]{String.valueOf(date)}, count);
    }

    private List<AdvisoryMessageBean> query(String selection, String[] args, int count) {
        List<AdvisoryMessageBean> result = new ArrayList<AdvisoryMessageBean>();
        // Newest first by DATE, then by _id for equal times, with LIMIT count: for count 20 and 50
        // stored rows, only the 20 newest are read, and a count of 0 gives an empty list.
        Cursor cursor = getReadableDatabase().query(TABLE, new String[]{"TYPE", "MESSAGE", "NAME", "DATE"},
                selection, args, null, null, "DATE DESC, _id DESC", String.valueOf(count));
        try {
            // moveToNext starts before the first row, so each row is read once, and an empty
            // result leaves the list empty.
            while (cursor.moveToNext()) {
                AdvisoryMessageBean bean = new AdvisoryMessageBean();
                // Columns are read by position in the projection order TYPE, MESSAGE, NAME, DATE.
                bean.setMessageType(cursor.getInt(0));
                bean.setMessage(cursor.getString(1));
                bean.setName(cursor.getString(2));
                bean.setDate(cursor.getLong(3));
                result.add(bean);
            }
        } finally {
            // Closed in finally so the cursor is released even if reading a column throws.
            cursor.close();
        }
        // Turns newest-first into oldest-first for display: rows read with DATE 30, 20, 10 become
        // 10, 20, 30.
        Collections.reverse(result);
        return result;
    }
}
