/*
 * Adds and edits family members on the server and mirrors each confirmed change into the local
 * greenDAO Member table for VaccineMemberView. updateMember copies the server's reply back onto
 * the existing row. addMember inserts a new row, then fetches the vaccine catalogue to give that
 * member its own vaccine rows. Both report to the view only from server callbacks, and failure
 * messages are shown as toasts.
 */
package cn.sylatec.android.aspirin.presenter;

import android.content.Context;

import cn.sylatec.android.aspirin.bean.Memberbean;
import cn.sylatec.android.aspirin.bean.VaccineBean;
import cn.sylatec.android.aspirin.common.config.AppConfig;
import cn.sylatec.android.aspirin.common.utils.DateUtil;
import cn.sylatec.android.aspirin.model.api.ResponseListener;
import cn.sylatec.android.aspirin.model.db.dao.GreenDao;
import cn.sylatec.android.aspirin.model.db.dao.MemberDao;
import cn.sylatec.android.aspirin.model.db.entity.Member;
import cn.sylatec.android.aspirin.model.db.entity.Vaccine;
import cn.sylatec.android.aspirin.ui.view.VaccineMemberView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class VaccineMemberPresenter extends LegacyBasePresenter<VaccineMemberView> {

    private static final String TAG = VaccineMemberPresenter.class.getSimpleName();

    public VaccineMemberPresenter(Context mContext, VaccineMemberView vaccineMemberView) {
        super(mContext, TAG);

        setViewer(vaccineMemberView);
    }

    public long getMemberCount() {
        return GreenDao.getDaoSession(mContext).getMemberDao().queryBuilder()
                .where(MemberDao.Properties.UserId.eq(AppConfig.getLocalUserInfo(mContext).getId())).
                count();
    }

    /**
     * The request carries the member's current fields, with modifyTime reset to now and drugBoxId
     * as the server key. On success the local row is found by its local id.
     */
    public void updateMember(final Memberbean memberbean) {
        Map<String, Object> map = new HashMap<>();
        map.put("name", memberbean.getName());
        map.put("sex", memberbean.getSex());
        map.put("pregnancy", memberbean.getPregnancy());
        map.put("age", memberbean.getAge());
        map.put("bornTime", memberbean.getBornTime());
        map.put("type", memberbean.getType());
        map.put("createTime", memberbean.getCreateTime());
        map.put("modifyTime", System.currentTimeMillis());
        map.put("drugBoxId", memberbean.getDrugBoxId());

        String jsonStr = new Gson().toJson(map);
        mApi.updateMember(new ResponseListener<Memberbean>() {
            @Override
            public void success(Memberbean response) {
                Member member = (Member) GreenDao.getDaoSession(mContext).getMemberDao().queryBuilder().where(MemberDao.Properties.Id.eq(memberbean.getId())).unique();
                // Only name, sex, bornTime and age come from the reply; the other columns and the
                // member's stored vaccine rows stay as they were.
                member.setName(response.getName());
                member.setSex(response.getSex());
                member.setBornTime(response.getBornTime());
                member.setAge(response.getAge());
                GreenDao.getDaoSession(mContext).getMemberDao().update(member);
                getViewer().showSuccess();
            }

            @Override
            public void fail(String message) {
                getViewer().showToastMessage(message);
            }
        }, String.valueOf(3), jsonStr);
    }

    /**
     * Sends the entered name, sex and birth time, with fixed pregnancy, age and type values and
     * fresh timestamps.
     */
    public void addMember(final Memberbean memberbean) {
        Map<String, Object> map = new HashMap<>();
        map.put("name", memberbean.getName());
        map.put("sex", memberbean.getSex());

        map.put("pregnancy", "2");

        map.put("age", 0);
        map.put("bornTime", memberbean.getBornTime());
        map.put("type", "0");
        // Kept in a final local so that the local row gets the same createTime that was sent.
        final long createTime = System.currentTimeMillis();
        map.put("createTime", createTime);
        map.put("modifyTime", System.currentTimeMillis());

        String jsonStr = new Gson().toJson(map);
        mApi.addMember(new ResponseListener<Integer>() {
            @Override
            public void success(Integer response) {
                Member member = new Member();
                member.setName(memberbean.getName());
                member.setSex(memberbean.getSex());
                member.setBornTime(memberbean.getBornTime());
                member.setAge(memberbean.getAge());
                // The local row uses its own fixed type and pregnancy values rather than the ones
                // sent, and it takes its age from the bean instead of 0.
                member.setType(2);
                // The Integer returned by the server is stored as drugBoxId, which later update
                // and delete requests send.
                member.setDrugBoxId(response);
                member.setCreateTime(createTime);
                member.setModifyTime(memberbean.getModifyTime());
                member.setPregnancy(2);
                member.setUserId(AppConfig.getLocalUserInfo(mContext).getId());
                // The key returned by insert is set on the entity, so the vaccine rows and the
                // stored selection below point at this new row.
                final long memberId = GreenDao.getDaoSession(mContext).getMemberDao().insert(member);
                member.setId(memberId);

                mApi.selectVaccineList(new ResponseListener<ArrayList<VaccineBean>>() {
                    @Override
                    public void success(ArrayList<VaccineBean> response) {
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

                            // Same finish rule as VaccineListPresenter.updateVaccine: a vaccine
                            // whose month is strictly below the member's age in months is marked
                            // finished with finishType 1.
                            int month = DateUtil.getBabyMonth(DateUtil.getDate(member.getBornTime()));
                            if (vaccines[i].getMonths() < month) {
                                vaccines[i].setIsFinish(true);
                                vaccines[i].setFinishType(1);
                            } else {
                                vaccines[i].setIsFinish(false);
                            }
                        }

                        GreenDao.getDaoSession(mContext).getVaccineDao().insertInTx(vaccines);
                        // Makes the new member the selection shown by VaccineListPresenter and
                        // clears the vaccine init flag before success is reported. If the
                        // catalogue fetch fails, the member row is kept without vaccines and only
                        // a toast is shown.
                        AppConfig.setVaccineSelectName(mContext, String.valueOf(member.getId()));
                        AppConfig.setVaccineInit(mContext, false);
                        getViewer().showSuccess();
                    }

                    @Override
                    public void fail(String message) {
                        getViewer().showToastMessage(message);
                    }
                });
            }

            @Override
            public void fail(String message) {
                getViewer().showToastMessage(message);
            }
        }, String.valueOf(2), jsonStr);
    }
}
