/*
 * Shows the vaccine list of one family member in a RecyclerView and lets the user switch, add,
 * edit or delete members. onCreate wires the views and creates the VaccineListPresenter. Each
 * onStart shows the loading GIF and asks the presenter for the list, which returns through
 * showList. The adapter reports taps through the VaccineListLisenter callbacks: onManagerMember
 * asks for the members, and showManagerView opens a single-choice dialog for them. Picking a
 * member saves its id in AppConfig and reloads the list, and the tracked scroll position keeps the
 * user's place across reloads.
 */
package cn.sylatec.android.aspirin.ui.activity.vaccine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.bean.Memberbean;
import cn.sylatec.android.aspirin.bean.VaccineBean;
import cn.sylatec.android.aspirin.common.config.AppConfig;
import cn.sylatec.android.aspirin.common.utils.DxyAnalyticsUtil;
import cn.sylatec.android.aspirin.common.utils.UmengAnalyticsUtil;
import cn.sylatec.android.aspirin.presenter.VaccineListPresenter;
import cn.sylatec.android.aspirin.ui.activity.BaseActivity;
import cn.sylatec.android.aspirin.ui.adapter.VaccineListViewAdapter;
import cn.sylatec.android.aspirin.ui.view.VaccineListView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class VaccineListActivity extends BaseActivity implements VaccineListViewAdapter.VaccineListLisenter, VaccineListView {

    @Bind(R.id.toolbar)
    Toolbar mToolbar;

    @Bind(R.id.rv_vaccine_list)
    RecyclerView mRvVaccineList;

    @Bind(R.id.load_icon)
    ImageView mLoadIcon;

    @Bind(R.id.ll_load)
    LinearLayout mLlLoad;

    /**
     * Kept as a field so the scroll listener can read the visible position and showList can
     * restore it.
     */
    private LinearLayoutManager manager;

    /**
     * Index of the first visible row, refreshed on every scroll. Example: if row 7 is on top and
     * the list reloads, the new adapter starts at row 0, and scrollToPosition(7) brings the user
     * back.
     */
    private int firstPos;

    private VaccineListPresenter vaccineListPresenter;

    private VaccineListViewAdapter vaccineListViewAdapter;

    /**
     * The member whose list is shown. showList sets it, a pick in the dialog sets it, and
     * deleteMember also sets it to the row chosen for deletion.
     */
    private Memberbean memberbean;

    /**
     * Kept so that deleteMember can read the radio row that is currently selected.
     */
    MaterialDialog materialDialog;

    /**
     * The last member list from the presenter, in the same order as the dialog rows, so a row
     * index maps straight to a member.
     */
    List<Memberbean> memberbeanList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_vaccine_list);

        // Must follow setContentView, because the views are looked up in the layout that call
        // inflates. initToolBar below needs mToolbar to be already bound.
        ButterKnife.bind(this);

        initToolBar(mToolbar);

        mToolbarView.setLeftTitle(getString(R.string.vaccine_manager));

        mToolbarView.setDisplayRight(false);

        manager = new LinearLayoutManager(mContext);
        mRvVaccineList.setLayoutManager(manager);

        mRvVaccineList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Runs on every scroll, so firstPos always holds the latest top row for the next
                // reload.
                firstPos = manager.findFirstVisibleItemPosition();
            }
        });

        vaccineListPresenter = new VaccineListPresenter(mContext, this);

        // The GIF is loaded once here; later code only toggles the visibility of mLlLoad to show
        // or hide it.
        Glide.with(this).asGif().load(R.drawable.loading).into(mLoadIcon);

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reloads each time the screen becomes visible, so returning from the member or detail
        // screens shows fresh data.
        mLlLoad.setVisibility(View.VISIBLE);
        vaccineListPresenter.getVaccineList();
    }

    @Override
    public void showList(Memberbean memberbean, ArrayList<VaccineBean> response) {

        // After onDestroy has unbound the views, mLlLoad is null, so a presenter reply that
        // arrives late is dropped instead of touching dead views.
        if (mLlLoad != null) {

            mLlLoad.setVisibility(View.GONE);

            this.memberbean = memberbean;

            // A new adapter replaces the old one on every load, which resets the scroll to the
            // top; the scrollToPosition call below undoes that.
            vaccineListViewAdapter = new VaccineListViewAdapter(mContext, memberbean, response, this);
            mRvVaccineList.setAdapter(vaccineListViewAdapter);

            manager.scrollToPosition(firstPos);
        }

    }

    /**
     * Carries no extras; the member to show is chosen by the presenter.
     */
    public static Intent getCallingIntent(Context context) {
        return new Intent(context, VaccineListActivity.class);
    }

    @Override
    public void onVaccineClick(Memberbean memberbean, VaccineBean vaccineBean) {
        // Records the tap for analytics before opening the detail screen for this member and
        // vaccine.
        DxyAnalyticsUtil.EventAnalytics(mContext, "app_p_v5_DrugsBox_Vaccine_details", "app_e_v5_VaccineList_details");

        launchActivity(VaccineDetailActivity.getCallingIntent(mContext, memberbean, vaccineBean));
    }

    @Override
    public void onManagerMember() {
        // The presenter answers through showManagerView with the current members.
        vaccineListPresenter.getMemberList();
    }

    @Override
    public void onModifyMember() {

        // Passes only the member and no TYPE extra, so VaccineMemberActivity opens in edit mode.
        launchActivity(VaccineMemberActivity.getCallingIntent(mContext, memberbean));
    }

    @Override
    public void showManagerView(List<Memberbean> memberbeanList) {

        VaccineListActivity.this.memberbeanList = memberbeanList;

        // Builds the names in the same order as memberbeanList. The default row is the one whose
        // name matches the current member, and it stays 0 when none matches. Example: for [A, B,
        // C] with B shown, defaultId is 1. If names repeat, the last match wins.
        String[] members = new String[memberbeanList.size()];

        int defaultId = 0;

        for (int i = 0; i < memberbeanList.size(); i++) {
            members[i] = memberbeanList.get(i).getName();
            if (members[i].equals(memberbean.getName()))
                defaultId = i;
        }

         materialDialog =  new MaterialDialog.Builder(this)
                .title(R.string.vaccine_relevance)
                .items(members)
                .itemsCallbackSingleChoice(defaultId, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        // which indexes memberbeanList directly, because the dialog rows were
                        // built from it in order.
                        VaccineListActivity.this.memberbean = memberbeanList.get(which);

                        mLlLoad.setVisibility(View.VISIBLE);

                        // Saves the chosen member's id as a string in AppConfig before reloading
                        // the list.
                        AppConfig.setVaccineSelectName(mContext, String.valueOf(VaccineListActivity.this.memberbean.getId()));

                        vaccineListPresenter.getVaccineList();


                        // Returning true lets MaterialDialog accept the radio selection.
                        return true;
                    }
                })
                .neutralText("添加成员")
                .negativeText("删除成员")
                .positiveText("关联成员")
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onNeutral(MaterialDialog dialog) {

                        addMember();
                    }

                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        super.onNegative(dialog);
                        deleteMember();
                    }
                })
                 .show()
         ;
    }

    private void addMember() {
        // Caps the members at 5 using the presenter's count; at 5 a notice is shown instead of the
        // editor. VaccineMemberActivity.onRightClick applies the same cap.
        if (vaccineListPresenter.getMemberCount() >= 5) {
            new MaterialDialog.Builder(mContext)
                    .title("提示")
                    .content("最多添加 5 个成员，请先删除不用的成员再添加。")
                    .positiveText("确定")
                    .show();
        } else {
            // Passing true opens the editor in add mode with a blank member.
            launchActivity(VaccineMemberActivity.getCallingIntent(mContext, true));
        }
    }

    private void deleteMember() {
        // Uses the radio row currently highlighted in the dialog, which may differ from the member
        // on screen. memberbean now points to that row, even if the user cancels.
        int which = materialDialog.getSelectedIndex();
        memberbean = memberbeanList.get(which);

        // A member of type 1 is refused deletion, and the user is told to keep at least one
        // member.
        if (memberbean.getType() == 1) {
            new MaterialDialog.Builder(mContext)
                    .title("提示")
                    .content("至少保留一位成员")
                    .positiveText("确定")
                    .show();
        } else {
            new MaterialDialog.Builder(mContext)
                    .title("提示")
                    .content(memberbean.getName() + "成员删除后不可恢复，确认删除？")
                    .positiveText("确定")
                    .negativeText("取消")
                    .callback(new MaterialDialog.ButtonCallback() {
                        @Override
                        public void onPositive(MaterialDialog dialog) {
                            super.onPositive(dialog);
                            // Deletion happens only after this second confirmation, and it uses
                            // the member picked at the top of deleteMember.
                            vaccineListPresenter.deleteMember(memberbean);
                        }
                    })
                    .show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page timing starts here and pairs with the matching end calls in onPause.
        UmengAnalyticsUtil.onPageStart(UmengAnalyticsUtil.PAGE_V5_DRUGBOX_VACCINE_LIST);
        UmengAnalyticsUtil.PageResumeAnalytics(this);

        DxyAnalyticsUtil.PageAnalyticsStart(mContext, "app_p_v5_DrugsBox_Vaccine_list");
    }

    @Override
    protected void onPause() {
        super.onPause();
        UmengAnalyticsUtil.onPageEnd(UmengAnalyticsUtil.PAGE_V5_DRUGBOX_VACCINE_LIST);
        UmengAnalyticsUtil.PagePauseAnalytics(this);

        DxyAnalyticsUtil.PageAnalyticsEnd(mContext, "app_p_v5_DrugsBox_Vaccine_list");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulls the bound views; the null check in showList depends on this.
        ButterKnife.unbind(this);
    }
}
