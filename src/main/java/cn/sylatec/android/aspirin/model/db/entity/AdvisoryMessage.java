package cn.sylatec.android.aspirin.model.db.entity;

import b.a.a.d_2;

import cn.sylatec.android.aspirin.model.db.dao.AdvisoryArticleDao;
import cn.sylatec.android.aspirin.model.db.dao.AdvisoryDiseaseDao;
import cn.sylatec.android.aspirin.model.db.dao.AdvisoryDrugDao;
import cn.sylatec.android.aspirin.model.db.dao.AdvisoryDrugStoreDao;
import cn.sylatec.android.aspirin.model.db.dao.AdvisoryHospitalDao;
import cn.sylatec.android.aspirin.model.db.dao.AdvisoryMessageDao;
import cn.sylatec.android.aspirin.model.db.dao.DaoSession;

import java.io.Serializable;
import java.util.List;

/**
 * 问诊消息
 */
public class AdvisoryMessage implements Serializable {
    private Long id;
    /**
     * A primitive int, so it is 0 after the no-arg constructor and never null. The other columns
     * are boxed and may be null.
     */
    private int type;
    private String name;
    private String content;
    private Long time;
    /** Used to resolve relations */
    private transient DaoSession daoSession;
    /** Used for active entity operations. */
    private transient AdvisoryMessageDao myDao;
    /**
     * Null means not loaded yet, and the reset methods put the field back to null. These lists are
     * not transient, so loaded lists are serialized with the message.
     */
    private List<AdvisoryDisease> messageDiseases;
    private List<AdvisoryHospital> messageHospitals;
    private List<AdvisoryArticle> messageArticles;
    private List<AdvisoryDrug> messageDrugs;
    private List<AdvisoryDrugStore> messageDrugStores;

    public AdvisoryMessage() {
    }

    public AdvisoryMessage(Long id) {
        this.id = id;
    }

    public AdvisoryMessage(Long id, int type, String name, String content, Long time) {
        this.id = id;
        this.type = type;
        this.name = name;
        this.content = content;
        this.time = time;
    }

    /**
     * Passing null detaches the entity. After that, every relation getter and delete, update and
     * refresh throw until a session is set again.
     */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getAdvisoryMessageDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<AdvisoryDisease> getMessageDiseases() {
        // The query runs outside the lock. The second null check inside the lock keeps the first
        // completed result, so concurrent callers all get the same list instance and a late result
        // is dropped.
        if (messageDiseases == null) {
            if (daoSession == null) {
                throw new d_2("Entity is detached from DAO context");
            }
            AdvisoryDiseaseDao targetDao = daoSession.getAdvisoryDiseaseDao();
            // The list is fetched once by this message's id and kept until resetMessageDiseases.
            // Diseases inserted later stay invisible until then.
            List<AdvisoryDisease> messageDiseasesNew = targetDao._queryAdvisoryMessage_MessageDiseases(id);
            synchronized (this) {
                if (messageDiseases == null) {
                    messageDiseases = messageDiseasesNew;
                }
            }
        }
        return messageDiseases;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetMessageDiseases() {
        messageDiseases = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<AdvisoryHospital> getMessageHospitals() {
        // Same lazy, double-checked load as getMessageDiseases. The result is kept until
        // resetMessageHospitals.
        if (messageHospitals == null) {
            if (daoSession == null) {
                throw new d_2("Entity is detached from DAO context");
            }
            AdvisoryHospitalDao targetDao = daoSession.getAdvisoryHospitalDao();
            List<AdvisoryHospital> messageHospitalsNew = targetDao._queryAdvisoryMessage_MessageHospitals(id);
            synchronized (this) {
                if (messageHospitals == null) {
                    messageHospitals = messageHospitalsNew;
                }
            }
        }
        return messageHospitals;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetMessageHospitals() {
        messageHospitals = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<AdvisoryArticle> getMessageArticles() {
        // Same lazy, double-checked load as getMessageDiseases. The result is kept until
        // resetMessageArticles.
        if (messageArticles == null) {
            if (daoSession == null) {
                throw new d_2("Entity is detached from DAO context");
            }
            AdvisoryArticleDao targetDao = daoSession.getAdvisoryArticleDao();
            List<AdvisoryArticle> messageArticlesNew = targetDao._queryAdvisoryMessage_MessageArticles(id);
            synchronized (this) {
                if (messageArticles == null) {
                    messageArticles = messageArticlesNew;
                }
            }
        }
        return messageArticles;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetMessageArticles() {
        messageArticles = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<AdvisoryDrug> getMessageDrugs() {
        // Same lazy, double-checked load as getMessageDiseases. The result is kept until
        // resetMessageDrugs.
        if (messageDrugs == null) {
            if (daoSession == null) {
                throw new d_2("Entity is detached from DAO context");
            }
            AdvisoryDrugDao targetDao = daoSession.getAdvisoryDrugDao();
            List<AdvisoryDrug> messageDrugsNew = targetDao._queryAdvisoryMessage_MessageDrugs(id);
            synchronized (this) {
                if (messageDrugs == null) {
                    messageDrugs = messageDrugsNew;
                }
            }
        }
        return messageDrugs;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetMessageDrugs() {
        messageDrugs = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<AdvisoryDrugStore> getMessageDrugStores() {
        // Same lazy, double-checked load as getMessageDiseases. The result is kept until
        // resetMessageDrugStores.
        if (messageDrugStores == null) {
            if (daoSession == null) {
                throw new d_2("Entity is detached from DAO context");
            }
            AdvisoryDrugStoreDao targetDao = daoSession.getAdvisoryDrugStoreDao();
            List<AdvisoryDrugStore> messageDrugStoresNew = targetDao._queryAdvisoryMessage_MessageDrugStores(id);
            synchronized (this) {
                if (messageDrugStores == null) {
                    messageDrugStores = messageDrugStoresNew;
                }
            }
        }
        return messageDrugStores;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetMessageDrugStores() {
        messageDrugStores = null;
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
