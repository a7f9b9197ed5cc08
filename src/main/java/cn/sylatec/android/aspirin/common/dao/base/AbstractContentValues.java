/*
 * Base for per-table column builders: subclasses put values into the shared ContentValues, and
 * callers pass values() to a ContentResolver.
 */
package cn.sylatec.android.aspirin.common.dao.base;

import android.content.ContentValues;

public abstract class AbstractContentValues {

    protected final ContentValues mContentValues = new ContentValues();

    public ContentValues values() {
        return mContentValues;
    }

}
