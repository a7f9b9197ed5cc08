/*
 * Shows hospital search results, letting the user narrow them by a region picked in a separate
 * screen. Two row types are registered: a message row whose tap opens region selection, and the
 * hospital list rows whose taps feed analytics. The picked region's id and level are stored in
 * fields sent with every request, and a valid pick reloads from the first page. The presenter's
 * callback item replaces the adapter's items with a one-element list holding it.
 */
package cn.sylatec.aspirin.aspirinsearch.ui.result;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import cn.sylatec.aspirin.analytics.EventTracker;
import cn.sylatec.aspirin.aspirinsearch.R;
import cn.sylatec.aspirin.aspirinsearch.callback.SearchItemClickListener;
import cn.sylatec.aspirin.aspirinsearch.callback.SearchUtils;
import cn.sylatec.aspirin.aspirinsearch.param.SearchParams;
import cn.sylatec.aspirin.aspirinsearch.presenter.SearchPresenter;
import cn.sylatec.aspirin.aspirinsearch.ui.activity.RegionSelectionActivity;
import cn.sylatec.aspirin.aspirinsearch.ui.adapter.HospitalAdapter;
import cn.sylatec.aspirin.aspirinsearch.ui.adapter.SearchHospitalAdapter;
import cn.sylatec.aspirin.bean.search.CityBean;
import cn.sylatec.aspirin.bean.search.HospitalListBean;
import cn.sylatec.aspirin.bean.search.HospitalMessageBean;
import cn.sylatec.aspirin.bean.search.SearchFullBean;
import cn.sylatec.library.adapter.LoadMoreAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 搜索结果页 - 医院结果.
 */
public class HospitalResultFragment extends BaseSearchFragment<HospitalListBean>
  implements SearchItemClickListener, SearchHospitalAdapter.HospitalClickListener {

  /**
   * Both stay null until a region is picked and are then sent unchanged with every
   * searchCombinations call.
   */
  private String secondaryDiseaseId = null;
  private String secondaryDiseaseLevel = null;

  /**
   * Built from the latest non-null page; tap events carry whichever map was built last, or null
   * before any page.
   */
  private Map<String, List<String>> hospitalResultMap;

  @Override
  protected void initAdapter(LoadMoreAdapter adapter) {
    // The message row gets this fragment as HospitalClickListener, so tapping it reaches
    // onHospitalClick.
    adapter.register(HospitalMessageBean.class, new SearchHospitalAdapter(this));
    // List rows get this fragment as SearchItemClickListener for onSearchItemClick.
    adapter.register(HospitalListBean.class, new HospitalAdapter(this));
    adapter.setEmptyTitleAndIcon(R.string.empty_view_title_data, R.drawable.ic_currency_empty);
  }

  @Override
  void requestPage(SearchPresenter presenter, boolean isRefresh, int page) {
    // The current region fields go with each page request, so a changed region affects every later
    // page.
    presenter.searchCombinations(isRefresh, page, query, secondaryDiseaseId,
            secondaryDiseaseLevel, (success, item) -> {
      // Only a non-null item acts; it replaces the adapter's data with a list of that single item,
      // so a null item leaves the list as it was.
      if (item != null) {
        ArrayList hospitalData = new ArrayList<>();
        hospitalData.add(item);
        adapter.setDataItems(hospitalData);
      }
    });
  }

  @Override
  protected void showPageList(List<HospitalListBean> items, int page) {
    // A null page skips the id map and both analytics calls.
    if (items != null) {
      hospitalResultMap = SearchParams.buildHospitalMap(items);
      // 构建当前搜索 -> 顺序ids
      String searchType = SearchParams.joinHospitalIds(items);
      EventTracker.logEventWithObject(getContext(),
          "app_p_v5_search_2rd_hospital",
          "app_e_v5_search_2nd_hospital",
          query,
          hospitalResultMap);

      // 医院类型 页面访问
      Map<String, Object> extra = new HashMap<>();
      if (!TextUtils.isEmpty(SearchUtils.sessionId)) {
        extra.put("ssid", SearchUtils.sessionId);
      }
      // Page number forms the name suffix, e.g. page 2 gives "search_channel-hospital_2".
      EventTracker.logPageView(getContext(), "search_channel-hospital_" + page, "", searchType,
              query, extra);
    }
  }

  @Override public void onSearchItemClick(SearchFullBean.SearchType searchType, String id, int position, String resultPosition) {
    Map<String, String> eventParams = new HashMap<>();
    eventParams.put("query", query);
    eventParams.put("index", String.valueOf(position));
    eventParams.put("id", id);
    eventParams.put("tab", "医院");
    eventParams.put("module", "医院");
    eventParams.put("source", SearchUtils.getTabName(fromSource));
    // Only a non-empty resultPosition becomes search_global_index.
    if (!TextUtils.isEmpty(resultPosition)) {
      eventParams.put("search_global_index", resultPosition);
    }
    if (!TextUtils.isEmpty(SearchUtils.sessionId)) {
      eventParams.put("ssid", SearchUtils.sessionId);
    }
    SearchUtils.onEvent(getContext(), "event_search_tab_list_click", eventParams);

    Map<String, Object> extra = new HashMap<>();
    if (!TextUtils.isEmpty(SearchUtils.sessionId)) {
      extra.put("ssid", SearchUtils.sessionId);
    }
    // The position, not a page number, is the suffix, e.g. position 4 gives
    // "search_channel-hospital_4".
    EventTracker.logPageView(getContext(), "search_show", "search_channel-hospital_" + position, id, query, extra);
    EventTracker.logEvent(
        getContext(),
        "app_p_v5_search_2rd_hospital",
        "app_e_v5_search_track_tap",
        id,
        "daoyi_hospital",
        query,
        hospitalResultMap);
  }

  @Override
  public void onHospitalClick(HospitalMessageBean hospitalMessageBean) {
    // Request code 100 must match the check in onActivityResult, or the picked region is ignored.
    RegionSelectionActivity.start(this, 100);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // A cancelled pick or a missing intent keeps the current region.
    if (requestCode == 100 && resultCode == Activity.RESULT_OK && data != null) {
      // The region arrives as a parcelable under "bean"; a missing one leaves the fields
      // untouched.
      CityBean bean = data.getParcelableExtra("bean");
      if (bean != null) {
        secondaryDiseaseId = bean.id;
        secondaryDiseaseLevel = bean.level;
        // Reloading from the first page keeps every loaded page on the same region instead of
        // mixing old and new results.
        loadFirstPage();
      }
    }
  }
}
