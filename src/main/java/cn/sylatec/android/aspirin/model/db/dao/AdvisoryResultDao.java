/*
 * Maps AdvisoryResult entities to the ADVISORY_RESULT table. Static methods create and drop the
 * table, while bindValues and readEntity convert between an entity and columns 0 to 6.
 * findResultsByMessageId returns the rows for one message id. The DaoSession given to the
 * constructor is kept and handed to every entity passed to attachEntity. The overridden a, c and d
 * methods cast their arguments and delegate to the typed methods.
 */
package cn.sylatec.android.aspirin.model.db.dao;

import a.a.a.c.g;
import a.a.a.c.j;
import a.a.a.c.l;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import cn.sylatec.android.aspirin.model.db.entity.AdvisoryResult;

import java.util.List;

public class AdvisoryResultDao extends a.a.a.a_2 {
    public static final String TABLENAME = "ADVISORY_RESULT";

    /**
     * Built on the first findResultsByMessageId call and reused afterwards. Its creation is
     * guarded by this object's lock.
     */
    private g<AdvisoryResult> messageIdQuery;
    private DaoSession session;

    public AdvisoryResultDao(a.a.a.b.a_2 config, DaoSession daoSession) {
        super(config, daoSession);
        // Kept separately so attachEntity can give each entity this same session.
        this.session = daoSession;
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Only result name and result id are NOT NULL. The other four columns accept NULL, which
        // readEntity maps back to null.
        db.execSQL("CREATE TABLE " + constraint + "\"ADVISORY_RESULT\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"RESULT_NAME\" TEXT NOT NULL ," + // 1: resultName
                "\"RESULT_ID\" INTEGER NOT NULL ," + // 2: resultId
                "\"TYPE\" INTEGER," + // 3: type
                "\"SECTION_ID\" INTEGER," + // 4: sectionId
                "\"SEARCH_WORD\" TEXT," + // 5: searchWord
                "\"MESSAGE_ID\" INTEGER);"); // 6: messageId
    }

    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ADVISORY_RESULT\"";
        db.execSQL(sql);
    }

    protected void bindValues(SQLiteStatement stmt, AdvisoryResult entity) {
        // Clearing first matters here because five of the seven parameters are bound only when
        // non-null. If the statement is reused, a skipped value would otherwise keep the previous
        // entity's value instead of becoming NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // resultName must be non-null, since bindString throws on null and the column is NOT NULL.
        // resultId is a primitive that is always bound, so its column is never NULL.
        stmt.bindString(2, entity.getResultName());
        stmt.bindLong(3, entity.getResultId());
 
        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(4, type);
        }
 
        Integer sectionId = entity.getSectionId();
        if (sectionId != null) {
            stmt.bindLong(5, sectionId);
        }
 
        String searchWord = entity.getSearchWord();
        if (searchWord != null) {
            stmt.bindString(6, searchWord);
        }
 
        Long messageId = entity.getMessageId();
        if (messageId != null) {
            stmt.bindLong(7, messageId);
        }
    }

    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Positions are relative to offset. With offset 0, the row is read as id, resultName,
     * resultId, type, sectionId, searchWord and messageId at positions 0 to 6. Each nullable
     * column is checked with isNull first so that it becomes null instead of a zero or empty
     * value.
     */
    public AdvisoryResult readEntity(Cursor cursor, int offset) {
        AdvisoryResult entity = new AdvisoryResult(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // resultName
            cursor.getInt(offset + 2), // resultId
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // type
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // sectionId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // searchWord
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6) // messageId
        );
        return entity;
    }
    
    /**
     * Stores the inserted row id in the entity and returns that same id.
     */
    protected Long updateKeyAfterInsert(AdvisoryResult entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /** Returns the results stored for the given message id, using a cached query. */
    public List<AdvisoryResult> findResultsByMessageId(Long messageId) {
        // Only the one-time construction runs under the lock, so two first callers cannot both
        // build and assign the cached field.
        synchronized (this) {
            if (messageIdQuery == null) {
                j<AdvisoryResult> queryBuilder = d();
                queryBuilder.a(AdvisoryResultDao$Properties.messageIdProperty.a(null), new l[0]);
                messageIdQuery = queryBuilder.a();
            }
        }
        // Everything after the lock works on the result of messageIdQuery.b() rather than on the
        // cached field itself. messageId is passed with index 0, the position of the single
        // condition added above.
        g<AdvisoryResult> query = messageIdQuery.b();
        query.a(0, messageId);
        return query.c();
    }

    /**
     * Runs the superclass a(Object) step first, then gives the entity the session passed to this
     * DAO's constructor.
     */
    protected void attachEntity(AdvisoryResult entity) {
        super.a(entity);
        entity.setDaoSession(session);
    }

    @Override
    protected Object a(Object entity, long rowId) {
        return updateKeyAfterInsert((AdvisoryResult) entity, rowId);
    }

    @Override
    protected void a(SQLiteStatement stmt, Object entity) {
        bindValues(stmt, (AdvisoryResult) entity);
    }

    /**
     * Routes this hook through attachEntity so the session assignment always follows the
     * superclass step.
     */
    @Override
    protected void a(Object entity) {
        attachEntity((AdvisoryResult) entity);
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
