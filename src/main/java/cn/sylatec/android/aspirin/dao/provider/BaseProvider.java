/*
 * Carries out insert, bulk insert, update, delete and query on the database from getDbHelper,
 * routing each request through buildQueryInfo to find its table. Writes use QueryInfo.table, while
 * queries read tablesWithJoins, the selection chosen by the subclass and its default order. The
 * helper is fetched in onCreate or on first use. Any write that changes rows notifies observers of
 * the request uri, and returned cursors are registered on that uri so they can react.
 */
package cn.sylatec.android.aspirin.dao.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * A ContentProvider over one SQLite database. Subclasses name the helper and map each uri to a
 * table (buildQueryInfo); changes notify the uri's observers.
 */
public abstract class BaseProvider extends ContentProvider {

    /**
     * Set in onCreate; helper() fills it if a request arrives while it is still null.
     */
    protected SQLiteOpenHelper mSqLiteOpenHelper;

    protected abstract SQLiteOpenHelper getDbHelper();

    /**
     * Update, delete and query use the returned selection with the caller's selectionArgs
     * unchanged, so its placeholders must line up with those arguments.
     */
    protected abstract QueryInfo buildQueryInfo(Uri uri, String selection, String[] selectionArgs);

    protected abstract boolean isTransactional();

    @Override
    public boolean onCreate() {
        mSqLiteOpenHelper = getDbHelper();
        return true;
    }

    private SQLiteOpenHelper helper() {
        if (mSqLiteOpenHelper == null) {
            mSqLiteOpenHelper = getDbHelper();
        }
        return mSqLiteOpenHelper;
    }

    private void notifyChange(Uri uri) {
        // getContext is null until the provider is attached, so notification is skipped then.
        if (getContext() != null) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        QueryInfo info = buildQueryInfo(uri, null, null);
        long rowId = helper().getWritableDatabase().insertOrThrow(info.table, null, values);
        if (rowId == -1) {
            return null;
        }
        notifyChange(uri);
        return uri.buildUpon().appendEncodedPath(String.valueOf(rowId)).build();
    }

    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        QueryInfo info = buildQueryInfo(uri, null, null);
        SQLiteDatabase db = helper().getWritableDatabase();
        int count = 0;
        // All rows go in one transaction; a row whose insert returns -1 is skipped and not
        // counted, while the rest are still committed.
        db.beginTransaction();
        try {
            for (ContentValues v : values) {
                if (db.insert(info.table, null, v) != -1) {
                    count++;
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        // Observers get a single notification for the whole batch, and none when nothing was
        // inserted.
        if (count > 0) {
            notifyChange(uri);
        }
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        QueryInfo info = buildQueryInfo(uri, selection, selectionArgs);
        int count = helper().getWritableDatabase().update(info.table, values, info.selection, selectionArgs);
        if (count > 0) {
            notifyChange(uri);
        }
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        QueryInfo info = buildQueryInfo(uri, selection, selectionArgs);
        int count = helper().getWritableDatabase().delete(info.table, info.selection, selectionArgs);
        if (count > 0) {
            notifyChange(uri);
        }
        return count;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        QueryInfo info = buildQueryInfo(uri, selection, selectionArgs);
        // Queries read tablesWithJoins, so joins apply here but not to writes; the caller's
        // sortOrder overrides info.orderBy when given.
        Cursor cursor = helper().getReadableDatabase().query(info.tablesWithJoins, projection,
                info.selection, selectionArgs, null, null,
                sortOrder == null ? info.orderBy : sortOrder);
        if (getContext() != null) {
            // Registers the uri so that a cursor with a content observer is told of later
            // notifyChange calls on that uri.
            cursor.setNotificationUri(getContext().getContentResolver(), uri);
        }
        return cursor;
    }
}
