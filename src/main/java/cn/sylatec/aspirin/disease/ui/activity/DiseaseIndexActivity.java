/*
 * Lists diseases by index letter, with a hot-tag header and a department filter. onCreate binds
 * views and sets up a RecyclerView whose adapter handles both index-letter rows and disease rows.
 * It then asks DiseaseTagPresenter for hot tags, the unfiltered index and the department list.
 * Results come back through showTagTitles, showIndex and showSections. showIndex flattens the
 * letter groups into items, which the SideBar uses to jump to a letter. Choosing a department in
 * the dialog stores it, shows its name and reloads the index filtered by that department's pinyin.
 */
package cn.sylatec.aspirin.disease.ui.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.sylatec.aspirin.bean.common.CommonItemArray;
import cn.sylatec.aspirin.bean.disease.DiseaseIndexBean;
import cn.sylatec.aspirin.bean.disease.DiseaseSectionBean;
import cn.sylatec.aspirin.bean.disease.DiseaseTagTitleBean;
import cn.sylatec.aspirin.disease.R;
import cn.sylatec.aspirin.disease.track.DiseaseEventTracker;
import cn.sylatec.aspirin.disease.presenter.task.DiseaseTagPresenter;
import cn.sylatec.aspirin.disease.ui.adapter.DiseaseIndexAdapter;
import cn.sylatec.aspirin.disease.ui.adapter.DiseaseTagTitleAdapter;
import cn.sylatec.aspirin.disease.ui.fragment.DiseaseSectionDialogFragment;
import cn.sylatec.aspirin.disease.ui.view.DiseaseIndexView;
import cn.sylatec.aspirin.disease.widget.SideBar;
import cn.sylatec.aspirin.feature.ui.activity.BaseSupportActivity;
import cn.sylatec.library.adapter.LoadMoreAdapter;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.flexbox.FlexboxLayout;

import java.util.ArrayList;
import java.util.List;

public class DiseaseIndexActivity extends BaseSupportActivity implements DiseaseIndexView {

  private Toolbar toolbar;

  private RecyclerView recyclerView;
  private SideBar sideBar;
  private TextView sidebarDialog;

  private View headerView;
  private FlexboxLayout tagLayout;

  private TextView selectedSectionName;
  private TextView selectSection;

  private LoadMoreAdapter adapter;
  private DiseaseTagPresenter presenter;

  private LinearLayoutManager layoutManager;

  /**
   * Flat list shared by the adapter and the side-bar lookup: each group's DiseaseIndexBean is
   * followed by that group's entries.
   */
  private List<Object> items;
  private ArrayList<DiseaseSectionBean> sections;
  /**
   * Null until a department is picked; it is also passed to the dialog as the current choice.
   */
  private DiseaseSectionBean selectedSection;

  /**
   * Background colours for hot tags, used in turn by tag position.
   */
  private String[] tagColors = {
      "#e8a492", "#7eb5ca", "#70c5ba", "#e6b186", "#90a5e1"
  };

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.disease_activity_disease_index);

    // Views must be bound here, before initToolbar and the adapter setup use them.
    onCountdownFinished();
    initToolbar(toolbar);
    titleBar.setLeftTitle(getString(R.string.index_disease_title));

    layoutManager = new LinearLayoutManager(this);
    recyclerView.setLayoutManager(layoutManager);
    adapter = new LoadMoreAdapter();
    // Both row types are registered, so the mixed list in items can be shown by one adapter.
    adapter.register(DiseaseIndexBean.class, new DiseaseIndexAdapter());
    adapter.register(DiseaseTagTitleBean.class, new DiseaseTagTitleAdapter());
    recyclerView.setAdapter(adapter);

    presenter = new DiseaseTagPresenter(this, this);
    presenter.loadHotTags();
    // Null means no department filter; the same call is repeated with a pinyin once one is chosen.
    presenter.loadSectionIndex(null);
    presenter.loadHotSections();

    sideBar.setTextView(sidebarDialog);
    sideBar.setOnTouchingLetterChangedListener(s -> {
      if (items != null) {
        DiseaseIndexBean bean = new DiseaseIndexBean();
        bean.index = s;
        // Builds a probe bean holding only the letter. A position is found only if
        // DiseaseIndexBean equality matches on that letter, and -1 leaves the list where it is.
        int position = items.indexOf(bean);
        if (position != -1) {
          // Offset 0 puts the letter's header row at the top of the list.
          layoutManager.scrollToPositionWithOffset(position, 0);
        }
      }
    });

    selectSection.setOnClickListener(view -> hideProgress());
  }

  /**
   * Opens the department dialog if the list has been loaded, otherwise shows a short toast; the
   * filter click is logged in both cases.
   */
  private void hideProgress() {
    if (sections != null && !sections.isEmpty()) {
      DiseaseSectionDialogFragment fragment =
          DiseaseSectionDialogFragment.newInstance(sections, selectedSection);
      fragment.setListener(section -> {
        // A null choice leaves the current filter and list untouched.
        if (section != null) {
          selectedSection = section;
          selectedSectionName.setText(section.name);
          presenter.loadSectionIndex(selectedSection.pinyin);
          DiseaseEventTracker.onEvent(this, "event_lookdisease_fiter_department_click", section.name);
        }
      });
      fragment.show(getSupportFragmentManager(), "DiseaseSectionDialogFragment");
    } else {
      Toast.makeText(context, "暂无科室", Toast.LENGTH_SHORT).show();
    }
    DiseaseEventTracker.onEvent(this, "event_lookdisease_fiter_click");
  }

  private void onCountdownFinished() {
    toolbar = findViewById(R.id.toolbar);

    recyclerView = findViewById(R.id.recycler_view);
    sideBar = findViewById(R.id.sideBar);
    sidebarDialog = findViewById(R.id.sidebar_dialog);

    headerView = findViewById(R.id.disease_index_header_view);
    tagLayout = findViewById(R.id.tag_layout);
    selectedSectionName = findViewById(R.id.selected_section_name);
    selectSection = findViewById(R.id.select_section);
  }

  @Override public void showIndex(CommonItemArray<DiseaseIndexBean> data) {
    if (data != null && data.hasData()) {
      // This local name shadows the field; this.items below is the flattened list.
      ArrayList<DiseaseIndexBean> items = data.getItems();

      // A fresh list is built each time, so a reload after filtering replaces the rows rather than
      // extending them. For example, group A with two diseases and group B with one give [A, a1,
      // a2, B, b1], and the letter B scrolls to position 3.
      this.items = new ArrayList<>();
      ArrayList<String> indexList = new ArrayList<>();
      for (DiseaseIndexBean item : items) {
        indexList.add(item.index);
        this.items.add(item);
        this.items.addAll(item.list);
      }
      sideBar.setLetters(indexList);
      sideBar.setVisibility(View.VISIBLE);

      adapter.setItems(false, this.items);
    } else {
      // An empty result clears the list, but the side bar keeps its previous letters and
      // visibility.
      adapter.setItems(false, null);
    }
  }

  @Override public void showTagTitles(CommonItemArray<DiseaseTagTitleBean> data) {
    if (data != null && data.hasData()) {
      // Old tags are removed first, so repeated loads do not duplicate them.
      tagLayout.removeAllViews();

      ArrayList<DiseaseTagTitleBean> tags = data.getItems();
      for (int i = 0; i < tags.size(); i++) {
        View view = createTagView(context, i, tags.get(i));
        tagLayout.addView(view);
      }
      headerView.setVisibility(View.VISIBLE);
    } else {
      // The header is hidden when there are no tags.
      headerView.setVisibility(View.GONE);
    }
  }

  private View createTagView(Context context, int index, DiseaseTagTitleBean bean) {
    View view = LayoutInflater.from(context).inflate(R.layout.disease_tag_item, null);
    TextView name = view.findViewById(R.id.name);
    name.setText(bean.title);
    name.setBackground(createTagBackground(index));
    // Tapping a tag opens the symptom detail route with the tag's id and title, then logs the tag.
    view.setOnClickListener(v -> {
      ARouter.getInstance()
          .build("/disease/symptom/detail")
          .withInt("id", bean.id)
          .withString("title", bean.title)
          .navigation();
      DiseaseEventTracker.onEvent(this, "event_symptom_detail_tag_click", bean.title);
    });
    return view;
  }

  private GradientDrawable createTagBackground(int index) {
    // Cycles through the five colours; index 7 gives position 2, the third colour.
    int position = index % 5;
    int color = Color.parseColor(tagColors[position]);
    GradientDrawable gradientDrawable = new GradientDrawable();
    gradientDrawable.setColor(color);
    // The radius is in pixels.
    gradientDrawable.setCornerRadius(2);
    return gradientDrawable;
  }

  @Override public void showSections(CommonItemArray<DiseaseSectionBean> data) {
    // Only a non-empty result replaces sections, so an empty reply keeps any earlier list.
    if (data != null && data.hasData()) {
      sections = data.getItems();
    }
  }
}
