/*
 * Generated greenDAO mapping between DoctorMessage entities and the DOCTOR_MESSAGE table, which
 * has three columns: an auto-incremented _id key, CONTENT text and TIME integer. Writes go through
 * bindValues, which fills statement parameters 1 to 3 in column order. Reads go through readKey
 * and readEntity, which take the columns at offset, offset+1 and offset+2. Properties fixes that
 * same order, so the table, the bindings, the readers and Properties must change together. After
 * an insert, updateKeyAfterInsert puts the new row id into the entity.
 */
package cn.sylatec.android.aspirin.model.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.sylatec.android.aspirin.model.db.entity.DoctorMessage;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * greenDAO access to the DOCTOR_MESSAGE table.
 */
public class DoctorMessageDao extends AbstractDao<DoctorMessage, Long> {

    /**
     * Must match the quoted name used in createTable and dropTable.
     */
    public static final String TABLENAME = "DOCTOR_MESSAGE";

    /**
     * One Property per column, in column order.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key, mapped to the column name _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Content = new Property(1, String.class, "content", false, "CONTENT");
        /**
         * Time is a boxed Long, so it may be null and is then stored as SQL NULL.
         */
        public final static Property Time = new Property(2, Long.class, "time", false, "TIME");
    }

    public DoctorMessageDao(DaoConfig config) {
        super(config);
    }

    public DoctorMessageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // Empty when ifNotExists is false, so the CREATE then fails if the table already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT makes SQLite never reuse an id, even after the newest row is deleted.
        db.execSQL("CREATE TABLE " + constraint + "\"DOCTOR_MESSAGE\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," +
                "\"CONTENT\" TEXT," +
                "\"TIME\" INTEGER);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DOCTOR_MESSAGE\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DoctorMessage entity) {
        // Statements are reused, and a null field skips its bind; without this clear, that
        // parameter would keep the previous entity's value instead of becoming NULL.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, so SQLite assigns the next key on insert.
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

    @Override
    protected final void bindValues(SQLiteStatement stmt, DoctorMessage entity) {
        // Same binding as the DatabaseStatement variant, for the platform SQLiteStatement; the two
        // must stay in step.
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

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL key stays null, which hasKey treats as not yet stored.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public DoctorMessage readEntity(Cursor cursor, int offset) {
        // Arguments follow the column order id, content, time: a row at offset 0 with _id 7,
        // CONTENT "hi" and TIME NULL gives DoctorMessage(7, "hi", null).
        return new DoctorMessage(
                cursor.isNull(offset) ? null : cursor.getLong(offset),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
    }

    @Override
    public void readEntity(Cursor cursor, DoctorMessage entity, int offset) {
        // Overwrites all three fields of the given entity, setting a field to null where its
        // column is NULL.
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setContent(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTime(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(DoctorMessage entity, long rowId) {
        // Copies the SQLite row id into the entity so a later update or delete by key finds the
        // row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DoctorMessage entity) {
        // Returns null for a null entity, while hasKey would throw on one.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(DoctorMessage entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True lets update calls write changed CONTENT and TIME back by _id.
        return true;
    }
}
