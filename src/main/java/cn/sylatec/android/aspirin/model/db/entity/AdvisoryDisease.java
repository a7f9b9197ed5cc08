/*
 * Stores one disease attached to an advisory message and lets the entity act on its own database
 * row. Plain getters and setters hold the columns. __setDaoSession attaches the entity to a
 * DaoSession, and the lazy lookup of the owning AdvisoryMessage and the delete, update and refresh
 * calls all need it. Each of those throws d_2 while no session is attached. The to-one link is
 * cached together with the messageId it was loaded for, so changing messageId makes the next
 * getAdvisoryMessage load again.
 */
package cn.sylatec.android.aspirin.model.db.entity;

import b.a.a.d_2;

import cn.sylatec.android.aspirin.model.db.dao.AdvisoryDiseaseDao;
import cn.sylatec.android.aspirin.model.db.dao.AdvisoryMessageDao;
import cn.sylatec.android.aspirin.model.db.dao.DaoSession;

import java.io.Serializable;

/**
 * 问诊消息中疾病.
 */
public class AdvisoryDisease implements Serializable {
    private Long id;
    private String diseaseName;
    private String diseaseId;
    /**
     * Key of the owning AdvisoryMessage. getAdvisoryMessage loads by this value, and
     * setAdvisoryMessage overwrites it.
     */
    private Long messageId;
    /** Used to resolve relations */
    private transient DaoSession daoSession;
    /** Used for active entity operations. */
    private transient AdvisoryDiseaseDao myDao;
    private AdvisoryMessage advisoryMessage;
    /**
     * The messageId that advisoryMessage was last loaded or set for. If it is null or differs from
     * messageId, the next getAdvisoryMessage reloads.
     */
    private Long advisoryMessage__resolvedKey;

    public AdvisoryDisease() {
    }

    public AdvisoryDisease(Long id) {
        this.id = id;
    }

    public AdvisoryDisease(Long id, String diseaseName, String diseaseId, Long messageId) {
        this.id = id;
        this.diseaseName = diseaseName;
        this.diseaseId = diseaseId;
        this.messageId = messageId;
    }

    /**
     * Passing null detaches the entity: both the session and the DAO become null. Relation loads
     * and the active operations below then throw until a session is attached again. Because both
     * fields are transient, a deserialized copy starts detached the same way.
     */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getAdvisoryDiseaseDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getDiseaseName() {
        return diseaseName;
    }

    public void setDiseaseName(String diseaseName) {
        this.diseaseName = diseaseName;
    }

    public String getDiseaseId() {
        return diseaseId;
    }

    public void setDiseaseId(String diseaseId) {
        this.diseaseId = diseaseId;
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
        // Reloads when nothing has been resolved yet or when messageId has changed since. For
        // example, after resolving for 5, a call to setMessageId(6) causes one new load for 6. A
        // null messageId keeps the resolved key null, so every call loads again.
        if (advisoryMessage__resolvedKey == null || !advisoryMessage__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new d_2("Entity is detached from DAO context");
            }
            AdvisoryMessageDao targetDao = daoSession.getAdvisoryMessageDao();
            AdvisoryMessage advisoryMessageNew = targetDao.load(__key);
            // The load runs before the lock is taken. Only the cached object and its key are
            // written together under the lock, as setAdvisoryMessage also does.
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
            // Keeps the foreign key in step with the object. Setting a message whose id is 7 makes
            // both messageId and the resolved key 7, so the next get returns it without a query.
            // Passing null clears both.
            messageId = (advisoryMessage == null) ? null : advisoryMessage.getId();
            advisoryMessage__resolvedKey = messageId;
        }
    }

    /** Deletes this entity through its DAO. Entity must be attached to a DAO session. */
    public void delete() {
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
