/*
 * Maps ScanHistory objects to rows of the SCAN_HISTORY table through greenDAO's AbstractDao.
 * Column order ties together the Properties ordinals, the CREATE TABLE text, the bind indexes
 * (ordinal plus one) and the cursor offsets. The schema mixes two kinds of column: codeNumber,
 * codeType, drugId and the three text columns after type may be NULL, while type, scanState and
 * scanTimes are NOT NULL. The Java types follow the same split: nullable columns use boxed or
 * String fields that are bound and read with null checks, and NOT NULL columns use int fields that
 * are handled without checks.
 */
package cn.sylatec.android.aspirin.model.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.sylatec.android.aspirin.model.db.entity.ScanHistory;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * greenDAO access to the SCAN_HISTORY table.
 */
public class ScanHistoryDao extends AbstractDao<ScanHistory, Long> {

    /**
     * Kept equal to the quoted name in createTable and dropTable, which spell it out themselves.
     */
    public static final String TABLENAME = "SCAN_HISTORY";

    /**
     * One Property per column, in column order.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key _id; each ordinal here equals the offset step readEntity
         * uses and is one less than the bind index.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property CodeNumber = new Property(1, String.class, "codeNumber", false, "CODE_NUMBER");
        /**
         * Integer rather than int, so CODE_TYPE and DRUG_ID can hold NULL; the column definitions
         * in createTable leave out NOT NULL for the same reason.
         */
        public final static Property CodeType = new Property(2, Integer.class, "codeType", false, "CODE_TYPE");
        public final static Property DrugId = new Property(3, Integer.class, "drugId", false, "DRUG_ID");
        /**
         * TYPE, SCAN_STATE and SCAN_TIMES are int and NOT NULL; an unset value is stored as 0.
         */
        public final static Property Type = new Property(4, int.class, "type", false, "TYPE");
        public final static Property ShowName = new Property(5, String.class, "showName", false, "SHOW_NAME");
        public final static Property Company = new Property(6, String.class, "company", false, "COMPANY");
        public final static Property ValidateDate = new Property(7, String.class, "validateDate", false, "VALIDATE_DATE");
        public final static Property ScanState = new Property(8, int.class, "scanState", false, "SCAN_STATE");
        public final static Property ScanTimes = new Property(9, int.class, "scanTimes", false, "SCAN_TIMES");
    }

    public ScanHistoryDao(DaoConfig config) {
        super(config);
    }

    public ScanHistoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * ifNotExists true makes the call harmless on a database that already has the table; false
     * makes SQLite raise an error in that case. AUTOINCREMENT prevents deleted ids from being
     * handed out again.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"SCAN_HISTORY\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," +
                "\"CODE_NUMBER\" TEXT," +
                "\"CODE_TYPE\" INTEGER," +
                "\"DRUG_ID\" INTEGER," +
                "\"TYPE\" INTEGER NOT NULL," +
                "\"SHOW_NAME\" TEXT," +
                "\"COMPANY\" TEXT," +
                "\"VALIDATE_DATE\" TEXT," +
                "\"SCAN_STATE\" INTEGER NOT NULL," +
                "\"SCAN_TIMES\" INTEGER NOT NULL);");
    }

    /**
     * ifExists false makes SQLite raise an error when the table is absent.
     */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SCAN_HISTORY\"");
    }

    /**
     * Binds one entity to a reused insert or update statement. clearBindings is required: each
     * nullable field is skipped when null, and a skipped index must reach SQLite as NULL rather
     * than keep a value from the previous entity.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, ScanHistory entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String codeNumber = entity.getCodeNumber();
        if (codeNumber != null) {
            stmt.bindString(2, codeNumber);
        }
        // An Integer is widened to long for binding, so a codeType of 3 is stored as INTEGER 3,
        // and a null codeType leaves index 3 unbound.
        Integer codeType = entity.getCodeType();
        if (codeType != null) {
            stmt.bindLong(3, codeType);
        }
        Integer drugId = entity.getDrugId();
        if (drugId != null) {
            stmt.bindLong(4, drugId);
        }
        // Type, scanState and scanTimes are bound without a null check because their getters
        // return int.
        stmt.bindLong(5, entity.getType());
        String showName = entity.getShowName();
        if (showName != null) {
            stmt.bindString(6, showName);
        }
        String company = entity.getCompany();
        if (company != null) {
            stmt.bindString(7, company);
        }
        String validateDate = entity.getValidateDate();
        if (validateDate != null) {
            stmt.bindString(8, validateDate);
        }
        stmt.bindLong(9, entity.getScanState());
        stmt.bindLong(10, entity.getScanTimes());
    }

    /**
     * Mirrors the DatabaseStatement overload for the Android SQLiteStatement path; the two must
     * change together or the two write paths will disagree.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ScanHistory entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String codeNumber = entity.getCodeNumber();
        if (codeNumber != null) {
            stmt.bindString(2, codeNumber);
        }
        Integer codeType = entity.getCodeType();
        if (codeType != null) {
            stmt.bindLong(3, codeType);
        }
        Integer drugId = entity.getDrugId();
        if (drugId != null) {
            stmt.bindLong(4, drugId);
        }
        stmt.bindLong(5, entity.getType());
        String showName = entity.getShowName();
        if (showName != null) {
            stmt.bindString(6, showName);
        }
        String company = entity.getCompany();
        if (company != null) {
            stmt.bindString(7, company);
        }
        String validateDate = entity.getValidateDate();
        if (validateDate != null) {
            stmt.bindString(8, validateDate);
        }
        stmt.bindLong(9, entity.getScanState());
        stmt.bindLong(10, entity.getScanTimes());
    }

    /**
     * Gives null when _id is NULL at the offset.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    /**
     * Builds an entity from the columns starting at offset, in ordinal order. Nullable columns go
     * through isNull so that a NULL CODE_TYPE becomes a null Integer rather than 0. The int
     * columns at offsets 4, 8 and 9 are read directly, relying on NOT NULL.
     */
    @Override
    public ScanHistory readEntity(Cursor cursor, int offset) {
        return new ScanHistory(
                cursor.isNull(offset) ? null : cursor.getLong(offset),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2),
                cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3),
                cursor.getInt(offset + 4),
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5),
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6),
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7),
                cursor.getInt(offset + 8),
                cursor.getInt(offset + 9));
    }

    /**
     * Refills an existing entity from the same offsets with the same null handling, so a refresh
     * keeps the object identity.
     */
    @Override
    public void readEntity(Cursor cursor, ScanHistory entity, int offset) {
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setCodeNumber(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCodeType(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setDrugId(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setType(cursor.getInt(offset + 4));
        entity.setShowName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCompany(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setValidateDate(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setScanState(cursor.getInt(offset + 8));
        entity.setScanTimes(cursor.getInt(offset + 9));
    }

    /**
     * Copies the new row id into the entity, so an entity inserted with a null id can then be
     * updated or deleted by key.
     */
    @Override
    protected final Long updateKeyAfterInsert(ScanHistory entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /**
     * Null-tolerant: a null entity yields null.
     */
    @Override
    public Long getKey(ScanHistory entity) {
        return entity != null ? entity.getId() : null;
    }

    /**
     * The entity must be non-null; false means it has no id yet.
     */
    @Override
    public boolean hasKey(ScanHistory entity) {
        return entity.getId() != null;
    }

    /**
     * true lets greenDAO issue updates for stored entities and refill them in place.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
