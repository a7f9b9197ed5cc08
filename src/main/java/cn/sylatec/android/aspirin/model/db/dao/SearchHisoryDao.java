/*
 * Maps SearchHisory objects to the three-column SEARCH_HISORY table through greenDAO's
 * AbstractDao. Every column may be NULL, so id, content and time are boxed or String fields; each
 * is bound only when non-null and read back through an isNull check. Bind indexes are ordinal plus
 * one, and readEntity reads the same order from a cursor offset.
 */
package cn.sylatec.android.aspirin.model.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.sylatec.android.aspirin.model.db.entity.SearchHisory;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * greenDAO access to the SEARCH_HISORY table.
 */
public class SearchHisoryDao extends AbstractDao<SearchHisory, Long> {

    /**
     * Kept equal to the quoted name used in createTable and dropTable.
     */
    public static final String TABLENAME = "SEARCH_HISORY";

    /**
     * One Property per column, in column order.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Content = new Property(1, String.class, "content", false, "CONTENT");
        /**
         * A Long, so TIME may be NULL; it is stored as an INTEGER without any unit conversion.
         */
        public final static Property Time = new Property(2, Long.class, "time", false, "TIME");
    }

    public SearchHisoryDao(DaoConfig config) {
        super(config);
    }

    public SearchHisoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * ifNotExists true makes repeated calls leave an existing table alone; false makes SQLite
     * raise an error if the table exists.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"SEARCH_HISORY\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," +
                "\"CONTENT\" TEXT," +
                "\"TIME\" INTEGER);");
    }

    /**
     * ifExists false makes SQLite raise an error if the table is missing.
     */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SEARCH_HISORY\"");
    }

    /**
     * clearBindings comes first because the statement is reused; a null content or time must end
     * up as NULL, not as the previous entity's value. A null id is left unbound so SQLite picks
     * the row id.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, SearchHisory entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(2, content);
        }
        Long time = entity.getTime();
        if (time != null) {
            stmt.bindLong(3, time);
        }
    }

    /**
     * Same binding for the Android SQLiteStatement path; keep it identical to the
     * DatabaseStatement overload.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SearchHisory entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(2, content);
        }
        Long time = entity.getTime();
        if (time != null) {
            stmt.bindLong(3, time);
        }
    }

    /**
     * Null when _id is NULL at the offset.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    /**
     * Reads id, content and time from offset, offset+1 and offset+2. A NULL TIME yields a null
     * Long, not 0.
     */
    @Override
    public SearchHisory readEntity(Cursor cursor, int offset) {
        return new SearchHisory(
                cursor.isNull(offset) ? null : cursor.getLong(offset),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
    }

    /**
     * Updates an existing entity in place from the same three offsets.
     */
    @Override
    public void readEntity(Cursor cursor, SearchHisory entity, int offset) {
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setContent(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTime(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
    }

    /**
     * The row id from the insert, for example 5, becomes the entity's id.
     */
    @Override
    protected final Long updateKeyAfterInsert(SearchHisory entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /**
     * A null entity yields null instead of throwing.
     */
    @Override
    public Long getKey(SearchHisory entity) {
        return entity != null ? entity.getId() : null;
    }

    /**
     * Requires a non-null entity; returns false until the entity has an id.
     */
    @Override
    public boolean hasKey(SearchHisory entity) {
        return entity.getId() != null;
    }

    /**
     * true enables updates and in-place refreshes of stored entities.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
