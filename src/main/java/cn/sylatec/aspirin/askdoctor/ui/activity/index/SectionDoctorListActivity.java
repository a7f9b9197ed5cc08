/*
 * Shows doctors for one department or department group, read from intent extras, as a paged list.
 * The list can start with a banner and a count or prompt label. onCreate binds the views and
 * builds a LoadMoreAdapter with three item renderers. It then asks SectionPresenter for the filter
 * definitions and, when a group id is set, for the group's banner and name before loading page 1.
 * Single and multi-tag picks merge into the shared filterParams map and reload from page 1 through
 * onCountdownFinished, while scrolling calls onLoadMore for later pages. Tapping a doctor opens
 * its detail page and logs analytics, and the toolbar's right icon shares the group.
 */
package cn.sylatec.aspirin.askdoctor.ui.activity.index;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.sylatec.aspirin.adapter.DoctorListAdapter;
import cn.sylatec.aspirin.askdoctor.R;
import cn.sylatec.aspirin.askdoctor.stat.PatientInfoEvents;
import cn.sylatec.aspirin.askdoctor.presenter2.SectionPresenter;
import cn.sylatec.aspirin.askdoctor.ui.adapter.DoctorsSummaryAdapter;
import cn.sylatec.aspirin.askdoctor.ui.adapter.SectionDoctorsLabelAdapter;
import cn.sylatec.aspirin.askdoctor.ui.adapter.SectionDoctorsSummary;
import cn.sylatec.aspirin.askdoctor.ui.filter.DoctorFilterFragment;
import cn.sylatec.aspirin.askdoctor.ui.filter.DoctorFilterMultiTagFragment;
import cn.sylatec.aspirin.askdoctor.ui.filter.RegionSelectionFragment;
import cn.sylatec.aspirin.analytics.AnalyticsEvent;
import cn.sylatec.aspirin.bean.asknetbean.SectionGroupWrapper;
import cn.sylatec.aspirin.bean.asknetbean.SectionQueryFilterBean;
import cn.sylatec.aspirin.bean.asknetbean.TagBean;
import cn.sylatec.aspirin.bean.common.CommonItemArray;
import cn.sylatec.aspirin.bean.docnetbean.DoctorListBean;
import cn.sylatec.aspirin.bean.search.SearchDoctorItemArray;
import cn.sylatec.aspirin.feature.common.share.ShareListener;
import cn.sylatec.aspirin.feature.ui.base2.DataCallback;
import cn.sylatec.aspirin.feature.ui.base2.SearchCallback;
import cn.sylatec.aspirin.feature.ui.activity.BaseSupportActivity;
import cn.sylatec.aspirin.feature.ui.dialog.ShareDialog2;
import cn.sylatec.aspirin.feature.ui.widget.DropDownMenu;
import cn.sylatec.aspirin.callback.DoctorListCallback;
import cn.sylatec.library.adapter.LoadMoreAdapter;
import cn.sylatec.library.location.LocationHelper;
import cn.sylatec.library.share.screenshot.ScreenshotCapture;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 问诊-科室列表页面
 */
public class SectionDoctorListActivity extends BaseSupportActivity implements DoctorFilterFragment.OnDoctorFilterSelectedListener,
        DoctorFilterMultiTagFragment.OnDoctorFilterMultiTagListener, DoctorListCallback, LoadMoreAdapter.LoadMoreCallback {

  /**
   * Filter key to value pairs sent with every doctor search. Picks add or overwrite entries and
   * nothing removes them, so earlier choices stay in place across reloads.
   */
  private Map<String, String> filterParams = new HashMap<>();
  private DropDownMenu filterMenu;
  private RecyclerView recyclerView;
  private Toolbar toolbar;
  private TextView searchButton;
  private LoadMoreAdapter adapter;
  private SectionPresenter presenter;

  private String sectionName;
  private int sectionId;
  private int sectionGroupId;
  private String searchWord;
  /**
   * Banner plus group id for the list header. It stays null unless the section group load returned
   * data, and once set it is added to the header items on each result.
   */
  private SectionDoctorsSummary bannerItem;


  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.ask_activity_section_doctor_list);
    LocationHelper.getInstance().startLocation(this, null);
    // Binds the views and the search button listener. It must run before readIntentExtras, which
    // writes the search word into searchButton.
    hideProgress();

    readIntentExtras();

    initToolbar(toolbar);
    // The share icon is shown only for a section group, matching onRightClick, which does nothing
    // when sectionGroupId is 0 or less.
    if (sectionGroupId > 0) {
      titleBar.setRightIcon(R.drawable.ic_share_black);
    }

    if (!TextUtils.isEmpty(sectionName)) {
      // The name is parsed as HTML and only its plain text is shown; an empty or missing name
      // falls back to a fixed title.
      titleBar.setLeftTitle(Html.fromHtml(sectionName).toString());
    } else {
      titleBar.setLeftTitle("问医生");
    }

    recyclerView.setLayoutManager(new LinearLayoutManager(this));
    adapter = new LoadMoreAdapter();
    adapter.setEmptyTitle(getString(R.string.empty_view_title_doctor), R.drawable.ic_doctor_empty);
    // Each item class maps to its own renderer: the banner summary, a String label (count or
    // prompt message) and doctor rows.
    adapter.register(SectionDoctorsSummary.class, new DoctorsSummaryAdapter());
    adapter.register(String.class, new SectionDoctorsLabelAdapter());
    adapter.register(DoctorListBean.class, new DoctorListAdapter(this, true));
    recyclerView.setAdapter(adapter);
    // The adapter must exist before the first load below, because onCountdownFinished and
    // requestDoctors use it.
    adapter.setOnLoadMoreListener(recyclerView, this);

    presenter = new SectionPresenter(context);
    presenter.getSectionQueryFilters(new FilterListCallback());
    // With a group id, the first doctor load waits for the group callback so the banner and name
    // are ready. Otherwise page 1 loads at once.
    if (sectionGroupId > 0) {
      presenter.getSectionGroupWrapper(sectionGroupCallback, sectionGroupId);
    } else {
      onCountdownFinished();
    }
    PatientInfoEvents.onEvent(context, "event_department_doctor_list_show");
  }

  private void hideProgress() {
    toolbar = (Toolbar) findViewById(R.id.toolbar);
    recyclerView = (RecyclerView) findViewById(R.id.section_doctor_list);
    filterMenu = (DropDownMenu) findViewById(R.id.menu_filter);
    searchButton = (TextView) findViewById(R.id.search_btn);
    searchButton.setOnClickListener(view -> {
      ARouter.getInstance()
          .build("/search/doctor/result")
          .withString("section_name", sectionName)
          .withInt("section_id", sectionId)
          .withInt("section_group_id", sectionGroupId)
          .withString("search_word", searchWord)
          .navigation();
      PatientInfoEvents.onEvent(context, "event_department_search_bar_click");
    });
  }

  /**
   * Both the success and error paths end by loading page 1, so the list still appears if the group
   * request fails. A null result leaves bannerItem null.
   */
  private DataCallback<SectionGroupWrapper> sectionGroupCallback = new DataCallback<SectionGroupWrapper>() {
    @Override public void onDataLoaded(SectionGroupWrapper data) {
      if (data != null) {
        bannerItem = new SectionDoctorsSummary();
        // A null or empty banner list leaves banners unset, but the summary item is still created
        // and carries the group id.
        if (data.banner != null && !data.banner.isEmpty()) {
          bannerItem.banners = data.banner;
        }
        bannerItem.sectionId = sectionGroupId;

        if (data.sectionGroup != null) {
          sectionName = data.sectionGroup.name;
          if (!TextUtils.isEmpty(sectionName)) {
            titleBar.setLeftTitle(Html.fromHtml(sectionName).toString());
          }
        }
      }
      SectionDoctorListActivity.this.onCountdownFinished();
    }

    @Override public void onError(String error) {
      SectionDoctorListActivity.this.onCountdownFinished();
    }

    @Override public void showToastMessage(String message) {

    }
  };

  /**
   * Builds one menu tab per filter whose type is "1" single choice, "2" multi choice or "3" city
   * cascade; other types are skipped. Titles and fragments are added in pairs so their indexes
   * line up. A null or empty list still calls setMenu, with empty lists.
   */
  private void setupFilterMenu(ArrayList<SectionQueryFilterBean> filters) {
    List<Fragment> menus = new ArrayList<>();
    List<String> menuTitles = new ArrayList<>();

    if (filters != null && filters.size() > 0) {
      for (SectionQueryFilterBean item : filters) {
        switch (item.type) {
          case "1": // 单选过滤
            menuTitles.add(item.text);
            menus.add(DoctorFilterFragment.newInstance(item));
            break;
          case "2": // 多选过滤
            menuTitles.add(item.text);
            menus.add(DoctorFilterMultiTagFragment.newInstance(item));
            break;
          case "3": // 城市级联
            menuTitles.add(item.text);
            menus.add(RegionSelectionFragment.newInstance(item));
            break;
        }
      }
    }
    filterMenu.setMenu(getSupportFragmentManager(), menuTitles, menus);
  }

  /**
   * A single choice replaces any earlier value for the same filter key and sets the tab text to
   * the picked tag. It then closes the menu and reloads from page 1.
   */
  @Override public void onTagSelected(SectionQueryFilterBean parent, TagBean tag) {
    filterMenu.setTabText(tag.text);
    filterMenu.closeMenu();
    filterParams.put(parent.key, tag.value);
    PatientInfoEvents.onEvent(context, "event_department_doctor_click", "type", parent.text, "name", tag.text);

    onCountdownFinished();
  }

  /**
   * Only non-empty values are logged, but all entries, empty ones included, are merged into
   * filterParams and overwrite keys already present.
   */
  @Override public void onMultiTagSelected(SectionQueryFilterBean parent,
      Map<String, String> params) {
    if (!params.isEmpty()) {
      for (String value : params.values()) {
        if (!TextUtils.isEmpty(value)) {
          PatientInfoEvents.onEvent(context, "event_department_doctor_click", "type", parent.text, "name",
              value);
        }
      }
    }
    filterParams.putAll(params);

    filterMenu.closeMenu();
    onCountdownFinished();
  }

  /**
   * Resets the adapter to page 1 and requests it with more set to false. The initial load and
   * every filter change go through here.
   */
  private void onCountdownFinished() {
    adapter.setPage(1);
    requestDoctors(false, adapter.getPage());
  }

  /**
   * Fetches the next page only while the adapter reports more; nextPage supplies the page number.
   */
  @Override public void onLoadMore() {
    if (adapter.hasMore()) {
      requestDoctors(true, adapter.nextPage());
    }
  }

  private void requestDoctors(final boolean more, int page) {
    presenter.searchDoctors(more, new SearchCallback<SearchDoctorItemArray>() {
      // The callback's own more flag is used here, not the outer parameter. On a first page, a
      // prompt message takes priority over the total. For example, no message and 25 records gives
      // a label with 25, placed after the banner if there is one. On later pages no label is
      // built.
      @Override public void onFlaggedResult(boolean more, SearchDoctorItemArray data) {
        Integer totalRecords = 0;
        String promptMessage = null;
        if (!more && data != null) {
          if (data.data.message != null) {
            promptMessage = data.data.message.prompt_message;
          } else {
            totalRecords = data.getTotalRecords();
          }
        }
        if (data != null) {
          List<Object> dataItems = new ArrayList<>();
          if (bannerItem != null) {
            dataItems.add(bannerItem);
          }
          if (!TextUtils.isEmpty(promptMessage)) {
            dataItems.add(promptMessage);
          } else if (totalRecords > 0) {
            dataItems.add("为你推荐 " + totalRecords + " 位医生");
          }
          // setDataItems is skipped when there is neither a banner nor a label.
          if (!dataItems.isEmpty()) {
            adapter.setDataItems(dataItems);
          }
          adapter.setTotal(data.getTotalRecords());
          adapter.setData(more, data.getItems());
        } else {
          // A null result passes null items with the same more flag.
          adapter.setData(more, null);
        }
      }

      @Override public void showToastMessage(String message) {

      }
    }, sectionId, sectionGroupId, filterParams, 1, page, searchWord);
  }

  /**
   * Only a successful load builds the menu. Errors and toast messages are ignored, so setMenu is
   * never called in those cases.
   */
  private class FilterListCallback implements DataCallback<CommonItemArray<SectionQueryFilterBean>> {
    @Override public void onDataLoaded(CommonItemArray<SectionQueryFilterBean> data) {
      if (data != null) {
        ArrayList<SectionQueryFilterBean> items = data.getItems();
        setupFilterMenu(items);
      }
    }

    @Override public void onError(String error) {

    }

    @Override public void showToastMessage(String message) {

    }
  }

  /**
   * Extras are read only when the intent has any; otherwise the ids stay 0 and the strings stay
   * null. A non-empty search word labels the search button. It logs a department search if either
   * id is positive, or else a general find-doctor search.
   */
  private void readIntentExtras() {
    if (getIntent().getExtras() != null) {
      sectionName = getIntent().getStringExtra("section_name");
      sectionId = getIntent().getIntExtra("section_id", 0);
      sectionGroupId = getIntent().getIntExtra("section_group_id", 0);
      searchWord = getIntent().getStringExtra("search_word");

      if (!TextUtils.isEmpty(searchWord)) {
        searchButton.setText(searchWord);
        if (sectionId > 0 || sectionGroupId > 0) {
          PatientInfoEvents.onEvent(context, "event_department_did_search");
        } else {
          PatientInfoEvents.onEvent(context, "event_finddoctor_did_search");
        }
      }
    }
  }

  @Override public void onRightClick(View view) {
    if (sectionGroupId > 0) {
      // The current time is appended so each share uses a different image URL.
      String shareImg = "https://assets.dxycdn.com/gitrepo/ask-seo/image/logo.jpg?t=" + System.currentTimeMillis();
      // The link and mini-program path are formatted with the group id, and a capture of the
      // current window is passed along.
      String shareLnk = getString(R.string.share_section_detail, sectionGroupId);
      ShareDialog2 shareDialog2 = ShareDialog2.newMiniProgram(sectionName, shareLnk, shareImg,
              getString(R.string.share_section_detail_title, sectionName),
              getString(R.string.minipragram_share_section, sectionGroupId), ScreenshotCapture.captureWindow(this));
      shareDialog2.setShareHandler(new ShareListener(this));
      shareDialog2.show(getSupportFragmentManager(), "DialogShareFragment");
      PatientInfoEvents.onEvent(this, "event_department_doctor_share_click");
    }
  }

  @Override public void onDoctorList(int position, DoctorListBean item) {
    // Defaults used when the row has no doctor object: not same city, and a reward base of 0.
    boolean sameCity = false;
    int rewardBase = 0;
    if (item.doctor != null) {
      sameCity = item.doctor.same_city;
      rewardBase = item.doctor.reward_base;
    }
    ARouter.getInstance()
        .build("/doctor/detail")
        .withInt("doctor_id", item.id)
        .navigation();

    Map<String, Object> extras = new HashMap<>();
    extras.put("same_city", sameCity);

    // The analytics module is the group id when there is one, else the section id. For example,
    // sectionId 12 with sectionGroupId 5 reports "5", and with sectionGroupId 0 it reports "12".
    int refId = sectionId;
    if (sectionGroupId > 0) {
      refId = sectionGroupId;
    }
    new AnalyticsEvent.Builder(context)
        .pageName("app_p_section_doctor_list")
        .eventId("app_e_section_doctor_click")
        .refModule(String.valueOf(refId))
        .objectType(String.valueOf(rewardBase))
        .withExtras(extras)
        .build()
        .onEvent();
    PatientInfoEvents.onEvent(context, "event_department_doctor_list_click");
  }
}
