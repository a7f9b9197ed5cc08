/*
 * Shows one RecyclerView that combines a search entry, disease tags and section groups through a
 * single adapter. onCreate binds the views, hands three click listeners to the adapter, then asks
 * FeedPresenter for tags and sections. The presenter answers through showSuccessData and
 * showSectionGroup, which pass only non-empty lists on to the adapter. Clicks log analytics events
 * and open the search, disease or section doctor screens.
 */
package cn.sylatec.android.aspirin.ui.v6.activity.index;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.bean.v6.CommonItemArray;
import cn.sylatec.android.aspirin.bean.v6.DiseaseTagBean;
import cn.sylatec.android.aspirin.bean.v6.SectionGroup;
import cn.sylatec.android.aspirin.common.utils.DxyAnalyticsUtil;
import cn.sylatec.android.aspirin.common.utils.SSOUtil;
import cn.sylatec.android.aspirin.common.utils.UmengAnalyticsUtil;
import cn.sylatec.android.aspirin.presenter.v6.FeedPresenter;
import cn.sylatec.android.aspirin.ui.activity.BaseActivity;
import cn.sylatec.android.aspirin.ui.activity.search.SearchDoctorActivity;
import cn.sylatec.android.aspirin.ui.v6.adapter.FindDoctorAdapter;
import cn.sylatec.android.aspirin.ui.view.v6.CommonView;
import cn.sylatec.android.aspirin.ui.view.v6.FindDoctorView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FindDoctorActivity extends BaseActivity implements CommonView<CommonItemArray<DiseaseTagBean>>, FindDoctorView {

    @Bind(R.id.toolbar)
    Toolbar mToolbar;

    @Bind(R.id.find_doctor_list)
    RecyclerView mListView;

    private LinearLayoutManager mLayoutManager;
    private FindDoctorAdapter mFindDoctorAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_doctor);
        // This must run before initToolBar and the adapter setup, because mToolbar and mListView
        // stay null until ButterKnife fills them.
        ButterKnife.bind(this);

        initToolBar(mToolbar);
        mToolbarView.setLeftTitle(getString(R.string.find_doctor_title));

        mLayoutManager = new LinearLayoutManager(this);
        mListView.setLayoutManager(mLayoutManager);
        // The three listeners are field initializers, so they already exist when they are handed
        // to the adapter here.
        mFindDoctorAdapter = new FindDoctorAdapter(FindDoctorActivity.this.mContext);
        mFindDoctorAdapter.setSearchOnClickListener(searchClickListener);
        mFindDoctorAdapter.setFeedTagsItemOnClickListener(feedTagsItemClickListener);
        mFindDoctorAdapter.setSectionItemOnClickListener(sectionItemClickListener);
        mListView.setAdapter(mFindDoctorAdapter);

        // The two requests are separate, and each reply comes back through its own callback:
        // showSuccessData for tags and showSectionGroup for sections.
        FeedPresenter feedPresenter = new FeedPresenter(mContext);
        feedPresenter.getDiseaseTagList(this);
        feedPresenter.getSectionList(this);
    }

    FindDoctorAdapter.OnSearchClickListener searchClickListener = new FindDoctorAdapter.OnSearchClickListener() {
        @Override
        public void onClick() {
            UmengAnalyticsUtil.EventAnalytics(mContext, "event_find_search_click");
            startActivity(SearchDoctorActivity.getCallingIntent(mContext));
        }
    };

    FindDoctorAdapter.OnFeedTagsItemClickListener feedTagsItemClickListener = new FindDoctorAdapter.OnFeedTagsItemClickListener() {
        @Override
        public void onClick(DiseaseTagBean item, String ids) {
            // ids is parsed with Integer.parseInt, so a null or non-numeric value throws
            // NumberFormatException. The analytics event fires only for a non-null item, and only
            // after the start call returns.
            if (item != null){
                DiseaseDoctorListActivity.start(mContext, Integer.parseInt(ids), item.name);
                UmengAnalyticsUtil.EventAnalytics(mContext, "event_find_hottag_click");
            }
        }
    };

    FindDoctorAdapter.OnSectionItemClickListener sectionItemClickListener = new FindDoctorAdapter.OnSectionItemClickListener() {
        @Override
        public void onClick(SectionGroup.DataBean.ItemsBean item) {
            // Two analytics events are sent before navigating. The first is a map for
            // DxyAnalyticsUtil holding the page, the event id, the user name and the section id as
            // text. The second is an Umeng event keyed by section name.
            Map<String, Object> dxyMap = new HashMap<>();
            dxyMap.put("pg", "app_p_section_list");
            dxyMap.put("eid", "app_e_section_click");
            dxyMap.put("un", SSOUtil.getUserName(mContext));
            // Appending an empty string turns the id into text, so an id of 12 becomes "12".
            dxyMap.put("rm", item.getId() + "");
            DxyAnalyticsUtil.EventAnalytics(mContext, dxyMap);
            Map<String, String> map = new HashMap<>();
            map.put("section", item.getName());
            UmengAnalyticsUtil.EventAnalytics(mContext, "event_find_into_section", map);
            startActivity(SectionDoctorListActivity.getCallingIntent(mContext, item.getName(), item.getId()));
        }
    };

    @Override
    public void showSectionGroup(SectionGroup sectionGroup) {
        // Returns without touching the adapter when the reply, its data or its item list is null
        // or empty, so any sections already shown stay as they are.
        if (sectionGroup == null || sectionGroup.getData() == null
                || sectionGroup.getData().getItems() == null || sectionGroup.getData().getItems().size() <= 0){
            return;
        }
        List<SectionGroup.DataBean.ItemsBean> list = sectionGroup.getData().getItems();
        mFindDoctorAdapter.updateSectionGroupData(list);
    }

    @Override
    public void showSuccessData(CommonItemArray<DiseaseTagBean> diseaseTagBean) {
        // The same guard applies to disease tags: a null or empty reply leaves the adapter's tag
        // data unchanged.
        if (diseaseTagBean == null || diseaseTagBean.getItems() == null || diseaseTagBean.getItems().size() <= 0){
            return;
        }
        List<DiseaseTagBean> list = diseaseTagBean.getItems();
        mFindDoctorAdapter.updateFeedData(list);
    }

    @Override
    public void showFail(String errorMessage) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // The onPageStart and onPageEnd calls for "Page_find" are paired across onResume and
        // onPause, so the visit is measured between them.
        UmengAnalyticsUtil.onPageStart("Page_find");
        UmengAnalyticsUtil.PageResumeAnalytics(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        UmengAnalyticsUtil.onPageEnd("Page_find");
        UmengAnalyticsUtil.PagePauseAnalytics(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields after the base class teardown.
        ButterKnife.unbind(this);
    }

    /**
     * Builds a plain intent for this screen with no extras.
     */
    public static Intent getCallingIntent(Context context){
        return new Intent(context, FindDoctorActivity.class);
    }

}
