/*
 * Shows the find-doctor page: one block of disease tags followed by section groups, laid out as a
 * three-column grid or a linear list depending on a feature-control flag. Loading is chained
 * through DiseasePresenter. onCreate requests the tags, and onDataLoaded casts the result and
 * hands it to showTags. showTags adds a single DiseaseTagFeed item when tags exist, then requests
 * the section groups. showSectionGroups fills the list, and tapping a section routes to that
 * section's doctor list while logging an event specific to the layout mode.
 */
package cn.sylatec.aspirin.askdoctor.ui.activity.index;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import cn.sylatec.aspirin.adapter.SectionAdapter;
import cn.sylatec.aspirin.askdoctor.R;
import cn.sylatec.aspirin.askdoctor.presenter2.DiseasePresenter;
import cn.sylatec.aspirin.askdoctor.stat.PatientInfoEvents;
import cn.sylatec.aspirin.askdoctor.ui.adapter.DiseaseTagFeed;
import cn.sylatec.aspirin.askdoctor.ui.adapter.FindDoctorFeedAdapter;
import cn.sylatec.aspirin.askdoctor.ui.adapter.SectionGroupAdapter;
import cn.sylatec.aspirin.askdoctor.ui.draft.SectionGroupView;
import cn.sylatec.aspirin.bean.common.CommonItemArray;
import cn.sylatec.aspirin.bean.common.SectionGroup;
import cn.sylatec.aspirin.bean.feed.DiseaseTagNameBean;
import cn.sylatec.aspirin.feature.common.draft.AppPreferences;
import cn.sylatec.aspirin.feature.ui.activity.BaseSupportActivity;
import cn.sylatec.aspirin.feature.ui.base2.DataCallback;
import cn.sylatec.aspirin.feature.ui.widget.decoration.GridSpacingItemDecoration;
import cn.sylatec.aspirin.callback.SectionGroupCallback;
import cn.sylatec.library.adapter.LoadMoreAdapter;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * description:  找医生页面，展示疾病标签和科室列表
 */
public class FindDoctorActivity extends BaseSupportActivity
    implements SectionGroupView, SectionGroupCallback, DataCallback {

  private Toolbar toolbar;
  private LoadMoreAdapter adapter;
  private RecyclerView recyclerView;
  private DiseasePresenter doctorPresenter;
  /**
   * Read once in onCreate. It decides both the layout and which click event onSectionGroup logs.
   */
  private boolean isGridMode;

  /**
   * This is an unchecked cast, so the presenter's loadDiseaseTags must deliver a CommonItemArray
   * of DiseaseTagNameBean.
   */
  @Override public void onDataLoaded(Object data) {
    showTags((CommonItemArray<DiseaseTagNameBean>) data);
  }

  private void initViews() {
    toolbar = (Toolbar) findViewById(R.id.toolbar);
    recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_recyclerview);
    // The preference flag picks the grid layout when true and the linear list otherwise.
    isGridMode = AppPreferences.getFeatureControlInfo(context).ask_section_show_status;
    initViews();

    initToolbar(toolbar);
    titleBar.setLeftTitle(getString(R.string.find_doctor_title));

    if (isGridMode) {
      // 除科室外的每一项都占满三列
      GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
      layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
        @Override public int getSpanSize(int position) {
          // This reads the adapter field at layout time. The adapter is assigned below, before
          // setAdapter, so it exists once layout runs. With three columns, section items take span
          // 1 and fit three to a row, while the tag feed takes span 3 and fills a row.
          Object item = adapter.getItems().get(position);
          if (item instanceof SectionGroup) {
            // 科室的位置只占一个
            return 1;
          }
          // 其他位置都是占满
          return 3;
        }
      });
      recyclerView.setLayoutManager(layoutManager);
      adapter = new LoadMoreAdapter();
      adapter.register(DiseaseTagFeed.class, new FindDoctorFeedAdapter());
      adapter.register(SectionGroup.class, new SectionGroupAdapter(this));

      // The first argument matches the three-column span count of the layout manager.
      GridSpacingItemDecoration decoration = new GridSpacingItemDecoration(3, 1, true);
      recyclerView.addItemDecoration(decoration);
      recyclerView.setAdapter(adapter);
    } else {
      // In list mode every item takes a full row, so no span lookup is needed.
      recyclerView.setLayoutManager(new LinearLayoutManager(this));

      adapter = new LoadMoreAdapter();
      adapter.register(DiseaseTagFeed.class, new FindDoctorFeedAdapter());
      adapter.register(SectionGroup.class, new SectionAdapter(2, this));
      recyclerView.setAdapter(adapter);
    }

    doctorPresenter = new DiseasePresenter(context);
    // Starts the chain. Section groups are requested only after the tag result arrives, through
    // onDataLoaded and showTags.
    doctorPresenter.loadDiseaseTags(this);

    // 用户进入找医生页面
    PatientInfoEvents.onEvent(this, "event_finddoctor_view_show");
  }

  /**
   * 点击科室，跳转到该科室的医生列表
   */
  @Override public void onSectionGroup(SectionGroup sectionGroup) {
    // Passes the section id and name under the extra keys the section doctor list route reads.
    ARouter.getInstance().build("/askdoctor/doctor/section/list").withInt("section_group_id", sectionGroup.id)
        .withString("section_name", sectionGroup.name).navigation();

    // The same tap is logged under different event names for grid and list mode, each with the
    // section name.
    if (isGridMode) {
      PatientInfoEvents.onEvent(context, "event_finddoctor_department_grid_click", "name", sectionGroup.name);
    } else {
      PatientInfoEvents.onEvent(context, "event_finddoctor_department_list_click", "name", sectionGroup.name);
    }
  }

  @Override public void showSectionGroups(CommonItemArray<SectionGroup> sectionGroups) {
    // Sections are always sent with isLoadMore false because this page registers no load-more
    // listener. An empty or null result passes null instead.
    if (sectionGroups != null && sectionGroups.hasData()) {
      adapter.setData(false, sectionGroups.getItems());
    } else {
      adapter.setData(false, null);
    }
  }

  public void showTags(CommonItemArray<DiseaseTagNameBean> tagList) {
    // The tag feed is added only when tags exist. The section request below runs either way, so
    // departments still load when there are no tags.
    if (tagList != null && tagList.hasData()) {
      DiseaseTagFeed diseaseTagFeed = new DiseaseTagFeed();
      diseaseTagFeed.diseaseTags = tagList.getItems();
      adapter.addItem(diseaseTagFeed);
    }
    doctorPresenter.loadSectionGroupList(this);
  }

  @Override public void onError(String msg) {

  }
}
