/*
 * Maps Vaccine objects to the 14-column VACCINE table through greenDAO's AbstractDao. No column
 * has NOT NULL apart from the key's own rules, so every field is a boxed type or String. Every
 * bind is skipped on null, and every read passes through isNull. Column order is shared by the
 * Properties ordinals, the CREATE TABLE text, the bind indexes (ordinal plus one) and the cursor
 * offsets, so all four must change together. The one non-numeric, non-text field, isFinish, is
 * stored as an INTEGER 1 or 0 and turned back into a Boolean when read.
 */
package cn.sylatec.android.aspirin.model.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.sylatec.android.aspirin.model.db.entity.Vaccine;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * greenDAO access to the VACCINE table.
 */
public class VaccineDao extends AbstractDao<Vaccine, Long> {

    /**
     * Kept equal to the quoted name in createTable and dropTable.
     */
    public static final String TABLENAME = "VACCINE";

    /**
     * One Property per column, in column order.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key _id; every ordinal here is the offset step used by
         * readEntity and one less than its bind index.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property VaccineId = new Property(1, Integer.class, "vaccineId", false, "VACCINE_ID");
        public final static Property AliasName = new Property(2, String.class, "aliasName", false, "ALIAS_NAME");
        public final static Property Effect = new Property(3, String.class, "effect", false, "EFFECT");
        public final static Property InjectionNumber = new Property(4, String.class, "injectionNumber", false, "INJECTION_NUMBER");
        public final static Property Months = new Property(5, Integer.class, "months", false, "MONTHS");
        public final static Property Name = new Property(6, String.class, "name", false, "NAME");
        public final static Property FeeType = new Property(7, Integer.class, "feeType", false, "FEE_TYPE");
        public final static Property SameNameRelationIds = new Property(8, String.class, "sameNameRelationIds", false, "SAME_NAME_RELATION_IDS");
        public final static Property MutexRelationIds = new Property(9, String.class, "mutexRelationIds", false, "MUTEX_RELATION_IDS");
        public final static Property RecommendType = new Property(10, Integer.class, "recommendType", false, "RECOMMEND_TYPE");
        /**
         * Boolean in Java, INTEGER in the table; bindValues and readEntity convert between the
         * two.
         */
        public final static Property IsFinish = new Property(11, Boolean.class, "isFinish", false, "IS_FINISH");
        public final static Property FinishType = new Property(12, Integer.class, "finishType", false, "FINISH_TYPE");
        /**
         * Stored as a plain INTEGER column; the table declares no foreign key for it.
         */
        public final static Property MemberId = new Property(13, Long.class, "memberId", false, "MEMBER_ID");
    }

    public VaccineDao(DaoConfig config) {
        super(config);
    }

    public VaccineDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * ifNotExists true makes the call harmless when the table exists; false makes SQLite raise an
     * error in that case. AUTOINCREMENT prevents deleted ids from being reused.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"VACCINE\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," +
                "\"VACCINE_ID\" INTEGER," +
                "\"ALIAS_NAME\" TEXT," +
                "\"EFFECT\" TEXT," +
                "\"INJECTION_NUMBER\" TEXT," +
                "\"MONTHS\" INTEGER," +
                "\"NAME\" TEXT," +
                "\"FEE_TYPE\" INTEGER," +
                "\"SAME_NAME_RELATION_IDS\" TEXT," +
                "\"MUTEX_RELATION_IDS\" TEXT," +
                "\"RECOMMEND_TYPE\" INTEGER," +
                "\"IS_FINISH\" INTEGER," +
                "\"FINISH_TYPE\" INTEGER," +
                "\"MEMBER_ID\" INTEGER);");
    }

    /**
     * ifExists false makes SQLite raise an error when the table is not there.
     */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VACCINE\"");
    }

    /**
     * Binds the 14 fields to indexes 1 through 14 in column order. clearBindings must run first:
     * the statement is reused, and each null field is skipped, so without clearing, a skipped
     * index would keep the previous Vaccine's value instead of becoming NULL.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Vaccine entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Integer fields are widened to long for binding; a null vaccineId leaves index 2 unbound,
        // which is written as NULL.
        Integer vaccineId = entity.getVaccineId();
        if (vaccineId != null) {
            stmt.bindLong(2, vaccineId);
        }
        String aliasName = entity.getAliasName();
        if (aliasName != null) {
            stmt.bindString(3, aliasName);
        }
        String effect = entity.getEffect();
        if (effect != null) {
            stmt.bindString(4, effect);
        }
        // injectionNumber is stored as TEXT even though its name suggests a number, because the
        // field is a String.
        String injectionNumber = entity.getInjectionNumber();
        if (injectionNumber != null) {
            stmt.bindString(5, injectionNumber);
        }
        Integer months = entity.getMonths();
        if (months != null) {
            stmt.bindLong(6, months);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(7, name);
        }
        Integer feeType = entity.getFeeType();
        if (feeType != null) {
            stmt.bindLong(8, feeType);
        }
        // Both relation-id fields are bound as the exact strings held by the entity; this class
        // does not split or parse them.
        String sameNameRelationIds = entity.getSameNameRelationIds();
        if (sameNameRelationIds != null) {
            stmt.bindString(9, sameNameRelationIds);
        }
        String mutexRelationIds = entity.getMutexRelationIds();
        if (mutexRelationIds != null) {
            stmt.bindString(10, mutexRelationIds);
        }
        Integer recommendType = entity.getRecommendType();
        if (recommendType != null) {
            stmt.bindLong(11, recommendType);
        }
        // A true value is bound as 1 and false as 0, while a null isFinish stays NULL, so the
        // column has three possible states.
        Boolean isFinish = entity.getIsFinish();
        if (isFinish != null) {
            stmt.bindLong(12, isFinish ? 1L : 0L);
        }
        Integer finishType = entity.getFinishType();
        if (finishType != null) {
            stmt.bindLong(13, finishType);
        }
        // Bound as a long with no narrowing, so values beyond the int range are kept.
        Long memberId = entity.getMemberId();
        if (memberId != null) {
            stmt.bindLong(14, memberId);
        }
    }

    /**
     * Android SQLiteStatement counterpart of the overload above. Every index and null check has to
     * match it, or rows written by the two paths will differ.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Vaccine entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        Integer vaccineId = entity.getVaccineId();
        if (vaccineId != null) {
            stmt.bindLong(2, vaccineId);
        }
        String aliasName = entity.getAliasName();
        if (aliasName != null) {
            stmt.bindString(3, aliasName);
        }
        String effect = entity.getEffect();
        if (effect != null) {
            stmt.bindString(4, effect);
        }
        String injectionNumber = entity.getInjectionNumber();
        if (injectionNumber != null) {
            stmt.bindString(5, injectionNumber);
        }
        Integer months = entity.getMonths();
        if (months != null) {
            stmt.bindLong(6, months);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(7, name);
        }
        Integer feeType = entity.getFeeType();
        if (feeType != null) {
            stmt.bindLong(8, feeType);
        }
        String sameNameRelationIds = entity.getSameNameRelationIds();
        if (sameNameRelationIds != null) {
            stmt.bindString(9, sameNameRelationIds);
        }
        String mutexRelationIds = entity.getMutexRelationIds();
        if (mutexRelationIds != null) {
            stmt.bindString(10, mutexRelationIds);
        }
        Integer recommendType = entity.getRecommendType();
        if (recommendType != null) {
            stmt.bindLong(11, recommendType);
        }
        Boolean isFinish = entity.getIsFinish();
        if (isFinish != null) {
            stmt.bindLong(12, isFinish ? 1L : 0L);
        }
        Integer finishType = entity.getFinishType();
        if (finishType != null) {
            stmt.bindLong(13, finishType);
        }
        Long memberId = entity.getMemberId();
        if (memberId != null) {
            stmt.bindLong(14, memberId);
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
     * offset is the cursor index of _id, and each later field is read at offset plus its ordinal.
     * Every read first checks isNull, so a NULL MONTHS gives a null Integer rather than 0.
     */
    @Override
    public Vaccine readEntity(Cursor cursor, int offset) {
        return new Vaccine(
                cursor.isNull(offset) ? null : cursor.getLong(offset),
                cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),
                cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5),
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6),
                cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7),
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8),
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9),
                cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10),
                cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0,
                cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12),
                cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13));
    }

    /**
     * Refills an existing Vaccine from the same offsets with the same null and Boolean handling,
     * keeping the object identity during a refresh.
     */
    @Override
    public void readEntity(Cursor cursor, Vaccine entity, int offset) {
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setVaccineId(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setAliasName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setEffect(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setInjectionNumber(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setMonths(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setFeeType(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setSameNameRelationIds(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setMutexRelationIds(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setRecommendType(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setIsFinish(cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0);
        entity.setFinishType(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setMemberId(cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13));
    }

    /**
     * The row id from the insert, for example 12, becomes the entity's id, so the object can then
     * be updated or deleted by key.
     */
    @Override
    protected final Long updateKeyAfterInsert(Vaccine entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /**
     * Returns null for a null entity instead of throwing.
     */
    @Override
    public Long getKey(Vaccine entity) {
        return entity != null ? entity.getId() : null;
    }

    /**
     * Requires a non-null entity; returns false while the id is still unassigned.
     */
    @Override
    public boolean hasKey(Vaccine entity) {
        return entity.getId() != null;
    }

    /**
     * true allows updates of stored vaccines and in-place refreshes.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
