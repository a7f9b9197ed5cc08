/*
 * Shows a section summary above a list of doctors, with a share action in the toolbar. onCreate
 * reads the section name, section id and comma-separated doctor ids from the intent, then starts
 * up to two independent requests. SectionGroupPresenter fetches the section, whose first item goes
 * to the adapter as a summary, and DoctorPresenter fetches the doctors by their ids. Both
 * callbacks write to the same adapter and toggle the same empty view and list visibility, so
 * whichever finishes last decides what is shown. Tapping a doctor records two analytics events and
 * opens DoctorDetailActivity.
 */
package cn.sylatec.android.aspirin.ui.v6.activity.index;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.bean.ShareParamsBean;
import cn.sylatec.android.aspirin.bean.v6.DoctorListBean;
import cn.sylatec.android.aspirin.bean.v6.SectionGroup;
import cn.sylatec.android.aspirin.common.utils.DxyAnalyticsUtil;
import cn.sylatec.android.aspirin.common.utils.SSOUtil;
import cn.sylatec.android.aspirin.common.utils.UmengAnalyticsUtil;
import cn.sylatec.android.aspirin.model.api.ResponseListener;
import cn.sylatec.android.aspirin.presenter.v6.DoctorPresenter;
import cn.sylatec.android.aspirin.presenter.v6.SectionGroupPresenter;
import cn.sylatec.android.aspirin.ui.AspirinApplication;
import cn.sylatec.android.aspirin.ui.activity.BaseActivity;
import cn.sylatec.android.aspirin.ui.fragment.DialogShareFragment;
import cn.sylatec.android.aspirin.ui.v6.activity.doctor.DoctorDetailActivity;
import cn.sylatec.android.aspirin.ui.v6.adapter.FeedSectionDoctorsAdapter;
import cn.sylatec.android.aspirin.ui.view.v6.CommonView;
import cn.sylatec.library.share.Platform;
import cn.sylatec.library.share.ShareManager;
import cn.sylatec.library.share.api.DxyShareListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FeedSectionDoctorsActivity extends BaseActivity {

    /**
     * Also used as the fragment tag of the share dialog.
     */
    private static final String TAG = FeedSectionDoctorsActivity.class.getSimpleName();

    @Bind(R.id.ll_empty)
    LinearLayout emptyView;

    @Bind(R.id.section_doctor_list)
    RecyclerView mListView;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    private FeedSectionDoctorsAdapter mAdapter;
    private LinearLayoutManager mLayoutManager;
    private int mSectionId;
    private String mSectionName;
    /**
     * Sent as-is to getDoctorListById, and also counted by comma to give the summary's doctor
     * count.
     */
    private String mDoctorsIds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_section_doctors);
        // Must follow setContentView and come before initToolBar and the list setup, which read
        // the bound fields.
        ButterKnife.bind(this);
        initToolBar(mToolbar);
        mToolbarView.setRightIcon(R.mipmap.share_icon);

        getIntentExtra();

        if (!TextUtils.isEmpty(mSectionName)) {
            // Html.fromHtml renders any tags or entities in the name to plain text for the title.
            mToolbarView.setLeftTitle(Html.fromHtml(mSectionName).toString());
        }
        mLayoutManager = new LinearLayoutManager(this);
        mListView.setLayoutManager(mLayoutManager);
        mAdapter = new FeedSectionDoctorsAdapter(mContext);
        mAdapter.setDoctorItemOnClickListener(doctorItemClickListener);
        mListView.setAdapter(mAdapter);

        // A section id of 0, which is the value when the extra is missing, skips the summary
        // request; empty doctor ids skip the list request.
        if (mSectionId > 0) {
            SectionGroupPresenter presenter = new SectionGroupPresenter(mContext);
            presenter.getSectionGroup(new SectionDetailView(), String.valueOf(mSectionId));
        }

        if (!TextUtils.isEmpty(mDoctorsIds)) {
            DoctorPresenter presenter = new DoctorPresenter(mContext);
            presenter.getDoctorListById(mDoctorsIds, responseListener);
        }

        // Initialises the share manager before the share dialog can be opened from the toolbar.
        ShareManager.getInstance().init(this);

    }

    private void getIntentExtra() {
        // With no extras, the fields keep their defaults: a null name and ids and a section id of
        // 0.
        if (getIntent().getExtras() != null) {
            mSectionName = getIntent().getStringExtra("section_name");
            mSectionId = getIntent().getIntExtra("section_id", 0);
            mDoctorsIds = getIntent().getStringExtra("doctor_ids");
        }
    }


    /**
     * The response is cast to DoctorListBean; a null response, missing data or an empty item list
     * hides the list and shows the empty view.
     */
    ResponseListener responseListener = new ResponseListener() {
        @Override
        public void success(Object response) {
            if (response != null) {
                DoctorListBean bean = (DoctorListBean) response;
                if (bean.getData() != null && bean.getData().getItems() != null && bean.getData().getItems().size() > 0) {
                    List<DoctorListBean.DataBean.ItemsBean> list = bean.getData().getItems();
                    mAdapter.updateDoctorsData(list);
                    emptyView.setVisibility(View.GONE);
                    mListView.setVisibility(View.VISIBLE);
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                    mListView.setVisibility(View.GONE);
                }
            } else {
                emptyView.setVisibility(View.VISIBLE);
                mListView.setVisibility(View.GONE);
            }
        }

        @Override
        public void fail(String message) {
            emptyView.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.GONE);
        }
    };

    FeedSectionDoctorsAdapter.OnDoctorItemClickListener doctorItemClickListener = new FeedSectionDoctorsAdapter.OnDoctorItemClickListener() {
        @Override
        public void onClick(DoctorListBean.DataBean.ItemsBean item) {
            // same_city is false whenever the item has no doctor; the same rule fills the "ext"
            // map below.
            UmengAnalyticsUtil.EventAnalytics(mContext, "event_find_section_into_doctorprofile", item.getDoctor() != null && item.getDoctor().isSame_city());
            // A new map is built for each click; every value is a string except "ext", which is a
            // nested map.
            Map<String, Object> dxyMap = new HashMap<>();
            dxyMap.put("pg", "app_p_section_doctor_list");
            dxyMap.put("eid", "app_e_section_doctor_click");
            dxyMap.put("un", SSOUtil.getUserName(mContext));
            dxyMap.put("rm", "" + mSectionId);
            dxyMap.put("rpg", "" + AspirinApplication.STATISTICS_RPG);
            // Falls back to an empty string when the item has no doctor.
            dxyMap.put("ot", "" + (item.getDoctor() != null ? item.getDoctor().getReward_base() : ""));

            Map<String, Boolean> extMap = new HashMap<>();
            extMap.put("same_city", item.getDoctor() != null && item.getDoctor().isSame_city());
            dxyMap.put("ext", extMap);
            DxyAnalyticsUtil.EventAnalytics(mContext, dxyMap);
            startActivity(DoctorDetailActivity.getCallingIntent(mContext, item.getId()));
        }
    };


    @Override
    public void onRightClick(View v) {
        String shareIcon = "https://assets.dxycdn.com/gitrepo/ask-seo/image/logo.jpg?t=" + System.currentTimeMillis();
        // Fills the string resource's format arguments with the section id, then the raw section
        // name.
        String shareUrl = String.format(getString(R.string.share_section_detail), mSectionId, mSectionName);
        ShareParamsBean mParams = new ShareParamsBean(3);
        // A null name is replaced with "" before Html.fromHtml, so the title and text come out
        // blank instead of failing.
        mParams.setTitle(Html.fromHtml(mSectionName == null ? "" : mSectionName).toString());
        mParams.setUrl(shareUrl);
        mParams.setImageUrl(shareIcon);
        mParams.setText(getString(R.string.share_section_detail_title, Html.fromHtml(mSectionName == null ? "" : mSectionName)));

        DialogShareFragment dialog = DialogShareFragment.getInstance(mParams);
        dialog.setSinaWBShareType(2);
        dialog.setDXYListener(shareListener);
        dialog.show(getFragmentManager(), TAG);
    }

    private DxyShareListener shareListener = new DxyShareListener() {
        @Override
        public void onComplete(Platform platform) {
            // Every social platform listed here shows the same success toast, COPYURL shows a copy
            // message, and any other platform shows nothing.
            switch (platform) {
                case SINAWEIBO:
                    showToastMessage(getString(R.string.msg_share_success));
                    break;
                case WECHAT:
                    showToastMessage(getString(R.string.msg_share_success));
                    break;
                case WECHATMOMENT:
                    showToastMessage(getString(R.string.msg_share_success));
                    break;
                case QZONE:
                    showToastMessage(getString(R.string.msg_share_success));
                    break;
                case QQ:
                    showToastMessage(getString(R.string.msg_share_success));
                    break;
                case COPYURL:
                    showToastMessage(getString(R.string.copy_success));
                    break;
            }
        }

        @Override
        public void onError(Platform platform, cn.sylatec.library.share.entity.Error error) {
            // Any share error, whatever the platform, shows the same failure toast.
            showToastMessage(getString(R.string.msg_share_fail));
        }

        @Override
        public void onCancel(Platform platform) {

        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // The page start here pairs with the page end in onPause under the same page name.
        UmengAnalyticsUtil.onPageStart("Page_find_department_doctorlist");
        UmengAnalyticsUtil.PageResumeAnalytics(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        UmengAnalyticsUtil.onPageEnd("Page_find_department_doctorlist");
        UmengAnalyticsUtil.PagePauseAnalytics(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulls the bound view fields once the activity is being destroyed.
        ButterKnife.unbind(this);
    }

    /**
     * Untyped CommonView for the section request; the result is cast to SectionGroup and only its
     * first item is used.
     */
    private class SectionDetailView implements CommonView {

        @Override
        public void showSuccessData(Object o) {
            if (o != null) {
                SectionGroup bean = (SectionGroup) o;
                if (bean.getData() != null && bean.getData().getItems() != null && bean.getData().getItems().size() > 0) {
                    SectionGroup.DataBean.ItemsBean item = bean.getData().getItems().get(0);
                    if (item != null) {
                        // The count is 1 unless the ids contain a comma: "3,7,9" gives 3, while a
                        // single id or null ids give 1.
                        int doctorCount = 1;
                        if (mDoctorsIds != null && mDoctorsIds.contains(",")) {
                            String[] doctors = mDoctorsIds.split(",");
                            doctorCount = doctors.length;
                        }
                        mAdapter.updateSectionSummary(item, doctorCount);
                    }

                    // Any non-empty item list shows the list, even when its first item is null and
                    // no summary is set.
                    emptyView.setVisibility(View.GONE);
                    mListView.setVisibility(View.VISIBLE);
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                    mListView.setVisibility(View.GONE);
                }
            } else {
                emptyView.setVisibility(View.VISIBLE);
                mListView.setVisibility(View.GONE);
            }
        }

        @Override
        public void showFail(String errorMessage) {
            emptyView.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.GONE);
        }

        @Override
        public void showToastMessage(String message) {

        }
    }
}
