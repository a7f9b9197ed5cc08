/*
 * Collects a WHERE clause with ? placeholders and its string arguments in step, then hands both
 * with the subclass's base uri to a content resolver; sel and args return null when nothing was
 * added.
 */
package cn.sylatec.android.aspirin.common.dao.base;

import android.content.ContentResolver;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds a WHERE clause with ? placeholders and its arguments for a provider uri.
 */
public abstract class AbstractSelection<T extends AbstractSelection<?>> {

    private final StringBuilder mSelection = new StringBuilder();
    private final List<String> mSelectionArgs = new ArrayList<>();

    protected abstract Uri baseUri();

    /**
     * column = value, or column IN (...) for several values; a null value matches NULL.
     */
    protected void addEquals(String column, Object[] value) {
        mSelection.append(column);
        if (value == null) {
            mSelection.append(" IS NULL");
        } else if (value.length > 1) {
            // Several values become one placeholder each, e.g. id with {3, 5, 7} gives "id IN
            // (?,?,?)" and adds the args "3", "5", "7" in the same order.
            mSelection.append(" IN (");
            for (int i = 0; i < value.length; i++) {
                mSelection.append("?");
                if (i < value.length - 1) {
                    mSelection.append(",");
                }
                mSelectionArgs.add(valueOf(value[i]));
            }
            mSelection.append(")");
        } else if (value.length == 1 && value[0] == null) {
            // A single null element is treated like a null array, since in SQL a comparison =?
            // with NULL never matches.
            mSelection.append(" IS NULL");
        } else if (value.length == 1) {
            mSelection.append("=?");
            mSelectionArgs.add(valueOf(value[0]));
        }
    }

    private String valueOf(Object obj) {
        // Booleans become "1" or "0", the int form that getBooleanOrNull in AbstractCursor reads
        // back; any other value goes through String.valueOf.
        if (obj instanceof Boolean) {
            return (Boolean) obj ? "1" : "0";
        }
        return String.valueOf(obj);
    }

    public String sel() {
        return mSelection.length() == 0 ? null : mSelection.toString();
    }

    public String[] args() {
        int size = mSelectionArgs.size();
        return size == 0 ? null : mSelectionArgs.toArray(new String[size]);
    }

    public Uri uri() {
        return baseUri();
    }

    public int delete(ContentResolver contentResolver) {
        // Returns the resolver's count of deleted rows; with nothing added, sel and args are null,
        // so no WHERE clause is passed.
        return contentResolver.delete(uri(), sel(), args());
    }
}
