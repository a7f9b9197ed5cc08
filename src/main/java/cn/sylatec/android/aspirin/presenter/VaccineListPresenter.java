/*
 * Loads the vaccine schedule for one family member of the signed-in user and hands it to
 * VaccineListView, filling the local greenDAO tables from the server when they are empty.
 * getVaccineList is the entry point and is re-entered from server callbacks: first after the user
 * id is learned, then after members are fetched and vaccines stored by updateVaccine, or after
 * addDefaultMember creates a member on the server. The selected member's local id is kept as text
 * in AppConfig and shared between these steps. Stored vaccine rows are turned into VaccineBean
 * items and grouped under month titles by handleVaccine before display.
 */
package cn.sylatec.android.aspirin.presenter;

import android.content.Context;
import android.text.TextUtils;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.bean.LocalUserInfoBean;
import cn.sylatec.android.aspirin.bean.Memberbean;
import cn.sylatec.android.aspirin.bean.PersonInfoBean;
import cn.sylatec.android.aspirin.bean.VaccineBean;
import cn.sylatec.android.aspirin.common.config.AppConfig;
import cn.sylatec.android.aspirin.common.utils.DateUtil;
import cn.sylatec.android.aspirin.model.api.ResponseListener;
import cn.sylatec.android.aspirin.model.db.dao.GreenDao;
import cn.sylatec.android.aspirin.model.db.dao.MemberDao;
import cn.sylatec.android.aspirin.model.db.dao.VaccineDao;
import cn.sylatec.android.aspirin.model.db.entity.Member;
import cn.sylatec.android.aspirin.model.db.entity.Vaccine;
import cn.sylatec.android.aspirin.ui.view.VaccineListView;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class VaccineListPresenter extends LegacyBasePresenter<VaccineListView> {

    private static final String TAG = VaccineListPresenter.class.getSimpleName();

    public VaccineListPresenter(Context mContext, VaccineListView view) {
        super(mContext, TAG);
        setViewer(view);
    }

    /**
     * Picks one of three paths from local state. Each path that changes state ends by calling this
     * method again, so the list is shown on a later pass, once the user id, the members and their
     * vaccines are all stored locally.
     */
    public void getVaccineList() {
        int userId = AppConfig.getLocalUserInfo(mContext).getId();

        // An id of 0 means no user id is stored yet. It is fetched from the server and saved to
        // AppConfig before the retry; on failure nothing is shown.
        if (userId == 0) {
            mApi.selectPersonInfo(new ResponseListener<PersonInfoBean>() {
                @Override
                public void success(PersonInfoBean response) {
                    LocalUserInfoBean localUserInfoBean = AppConfig.getLocalUserInfo(mContext);
                    localUserInfoBean.setNickName(response.getNick_name());
                    localUserInfoBean.setSex(response.getSex());
                    localUserInfoBean.setId(response.getId());
                    AppConfig.setLocalUserInfo(mContext, localUserInfoBean);
                    getVaccineList();
                }

                @Override
                public void fail(String message) {
                }
            });

        } else {
            // The stored selection is a member's local id as text, written by updateVaccine and by
            // VaccineMemberPresenter.addMember.
            String name = AppConfig.getVaccineSelectName(mContext);
            final List<Member> members = GreenDao.getDaoSession(mContext).getMemberDao().queryBuilder().where(MemberDao.Properties.UserId.eq(userId)).list();

            if (members != null && members.size() > 0) {
                // Looks up the selected member by that id without limiting it to this user; the
                // result only replaces the first member when a row is found.
                Member member = (Member) GreenDao.getDaoSession(mContext).getMemberDao().queryBuilder().where(MemberDao.Properties.Id.eq(name)).unique();

                // Falls back to the user's first member when no selection is stored or it matches
                // no row, for example after the selected member was deleted.
                if (TextUtils.isEmpty(name) || member == null) {
                    getViewer().showList(fromMemberToMemberBean(members.get(0)),
                            handleVaccine(fromMemberToVaccineList(members.get(0))));
                    return;
                }

                getViewer().showList(fromMemberToMemberBean(member), handleVaccine(fromMemberToVaccineList(member)));
            } else {
                // With no local members, they are fetched from the server and copied into Member
                // rows owned by this user. The server bean's id is not copied, so local ids come
                // from the insert.
                mApi.selectMember(new ResponseListener<ArrayList<Memberbean>>() {
                    @Override
                    public void success(ArrayList<Memberbean> response) {
                        if (response != null && response.size() > 0) {
                            Member[] members = new Member[response.size()];

                            for (int i = 0; i < response.size(); i++) {
                                members[i] = new Member();
                                members[i].setCreateTime(response.get(i).getCreateTime());
                                members[i].setDrugBoxId(response.get(i).getDrugBoxId());
                                members[i].setSex(response.get(i).getSex());
                                members[i].setBornTime(response.get(i).getBornTime());
                                members[i].setAge(response.get(i).getAge());
                                members[i].setPregnancy(response.get(i).getPregnancy());
                                members[i].setName(response.get(i).getName());
                                members[i].setType(response.get(i).getType());
                                members[i].setModifyTime(response.get(i).getModifyTime());
                                members[i].setUserId(userId);
                            }

                            // The members are inserted before updateVaccine runs, because
                            // updateVaccine reads them back by user id to attach vaccine rows to
                            // each one.
                            GreenDao.getDaoSession(mContext).getMemberDao().insertInTx(members);
                            updateVaccine();
                        } else {
                            // An empty server list leads to one default member being created on
                            // the server. The next pass still finds no local rows and fetches
                            // members again.
                            addDefaultMember();
                        }
                    }

                    @Override
                    public void fail(String message) {
                        Logger.e(message);
                    }
                }, String.valueOf(1));
            }
        }
    }

    /**
     * Fetches the vaccine catalogue once and stores a separate copy for every local member of the
     * user, marking each copy finished or open by that member's age. It then selects the first
     * member and reloads the list. When the user id is 0 it does nothing.
     */
    private void updateVaccine() {
        int userId = AppConfig.getLocalUserInfo(mContext).getId();

        if (userId != 0) {
            final List<Member> members = GreenDao.getDaoSession(mContext).getMemberDao().queryBuilder().where(MemberDao.Properties.UserId.eq(userId)).list();
            mApi.selectVaccineList(new ResponseListener<ArrayList<VaccineBean>>() {
                @Override
                public void success(ArrayList<VaccineBean> response) {
                    for (Member member : members) {
                        Vaccine[] vaccines = new Vaccine[response.size()];

                        for (int i = 0; i < response.size(); i++) {
                            vaccines[i] = new Vaccine();
                            vaccines[i].setVaccineId(response.get(i).getId());
                            vaccines[i].setAliasName(response.get(i).getAliasName());
                            vaccines[i].setMonths(response.get(i).getMonths());
                            vaccines[i].setEffect(response.get(i).getEffect());
                            vaccines[i].setInjectionNumber(response.get(i).getInjectionNumber());
                            vaccines[i].setName(response.get(i).getName());
                            vaccines[i].setFeeType(response.get(i).getFeeType());
                            vaccines[i].setSameNameRelationIds(response.get(i).getSameNameRelationIds());
                            vaccines[i].setMutexRelationIds(response.get(i).getMutexRelationIds());
                            vaccines[i].setRecommendType(response.get(i).getRecommendType());
                            vaccines[i].setMemberId(member.getId());
                            vaccines[i].setIsFinish(false);

                            // A vaccine counts as given (finishType 1) only when its month is
                            // strictly below the member's age in months. If getBabyMonth yields 8,
                            // a 6-month vaccine is marked finished, while an 8-month one stays
                            // open.
                            int month = DateUtil.getBabyMonth(DateUtil.getDate(member.getBornTime()));
                            if (vaccines[i].getMonths() < month) {
                                vaccines[i].setIsFinish(true);
                                vaccines[i].setFinishType(1);
                            } else {
                                vaccines[i].setIsFinish(false);
                            }
                        }

                        GreenDao.getDaoSession(mContext).getVaccineDao().insertInTx(vaccines);
                    }

                    // Stores the first member as the selection, so the following getVaccineList
                    // pass shows that member.
                    AppConfig.setVaccineSelectName(mContext, String.valueOf(members.get(0).getId()));
                    getVaccineList();
                }

                @Override
                public void fail(String message) {
                    Logger.e(message);
                    // Without vaccine rows the members are removed again, so the next load
                    // fetches both from the server.
                    GreenDao.getDaoSession(mContext).getMemberDao().deleteInTx(members);
                }
            });
        }
    }

    /**
     * Creates a member on the server named after the user's nickname, born and created now, with
     * fixed sex, pregnancy and type values. Nothing is written locally, so the retried
     * getVaccineList pulls the member back through selectMember. A failure is silently dropped.
     */
    private void addDefaultMember() {
        Map<String, Object> map = new HashMap<>();
        map.put("name", AppConfig.getLocalUserInfo(mContext).getNickName());
        map.put("sex", "1");
        map.put("pregnancy", "2");
        map.put("age", 0);
        map.put("bornTime", System.currentTimeMillis());
        map.put("type", "1");
        map.put("createTime", System.currentTimeMillis());
        map.put("modifyTime", System.currentTimeMillis());

        String jsonStr = new Gson().toJson(map);
        mApi.addMember(new ResponseListener<Integer>() {
            @Override
            public void success(Integer response) {
                getVaccineList();
            }

            @Override
            public void fail(String message) {

            }
        }, String.valueOf(2), jsonStr);
    }

    /**
     * The server identifies the member by drugBoxId. The local row is removed by its local id only
     * after the server confirms, and the list is then reloaded; if the deleted member was
     * selected, this falls back to the first remaining member.
     */
    public void deleteMember(final Memberbean memberbean) {
        Map<String, Object> map = new HashMap<>();
        map.put("drugBoxId", memberbean.getDrugBoxId());

        String jsonStr = new Gson().toJson(map);
        mApi.deleteMember(new ResponseListener<Boolean>() {
            @Override
            public void success(Boolean response) {
                GreenDao.getDaoSession(mContext).getMemberDao().deleteByKey(memberbean.getId());
                getVaccineList();
            }

            @Override
            public void fail(String message) {
                getViewer().showToastMessage(message);
            }
        }, String.valueOf(4), jsonStr);
    }

    public long getMemberCount() {
        return GreenDao.getDaoSession(mContext).getMemberDao().queryBuilder()
                .where(MemberDao.Properties.UserId.eq(AppConfig.getLocalUserInfo(mContext).getId()))
                .count();
    }

    /**
     * The view is called only when the user has at least one local member; with none,
     * showManagerView is not invoked.
     */
    public void getMemberList() {
        List<Member> memberList = GreenDao.getDaoSession(mContext).getMemberDao().queryBuilder().where(MemberDao.Properties.UserId.eq(AppConfig.getLocalUserInfo(mContext).getId())).list();
        List<Memberbean> memberbeanList;

        if (memberList != null && memberList.size() > 0) {
            memberbeanList = new ArrayList<>();

            for (Member member : memberList) {
                Memberbean memberbean = fromMemberToMemberBean(member);
                memberbeanList.add(memberbean);
            }

            getViewer().showManagerView(memberbeanList);
        }
    }

    /**
     * Builds the display list: one leading item of type 2, then a type 1 title item before the
     * first vaccine of each month value. A vaccine whose month was already seen is appended where
     * it falls, without a new title, so grouping relies on the input being ordered by month. Title
     * examples: 0 uses vaccine_month0; 6 gives vaccine_month1 with 6; 36 gives vaccine_month2 with
     * 3; 30 gives vaccine_month3 with 2 and 6.
     */
    private ArrayList<VaccineBean> handleVaccine(ArrayList<VaccineBean> response) {
        ArrayList<VaccineBean> resultList = new ArrayList<>();
        VaccineBean vaccineManagerBean = new VaccineBean();
        vaccineManagerBean.setType(2);
        resultList.add(vaccineManagerBean);

        Set<Integer> months = new HashSet<>();
        for (VaccineBean vaccineBean : response) {

            if (months.contains(vaccineBean.getMonths())) {
                resultList.add(vaccineBean);

            } else {
                months.add(vaccineBean.getMonths());

                VaccineBean vaccineTitle = new VaccineBean();
                vaccineTitle.setType(1);
                vaccineTitle.setMonths(vaccineBean.getMonths());

                String title = null;
                if (vaccineBean.getMonths() == 0) {
                    title = mContext.getString(R.string.vaccine_month0);
                } else if (vaccineBean.getMonths() < 24) {
                    title = mContext.getResources().getString(R.string.vaccine_month1, vaccineBean.getMonths());

                } else if (vaccineBean.getMonths() >= 24) {
                    if (vaccineBean.getMonths() % 12 == 0) {
                        title = mContext.getResources().getString(R.string.vaccine_month2, vaccineBean.getMonths() / 12);
                    } else {
                        title = mContext.getResources().getString(R.string.vaccine_month3, vaccineBean.getMonths() / 12, vaccineBean.getMonths() % 12);
                    }
                }

                vaccineTitle.setTitle(title);
                resultList.add(vaccineTitle);
                resultList.add(vaccineBean);
            }
        }

        return resultList;
    }

    private List<Vaccine> getVaccineList(Member member) {
        List<Vaccine> vaccines = GreenDao.getDaoSession(mContext).getVaccineDao().queryBuilder().where(VaccineDao.Properties.MemberId.eq(member.getId())).list();
        return vaccines;
    }

    /**
     * Maps the member's stored Vaccine rows one-to-one into VaccineBean items, using vaccineId as
     * each bean's id; a null finishType becomes 0.
     */
    private ArrayList<VaccineBean> fromMemberToVaccineList(Member member) {
        ArrayList<VaccineBean> mList = new ArrayList<>();
        List<Vaccine> vaccines = getVaccineList(member);

        for (Vaccine vaccine : vaccines) {
            VaccineBean vaccineBean = new VaccineBean();
            vaccineBean.setName(vaccine.getName());
            vaccineBean.setAliasName(vaccine.getAliasName());
            vaccineBean.setId(vaccine.getVaccineId());
            vaccineBean.setEffect(vaccine.getEffect());
            vaccineBean.setFeeType(vaccine.getFeeType());
            vaccineBean.setMonths(vaccine.getMonths());
            vaccineBean.setMutexRelationIds(vaccine.getMutexRelationIds());
            vaccineBean.setInjectionNumber(vaccine.getInjectionNumber());
            vaccineBean.setSameNameRelationIds(vaccine.getSameNameRelationIds());
            vaccineBean.setRecommendType(vaccine.getRecommendType());
            vaccineBean.setIsFinish(vaccine.getIsFinish());
            vaccineBean.setFinishType(vaccine.getFinishType() != null ? vaccine.getFinishType() : 0);
            mList.add(vaccineBean);
        }

        return mList;
    }

    /**
     * Copies the member's columns into a Memberbean. The local row id becomes the bean's id, which
     * deleteMember later uses as the local key.
     */
    private Memberbean fromMemberToMemberBean(Member member) {
        Memberbean memberbean = new Memberbean();
        memberbean.setId(member.getId());
        memberbean.setAge(member.getAge());
        memberbean.setBornTime(member.getBornTime());
        memberbean.setCreateTime(member.getCreateTime());
        memberbean.setDrugBoxId(member.getDrugBoxId());
        memberbean.setModifyTime(member.getModifyTime());
        memberbean.setSex(member.getSex());
        memberbean.setPregnancy(member.getPregnancy());
        memberbean.setType(member.getType());
        memberbean.setName(member.getName());

        return memberbean;
    }
}
