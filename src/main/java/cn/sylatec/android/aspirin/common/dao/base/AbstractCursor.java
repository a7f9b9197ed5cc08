/*
 * Wraps a database cursor and reads a column by name, looking each name up once per wrapper and
 * turning a SQL NULL into a Java null instead of a primitive 0 or false.
 */
package cn.sylatec.android.aspirin.common.dao.base;

import android.database.Cursor;
import android.database.CursorWrapper;

import java.util.HashMap;

/**
 * Cursor wrapper with typed reads by column name; a SQL NULL reads as null.
 */
public abstract class AbstractCursor extends CursorWrapper {

    /**
     * Name-to-index cache shared by all getters of this wrapper; only lookups that succeed are
     * stored, because getColumnIndexOrThrow throws before put on an unknown name.
     */
    private final HashMap<String, Integer> mColumnIndexes = new HashMap<>();

    public AbstractCursor(Cursor cursor) {
        super(cursor);
    }

    protected int getCachedColumnIndexOrThrow(String colName) {
        Integer index = mColumnIndexes.get(colName);
        if (index == null) {
            index = getColumnIndexOrThrow(colName);
            mColumnIndexes.put(colName, index);
        }
        return index;
    }

    public String getStringOrNull(String colName) {
        int index = getCachedColumnIndexOrThrow(colName);
        return isNull(index) ? null : getString(index);
    }

    public Integer getIntegerOrNull(String colName) {
        int index = getCachedColumnIndexOrThrow(colName);
        return isNull(index) ? null : getInt(index);
    }

    public Boolean getBooleanOrNull(String colName) {
        int index = getCachedColumnIndexOrThrow(colName);
        // Any nonzero int reads as true, e.g. 1 and 2 both give true, and 0 gives false.
        return isNull(index) ? null : getInt(index) != 0;
    }
}
