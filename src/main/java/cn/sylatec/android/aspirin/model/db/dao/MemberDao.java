/*
 * Maps Member objects to rows of the MEMBER table for greenDAO's AbstractDao, which calls these
 * methods when it inserts, updates, loads and refreshes entities. Column order is shared by four
 * things: the Properties ordinals, the CREATE TABLE text, the 1-based bind indexes (ordinal plus
 * one) and the cursor offsets read back. Adding or moving a column therefore means changing all
 * four together. The key is the nullable id in the _id column; a null id is left unbound, SQLite
 * assigns a row id, and updateKeyAfterInsert copies it into the entity.
 */
package cn.sylatec.android.aspirin.model.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.sylatec.android.aspirin.model.db.entity.Member;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * greenDAO access to the MEMBER table.
 */
public class MemberDao extends AbstractDao<Member, Long> {

    /**
     * Must stay equal to the quoted table name in createTable and dropTable, which do not read
     * this constant.
     */
    public static final String TABLENAME = "MEMBER";

    /**
     * One Property per column, in column order.
     */
    public static class Properties {
        /**
         * Ordinal 0 carries the primary-key flag; each ordinal in this class equals the step
         * readEntity adds to its offset and is one less than the bind index used for that column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        /**
         * Sex through UserId are primitive types, matching their NOT NULL columns, so a field that
         * was never set is written as 0 rather than NULL.
         */
        public final static Property Sex = new Property(2, int.class, "sex", false, "SEX");
        public final static Property Age = new Property(3, int.class, "age", false, "AGE");
        public final static Property BornTime = new Property(4, long.class, "bornTime", false, "BORN_TIME");
        public final static Property Type = new Property(5, int.class, "type", false, "TYPE");
        public final static Property DrugBoxId = new Property(6, int.class, "drugBoxId", false, "DRUG_BOX_ID");
        public final static Property CreateTime = new Property(7, long.class, "createTime", false, "CREATE_TIME");
        public final static Property ModifyTime = new Property(8, long.class, "modifyTime", false, "MODIFY_TIME");
        public final static Property Pregnancy = new Property(9, int.class, "pregnancy", false, "PREGNANCY");
        public final static Property UserId = new Property(10, int.class, "userId", false, "USER_ID");
    }

    public MemberDao(DaoConfig config) {
        super(config);
    }

    public MemberDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * With ifNotExists true the statement begins CREATE TABLE IF NOT EXISTS, so a second call on
     * the same database changes nothing; with false, SQLite raises an error if MEMBER already
     * exists. AUTOINCREMENT keeps SQLite from reusing the id of a deleted row.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"MEMBER\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," +
                "\"NAME\" TEXT," +
                "\"SEX\" INTEGER NOT NULL," +
                "\"AGE\" INTEGER NOT NULL," +
                "\"BORN_TIME\" INTEGER NOT NULL," +
                "\"TYPE\" INTEGER NOT NULL," +
                "\"DRUG_BOX_ID\" INTEGER NOT NULL," +
                "\"CREATE_TIME\" INTEGER NOT NULL," +
                "\"MODIFY_TIME\" INTEGER NOT NULL," +
                "\"PREGNANCY\" INTEGER NOT NULL," +
                "\"USER_ID\" INTEGER NOT NULL);");
    }

    /**
     * Without IF EXISTS, dropping a table that is not there makes SQLite raise an error.
     */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MEMBER\"");
    }

    /**
     * Fills an insert or update statement in column order. The statement object is reused, so
     * clearBindings runs first; otherwise a Member with a null name would keep the previous
     * entity's name instead of being written as NULL. Id and name are bound only when they are
     * non-null, so a skipped parameter reaches SQLite as NULL.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Member entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        // Primitive fields are bound unconditionally; an age of 0 or a createTime of 0 is stored
        // as 0.
        stmt.bindLong(3, entity.getSex());
        stmt.bindLong(4, entity.getAge());
        stmt.bindLong(5, entity.getBornTime());
        stmt.bindLong(6, entity.getType());
        stmt.bindLong(7, entity.getDrugBoxId());
        stmt.bindLong(8, entity.getCreateTime());
        stmt.bindLong(9, entity.getModifyTime());
        stmt.bindLong(10, entity.getPregnancy());
        stmt.bindLong(11, entity.getUserId());
    }

    /**
     * Same binding as the DatabaseStatement overload, for the Android SQLiteStatement path. A
     * change to one overload has to be copied to the other, or the two write paths will store
     * different rows.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Member entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        stmt.bindLong(3, entity.getSex());
        stmt.bindLong(4, entity.getAge());
        stmt.bindLong(5, entity.getBornTime());
        stmt.bindLong(6, entity.getType());
        stmt.bindLong(7, entity.getDrugBoxId());
        stmt.bindLong(8, entity.getCreateTime());
        stmt.bindLong(9, entity.getModifyTime());
        stmt.bindLong(10, entity.getPregnancy());
        stmt.bindLong(11, entity.getUserId());
    }

    /**
     * Returns null when _id is NULL at the given offset.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    /**
     * offset is the cursor index of this table's first column. For example, with offset 3, name is
     * read from column 4 and userId from column 13. Only id and name are checked for NULL; the
     * other columns rely on their NOT NULL constraint.
     */
    @Override
    public Member readEntity(Cursor cursor, int offset) {
        return new Member(
                cursor.isNull(offset) ? null : cursor.getLong(offset),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.getInt(offset + 2),
                cursor.getInt(offset + 3),
                cursor.getLong(offset + 4),
                cursor.getInt(offset + 5),
                cursor.getInt(offset + 6),
                cursor.getLong(offset + 7),
                cursor.getLong(offset + 8),
                cursor.getInt(offset + 9),
                cursor.getInt(offset + 10));
    }

    /**
     * Overwrites every field of an existing entity from the same offsets, so a refreshed object
     * matches the row without creating a new instance.
     */
    @Override
    public void readEntity(Cursor cursor, Member entity, int offset) {
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSex(cursor.getInt(offset + 2));
        entity.setAge(cursor.getInt(offset + 3));
        entity.setBornTime(cursor.getLong(offset + 4));
        entity.setType(cursor.getInt(offset + 5));
        entity.setDrugBoxId(cursor.getInt(offset + 6));
        entity.setCreateTime(cursor.getLong(offset + 7));
        entity.setModifyTime(cursor.getLong(offset + 8));
        entity.setPregnancy(cursor.getInt(offset + 9));
        entity.setUserId(cursor.getInt(offset + 10));
    }

    /**
     * The row id SQLite returns, for example 42, becomes the entity's id, so later updates and
     * deletes of this object target row 42.
     */
    @Override
    protected final Long updateKeyAfterInsert(Member entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /**
     * Returns null for a null entity as well as for an entity that has not been stored yet.
     */
    @Override
    public Long getKey(Member entity) {
        return entity != null ? entity.getId() : null;
    }

    /**
     * Expects a non-null entity. Returns false while the id is still null, which is the state of
     * an entity before its first insert.
     */
    @Override
    public boolean hasKey(Member entity) {
        return entity.getId() != null;
    }

    /**
     * Returning true lets greenDAO update existing rows and refill entities in place through the
     * three-argument readEntity.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
