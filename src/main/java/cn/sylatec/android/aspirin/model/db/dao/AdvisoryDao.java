/*
 * Maps Advisory entities to rows of the ADVISORY table. Static methods create and drop the table,
 * and per-row methods bind an entity into a statement or read one back from a cursor. Column
 * positions 0 to 2 are id, title and content in every method, matching AdvisoryDao$Properties. The
 * overridden a, c and d methods only cast their arguments and delegate to the typed methods.
 */
package cn.sylatec.android.aspirin.model.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

public class AdvisoryDao extends a.a.a.a_2 {
    public static final String TABLENAME = "ADVISORY";

    public AdvisoryDao(a.a.a.b.a_2 config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, the statement becomes CREATE TABLE IF NOT EXISTS, so a repeated
        // call does not fail. With false, calling it when the table already exists fails.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"ADVISORY\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TITLE\" TEXT NOT NULL ," + // 1: title
                "\"CONTENT\" TEXT NOT NULL );"); // 2: content
    }

    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ADVISORY\"";
        db.execSQL(sql);
    }

    protected void bindValues(SQLiteStatement stmt, cn.sylatec.android.aspirin.model.db.entity.Advisory entity) {
        // If the statement is reused, clearing keeps a null id from inheriting the previous row's
        // id. SQLite bind indices start at 1, so column 0 binds at index 1.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 as NULL, so on insert the AUTOINCREMENT key assigns a new
        // id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Title and content are NOT NULL columns, and bindString throws on a null value, so both
        // must be set before the entity is bound.
        stmt.bindString(2, entity.getTitle());
        stmt.bindString(3, entity.getContent());
    }

    /**
     * offset is where this entity's columns start in the cursor row, so the id is at offset + 0. A
     * NULL id reads as null rather than 0.
     */
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    public cn.sylatec.android.aspirin.model.db.entity.Advisory readEntity(Cursor cursor, int offset) {
        cn.sylatec.android.aspirin.model.db.entity.Advisory entity = new cn.sylatec.android.aspirin.model.db.entity.Advisory(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // title
            cursor.getString(offset + 2) // content
        );
        return entity;
    }
    
    /**
     * Copies the inserted row id back into the entity so it holds its generated key.
     */
    protected Long updateKeyAfterInsert(cn.sylatec.android.aspirin.model.db.entity.Advisory entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    protected Object a(Object entity, long rowId) {
        return updateKeyAfterInsert((cn.sylatec.android.aspirin.model.db.entity.Advisory) entity, rowId);
    }

    @Override
    protected void a(SQLiteStatement stmt, Object entity) {
        bindValues(stmt, (cn.sylatec.android.aspirin.model.db.entity.Advisory) entity);
    }

    @Override
    public Object c(Cursor cursor, int offset) {
        return readKey(cursor, offset);
    }

    @Override
    public Object d(Cursor cursor, int offset) {
        return readEntity(cursor, offset);
    }
}
