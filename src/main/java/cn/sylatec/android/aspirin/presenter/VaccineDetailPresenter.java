/*
 * Drives the vaccine detail screen. It has two jobs: loading remote content, and updating the
 * member's locally stored vaccination state. Either initPage overload starts three independent
 * requests, for detail, related articles and FAQs. Each callback updates its own part of the view,
 * and failures are ignored. cancleVaccine and completeVaccine look up the member by name and the
 * current local user id. They change Vaccine rows through GreenDao, mirror the result onto the
 * VaccineBean, and call the view's initPage(bean) to redraw.
 */
package cn.sylatec.android.aspirin.presenter;

import android.content.Context;
import android.text.TextUtils;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.bean.Memberbean;
import cn.sylatec.android.aspirin.bean.PageBean;
import cn.sylatec.android.aspirin.bean.SearchArticleBean;
import cn.sylatec.aspirin.bean.search.SearchFaqBean;
import cn.sylatec.android.aspirin.bean.VaccineBean;
import cn.sylatec.android.aspirin.bean.VaccineDetailBean;
import cn.sylatec.android.aspirin.common.config.AppConfig;
import cn.sylatec.android.aspirin.model.api.ResponseListener;
import cn.sylatec.android.aspirin.model.db.dao.GreenDao;
import cn.sylatec.android.aspirin.model.db.dao.MemberDao;
import cn.sylatec.android.aspirin.model.db.dao.VaccineDao;
import cn.sylatec.android.aspirin.model.db.entity.Member;
import cn.sylatec.android.aspirin.model.db.entity.Vaccine;
import cn.sylatec.android.aspirin.ui.view.VaccineDetailView;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class VaccineDetailPresenter extends LegacyBasePresenter<VaccineDetailView> {
    /**
     * Passed to the superclass as its object argument.
     */
    private static final String TAG = VaccineDetailPresenter.class.getSimpleName();

    public VaccineDetailPresenter(Context context, VaccineDetailView view) {
        super(context, TAG);
        setViewer(view);
    }

    /**
     * A null bean sends no requests, so the view stays empty.
     */
    public void initPage(final VaccineBean bean) {
        if (bean != null) {
            mApi.selectVaccineDetail(new ResponseListener<VaccineDetailBean>() {
                @Override
                public void success(VaccineDetailBean response) {
                    if (response != null) {
                        getViewer().showDetail(response);
                    }
                }

                @Override
                public void fail(String message) {

                }
            }, String.valueOf(bean.getId()));
            // A fresh PageBean is passed, so the request uses that bean's default page. The extra
            // "false" argument goes to selectArticle unchanged.
            mApi.selectArticle(new PageBean<SearchArticleBean>(), new ResponseListener<PageBean<SearchArticleBean>>() {
                @Override
                public void success(PageBean<SearchArticleBean> response) {
                    // The article section is shown only when the total count is above zero, and it
                    // is labelled with the vaccine name.
                    if (response != null && response.getTotalRecords() > 0) {
                        getViewer().showArticleList(response.getPageDatas(), response.getTotalRecords(), bean.getName());
                    }
                }

                @Override
                public void fail(String message) {

                }
            }, bean.getName(), "false");
            mApi.selectFaq(new PageBean<SearchFaqBean>(), new ResponseListener<PageBean<SearchFaqBean>>() {
                @Override
                public void success(PageBean<SearchFaqBean> response) {
                    // Like articles, FAQs are shown only when totalRecords is above zero.
                    if (response != null && response.getTotalRecords() > 0) {
                        getViewer().showFaqList(response.getPageDatas(), response.getTotalRecords(), bean.getName());
                    }
                }

                @Override
                public void fail(String message) {
                }
            }, bean.getName());
        }
    }

    /**
     * Same three requests as initPage(VaccineBean), but with the id and name given directly and no
     * null check.
     */
    public void initPage(String id, final String name) {
        mApi.selectVaccineDetail(new ResponseListener<VaccineDetailBean>() {
            @Override
            public void success(VaccineDetailBean response) {
                if (response != null) {
                    getViewer().showDetail(response);
                }
            }

            @Override
            public void fail(String message) {

            }
        }, id);
        mApi.selectArticle(new PageBean<SearchArticleBean>(), new ResponseListener<PageBean<SearchArticleBean>>() {
            @Override
            public void success(PageBean<SearchArticleBean> response) {
                if (response != null && response.getTotalRecords() > 0) {
                    getViewer().showArticleList(response.getPageDatas(), response.getTotalRecords(), name);
                }
            }

            @Override
            public void fail(String message) {

            }
        }, name, "false");
        
        mApi.selectFaq(new PageBean<SearchFaqBean>(), new ResponseListener<PageBean<SearchFaqBean>>() {
            @Override
            public void success(PageBean<SearchFaqBean> response) {
                if (response != null && response.getTotalRecords() > 0) {
                    getViewer().showFaqList(response.getPageDatas(), response.getTotalRecords(), name);
                }
            }

            @Override
            public void fail(String message) {

            }
        }, name);
    }


    /***
     * 取消接种疫苗
     */
    public void cancleVaccine(final VaccineBean bean, Memberbean memberbean) {
        // Finds the member by display name and the logged-in user's id, and only the first match
        // is used. If there is no match, nothing changes and the view is not redrawn.
        List<Member> memberList = GreenDao.getDaoSession(mContext).getMemberDao().queryBuilder().where(MemberDao.Properties.Name.eq(memberbean.getName()), MemberDao.Properties.UserId.eq(AppConfig.getLocalUserInfo(mContext).getId())).list();

        if (memberList != null && memberList.size() > 0) {
            Member member = memberList.get(0);
            List<Vaccine> vaccineList = getVaccineList(member);

            // Resets only the first row whose vaccineId equals the bean id: isFinish becomes false
            // and finishType 0. The bean gets the same values, so the redraw shows the change
            // without another query.
            for (Vaccine vaccine : vaccineList) {
                if (vaccine.getVaccineId() == bean.getId()) {
                    vaccine.setIsFinish(false);
                    vaccine.setFinishType(0);

                    bean.setFinishType(0);
                    bean.setIsFinish(false);
                    GreenDao.getDaoSession(mContext).getVaccineDao().update(vaccine);
                    break;
                }
            }

            // Runs whenever the member was found, even if no row matched.
            getViewer().initPage(bean);
        }
    }

    /**
     * 获取该成员的全部接种信息
     */
    private List<Vaccine> getVaccineList(Member member) {
        // Returns every stored row whose memberId equals this member's id.
        return GreenDao.getDaoSession(mContext).getVaccineDao().queryBuilder().where(VaccineDao.Properties.MemberId.eq(member.getId())).list();
    }


    /**
     * Builds a confirmation dialog whose wording depends on whether same-name relatives are still
     * unfinished. Only confirming the dialog writes anything. If the member lookup finds nobody,
     * no dialog is shown.
     */
    public void completeVaccine(final VaccineBean bean, Memberbean memberbean) {
        MaterialDialog.Builder dialog = new MaterialDialog.Builder(mContext);
        dialog.title(R.string.dialog_complete_vaccine_title);
        dialog.negativeText(R.string.cancel);

        /***获取该成员*/
        List<Member> memberList = GreenDao.getDaoSession(mContext).getMemberDao().queryBuilder().where(MemberDao.Properties.Name.eq(memberbean.getName()), MemberDao.Properties.UserId.eq(AppConfig.getLocalUserInfo(mContext).getId())).list();

        // Stays true when sameNameRelationIds is empty, so a vaccine with no relatives gets the
        // single-completion wording.
        boolean isOneComplete = true; //是否只需完成一项
        if (memberList != null && memberList.size() > 0) {
            final Member member = memberList.get(0);
            String sameId = bean.getSameNameRelationIds();//同种接种都要接种

            if (!TextUtils.isEmpty(sameId)) {
                // Ids are compared as strings. For example, with "12,13", where row 12 is finished
                // and row 13 is not, "13" lands in unCompleteIds. That makes isOneComplete false
                // and selects the complete-all wording and button.
                String[] sameIds = sameId.split(",");
                List<String> completeIds = new ArrayList<String>(); //已完成清单
                List<String> unCompleteIds = new ArrayList<String>(); //未完成清单
                List<Vaccine> vaccineList = getVaccineList(member);
                for (Vaccine vaccine : vaccineList) {
                    // Each row is sorted by its finish flag. Rows whose vaccineId appears in
                    // neither list do not affect the outcome.
                    if (vaccine.getIsFinish()) {
                        completeIds.add(String.valueOf(vaccine.getVaccineId()));
                    } else {
                        unCompleteIds.add(String.valueOf(vaccine.getVaccineId()));
                    }
                }
                for (String str : sameIds) {
                    if (unCompleteIds.contains(str)) {  //存在未完成的同种接种
                        isOneComplete = false;
                    }
                }
            }
            if (isOneComplete) {
                dialog.content(R.string.dialog_complete_one_vaccine_content);
                dialog.positiveText(R.string.confirm);
            } else {
                dialog.content(R.string.dialog_complete_all_vaccine_content);
                dialog.positiveText(R.string.dialog_complete_all_vaccine_confirm);
            }

            // The rows are read again when confirm is pressed rather than reused from above, so
            // the update sees the current stored state.
            dialog.callback(new MaterialDialog.ButtonCallback() {
                @Override
                public void onPositive(MaterialDialog materialDialog) {
                    if (member != null) {
                        List<Vaccine> vaccineList = getVaccineList(member);
                        for (Vaccine vaccine : vaccineList) {

                            /**完成同种相关信息*/
                            if (bean.getSameNameRelationIds() != null && Arrays.asList(bean.getSameNameRelationIds().split(",")).contains(String.valueOf(vaccine.getVaccineId()))) {
                                vaccine.setIsFinish(true);
                                vaccine.setFinishType(3);
                                GreenDao.getDaoSession(mContext).getVaccineDao().update(vaccine);
                            }

                            /**完成同时接种疫苗中的一种信息*/
                            if (bean.getMutexRelationIds() != null && Arrays.asList(bean.getMutexRelationIds().split(",")).contains(String.valueOf(vaccine.getVaccineId()))) {
                                vaccine.setIsFinish(true);
                                vaccine.setFinishType(2);
                                GreenDao.getDaoSession(mContext).getVaccineDao().update(vaccine);
                            }

                            //完成该疫苗自身
                            if (bean.getId() == vaccine.getVaccineId()) {
                                vaccine.setIsFinish(true);
                                vaccine.setFinishType(4);
                                bean.setFinishType(4);
                                bean.setIsFinish(true);
                                GreenDao.getDaoSession(mContext).getVaccineDao().update(vaccine);
                            }
                        }
                        // Redraws with the updated bean after every row has been written.
                        getViewer().initPage(bean);
                    }
                }
            });
            // Reached only when the member was found. Otherwise the method returns without showing
            // anything.
            dialog.show();
        }
    }
}
