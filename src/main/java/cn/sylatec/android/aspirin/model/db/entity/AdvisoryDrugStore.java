/*
 * Stores one drug store attached to an advisory message, holding its name, drugStoreLocaltion text
 * and x and y values as strings, plus the messageId of its owner. After __setDaoSession, the
 * entity can lazily load that owning AdvisoryMessage and delete, update or refresh its own row
 * through its DAO. Without a session, each of those calls throws d_2. The owner is cached
 * alongside the key it was resolved for, so setMessageId invalidates the cache while
 * setAdvisoryMessage fills it directly. As the session and DAO fields are transient, a serialized
 * copy must be attached again before these calls work.
 */
package cn.sylatec.android.aspirin.model.db.entity;

import b.a.a.d_2;

import cn.sylatec.android.aspirin.model.db.dao.AdvisoryDrugStoreDao;
import cn.sylatec.android.aspirin.model.db.dao.AdvisoryMessageDao;
import cn.sylatec.android.aspirin.model.db.dao.DaoSession;

import java.io.Serializable;

/**
 * 问诊消息中药店
 */
public class AdvisoryDrugStore implements Serializable {
    private Long id;
    private String drugStoreName;
    private String drugStoreLocaltion;
    /**
     * x and y are kept as strings, so no numeric parsing or range check happens in this entity.
     */
    private String x;
    private String y;
    /**
     * Foreign key of the owning AdvisoryMessage, read by getAdvisoryMessage and rewritten by
     * setAdvisoryMessage.
     */
    private Long messageId;
    /** Used to resolve relations */
    private transient DaoSession daoSession;
    /** Used for active entity operations. */
    private transient AdvisoryDrugStoreDao myDao;
    private AdvisoryMessage advisoryMessage;
    /**
     * Key the cached advisoryMessage belongs to. getAdvisoryMessage compares it with messageId to
     * decide whether to load again.
     */
    private Long advisoryMessage__resolvedKey;

    public AdvisoryDrugStore() {
    }

    public AdvisoryDrugStore(Long id) {
        this.id = id;
    }

    public AdvisoryDrugStore(Long id, String drugStoreName, String drugStoreLocaltion, String x, String y,
            Long messageId) {
        this.id = id;
        this.drugStoreName = drugStoreName;
        this.drugStoreLocaltion = drugStoreLocaltion;
        this.x = x;
        this.y = y;
        this.messageId = messageId;
    }

    /**
     * Derives myDao from the given session. With null, both become null and the entity counts as
     * detached for every session-dependent method below.
     */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getAdvisoryDrugStoreDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getDrugStoreName() {
        return drugStoreName;
    }

    public void setDrugStoreName(String drugStoreName) {
        this.drugStoreName = drugStoreName;
    }

    public String getDrugStoreLocaltion() {
        return drugStoreLocaltion;
    }

    public void setDrugStoreLocaltion(String drugStoreLocaltion) {
        this.drugStoreLocaltion = drugStoreLocaltion;
    }

    public String getX() {
        return x;
    }

    public void setX(String x) {
        this.x = x;
    }

    public String getY() {
        return y;
    }

    public void setY(String y) {
        this.y = y;
    }

    public Long getMessageId() {
        return messageId;
    }

    public void setMessageId(Long messageId) {
        this.messageId = messageId;
    }

    /** To-one relationship, resolved on first access. */
    public AdvisoryMessage getAdvisoryMessage() {
        Long __key = this.messageId;
        // A load happens when the resolved key is null or differs from messageId. For example,
        // with the resolved key 3 and messageId set to 4, the message for 4 is loaded and cached.
        // With messageId null, the condition holds on every call, so each call loads.
        if (advisoryMessage__resolvedKey == null || !advisoryMessage__resolvedKey.equals(__key)) {
            // The session is checked only when a load is needed, so an already resolved message is
            // still returned while detached.
            if (daoSession == null) {
                throw new d_2("Entity is detached from DAO context");
            }
            AdvisoryMessageDao targetDao = daoSession.getAdvisoryMessageDao();
            AdvisoryMessage advisoryMessageNew = targetDao.load(__key);
            synchronized (this) {
                advisoryMessage = advisoryMessageNew;
                advisoryMessage__resolvedKey = __key;
            }
        }
        return advisoryMessage;
    }

    public void setAdvisoryMessage(AdvisoryMessage advisoryMessage) {
        synchronized (this) {
            this.advisoryMessage = advisoryMessage;
            // Taking the key from the given message means a message whose id is 9 leaves messageId
            // and the resolved key both at 9. No query follows on the next get.
            messageId = (advisoryMessage == null) ? null : advisoryMessage.getId();
            advisoryMessage__resolvedKey = messageId;
        }
    }

    /** Deletes this entity through its DAO. Entity must be attached to a DAO session. */
    public void delete() {
        // delete, update and refresh share this check on myDao, which __setDaoSession sets from
        // the session.
        if (myDao == null) {
            throw new d_2("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /** Updates this entity through its DAO. Entity must be attached to a DAO session. */
    public void update() {
        if (myDao == null) {
            throw new d_2("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /** Reloads this entity through its DAO. Entity must be attached to a DAO session. */
    public void refresh() {
        if (myDao == null) {
            throw new d_2("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }
}
