/*
 * Holds one greenDAO session over a single Database for five entity types: Member, ScanHistory,
 * SearchHisory, Vaccine and DoctorMessage. The constructor copies each DAO's DaoConfig from the
 * map it is given and gives the copy an identity scope of the requested type. It then builds the
 * DAO from that copy and registers it under its entity class, so the base session can route calls
 * made with an entity object. clear() empties those per-session scopes, and the getters hand out
 * the DAOs built here.
 */
package cn.sylatec.android.aspirin.model.db.dao;

import cn.sylatec.android.aspirin.model.db.entity.DoctorMessage;
import cn.sylatec.android.aspirin.model.db.entity.Member;
import cn.sylatec.android.aspirin.model.db.entity.ScanHistory;
import cn.sylatec.android.aspirin.model.db.entity.SearchHisory;
import cn.sylatec.android.aspirin.model.db.entity.Vaccine;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Master of DAO: knows all DAOs.
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session clones of the configs from the constructor's map; the identity scope set up in
     * the constructor lives on these clones, not on the shared map entries.
     */
    private final DaoConfig memberDaoConfig;
    private final DaoConfig scanHistoryDaoConfig;
    private final DaoConfig searchHisoryDaoConfig;
    private final DaoConfig vaccineDaoConfig;
    private final DaoConfig doctorMessageDaoConfig;

    /**
     * Built once in the constructor and returned by the getters, so every caller of one session
     * works with the same DAO object.
     */
    private final MemberDao memberDao;
    private final ScanHistoryDao scanHistoryDao;
    private final SearchHisoryDao searchHisoryDao;
    private final VaccineDao vaccineDao;
    private final DoctorMessageDao doctorMessageDao;

    public DaoSession(Database db, IdentityScopeType type,
            Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // daoConfigMap must hold an entry for each of the five DAO classes; if one is missing, get
        // returns null and the clone call throws a NullPointerException. initIdentityScope runs on
        // the clone, so the config inside the map keeps no scope from this session.
        memberDaoConfig = daoConfigMap.get(MemberDao.class).clone();
        memberDaoConfig.initIdentityScope(type);

        scanHistoryDaoConfig = daoConfigMap.get(ScanHistoryDao.class).clone();
        scanHistoryDaoConfig.initIdentityScope(type);

        searchHisoryDaoConfig = daoConfigMap.get(SearchHisoryDao.class).clone();
        searchHisoryDaoConfig.initIdentityScope(type);

        vaccineDaoConfig = daoConfigMap.get(VaccineDao.class).clone();
        vaccineDaoConfig.initIdentityScope(type);

        doctorMessageDaoConfig = daoConfigMap.get(DoctorMessageDao.class).clone();
        doctorMessageDaoConfig.initIdentityScope(type);

        // The DAOs are created only after every config has its scope. Each DAO also receives this
        // session.
        memberDao = new MemberDao(memberDaoConfig, this);
        scanHistoryDao = new ScanHistoryDao(scanHistoryDaoConfig, this);
        searchHisoryDao = new SearchHisoryDao(searchHisoryDaoConfig, this);
        vaccineDao = new VaccineDao(vaccineDaoConfig, this);
        doctorMessageDao = new DoctorMessageDao(doctorMessageDaoConfig, this);

        // registerDao records the entity-class-to-DAO pairing inside AbstractDaoSession, which is
        // how session-level calls given an entity object find the matching DAO.
        registerDao(Member.class, memberDao);
        registerDao(ScanHistory.class, scanHistoryDao);
        registerDao(SearchHisory.class, searchHisoryDao);
        registerDao(Vaccine.class, vaccineDao);
        registerDao(DoctorMessage.class, doctorMessageDao);
    }

    /**
     * Empties the identity scope of all five configs, so objects loaded before this call are no
     * longer returned from the scope on later loads.
     */
    public void clear() {
        memberDaoConfig.clearIdentityScope();
        scanHistoryDaoConfig.clearIdentityScope();
        searchHisoryDaoConfig.clearIdentityScope();
        vaccineDaoConfig.clearIdentityScope();
        doctorMessageDaoConfig.clearIdentityScope();
    }

    public MemberDao getMemberDao() {
        return memberDao;
    }

    public ScanHistoryDao getScanHistoryDao() {
        return scanHistoryDao;
    }

    public SearchHisoryDao getSearchHisoryDao() {
        return searchHisoryDao;
    }

    public VaccineDao getVaccineDao() {
        return vaccineDao;
    }

    public DoctorMessageDao getDoctorMessageDao() {
        return doctorMessageDao;
    }

}
