/*
 * Lists section groups under a fixed label row, and tapping a section runs a search using that
 * section's name. onCreate registers binders for the label and for sections, then makes one
 * section-group request through DiseasePresenter. The result arrives in showSectionGroups, which
 * builds the item list with the label first.
 */
package cn.sylatec.aspirin.askdoctor.ui.activity.index;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import cn.sylatec.aspirin.adapter.SectionAdapter;
import cn.sylatec.aspirin.askdoctor.R;
import cn.sylatec.aspirin.askdoctor.presenter2.DiseasePresenter;
import cn.sylatec.aspirin.askdoctor.stat.AskDoctorEvents;
import cn.sylatec.aspirin.askdoctor.ui.adapter.SectionGroupLabel;
import cn.sylatec.aspirin.askdoctor.ui.adapter.SectionGroupLabelAdapter;
import cn.sylatec.aspirin.askdoctor.ui.draft.SectionGroupView;
import cn.sylatec.aspirin.bean.common.CommonItemArray;
import cn.sylatec.aspirin.bean.common.SectionGroup;
import cn.sylatec.aspirin.feature.ui.activity.BaseSupportActivity;
import cn.sylatec.aspirin.callback.SectionGroupCallback;
import cn.sylatec.library.adapter.LoadMoreAdapter;
import com.alibaba.android.arouter.launcher.ARouter;

import me.drakeet.multitype.Items;

public class FindHospitalActivity extends BaseSupportActivity
    implements SectionGroupView, SectionGroupCallback {

  private Toolbar toolbar;
  private LoadMoreAdapter adapter;
  private RecyclerView recyclerView;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_recyclerview);
    initViews();
    initToolbar(toolbar);
    titleBar.setLeftTitle("查医院");
    recyclerView.setLayoutManager(new LinearLayoutManager(this));
    adapter = new LoadMoreAdapter();
    adapter.register(SectionGroupLabel.class, new SectionGroupLabelAdapter());
    // Section taps come back to onSectionGroup because the activity is passed as the click
    // callback.
    adapter.register(SectionGroup.class, new SectionAdapter(0, this));
    recyclerView.setAdapter(adapter);
    // The presenter is not kept in a field. The activity itself is the view that receives
    // showSectionGroups.
    new DiseasePresenter(context).loadSectionGroupList(this);
  }

  private void initViews() {
    toolbar = (Toolbar) findViewById(R.id.toolbar);
    recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
  }

  @Override public void showSectionGroups(CommonItemArray<SectionGroup> sectionGroups) {
    if (sectionGroups != null) {
      // The total is set to 0, and no load-more listener is registered on this page, so the list
      // is a single batch.
      adapter.setTotal(0);
      //创建标签
      Items items = new Items();
      items.add(new SectionGroupLabel("选科室查医院"));
      items.addAll(sectionGroups.getItems());
      adapter.setData(false, items);
    } else {
      adapter.setData(false, null);
    }
  }

  @Override public void onSectionGroup(SectionGroup sectionGroup) {
    // The tapped section's name becomes the search query for the search result route.
    ARouter.getInstance().build("/search/result").withString("query", sectionGroup.name)
        .withInt("from_source", 3).navigation();
    AskDoctorEvents.onEvent(context, "event_homepage_click_search_hospital", sectionGroup.name);
  }
}
