package cn.sylatec.android.aspirin.common.dao.medicationremind;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

import cn.sylatec.android.aspirin.common.dao.base.AbstractSelection;

/**
 * Builds the selection for medication_remind queries, updates and deletes. Each condition method
 * returns this, so calls can be chained.
 */
public class MedicationRemindSelection extends AbstractSelection<MedicationRemindSelection> {
    @Override
    protected Uri baseUri() {
        return MedicationRemindColumns.CONTENT_URI;
    }

    /**
     * Query the given content resolver using this selection.
     *
     * @param contentResolver The content resolver to query.
     * @param projection      A list of which columns to return. Passing null will return all columns, which is inefficient.
     * @param sortOrder       How to order the rows, formatted as an SQL ORDER BY clause (excluding the ORDER BY itself).
     *                        Passing null will use the default sort order, which may be unordered.
     * @return A {@code MedicationRemindCursor} object, which is positioned before the first entry, or null.
     */
    public MedicationRemindCursor query(ContentResolver contentResolver, String[] projection, String sortOrder) {
        // Returns null when the resolver returns null. Otherwise the caller owns the cursor and
        // must close it.
        Cursor cursor = contentResolver.query(uri(), projection, sel(), args(), sortOrder);
        return cursor == null ? null : new MedicationRemindCursor(cursor);
    }

    /**
     * Query the given content resolver using this selection.
     *
     * @param contentResolver The content resolver to query.
     * @return A {@code MedicationRemindCursor} object, which is positioned before the first entry, or null.
     */
    public MedicationRemindCursor query(ContentResolver contentResolver) {
        // A null projection returns all columns, which the by-name getters in
        // MedicationRemindCursor need.
        return query(contentResolver, null, null);
    }


    public MedicationRemindSelection drugName(String... value) {
        addEquals(MedicationRemindColumns.DRUG_NAME, value);
        return this;
    }

    /**
     * updateRemind passes the object built here to both query and update, so both use the same
     * condition.
     */
    public MedicationRemindSelection alarmClockId(Integer... value) {
        addEquals(MedicationRemindColumns.ALARM_CLOCK_ID, value);
        return this;
    }
}
