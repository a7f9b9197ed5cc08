/*
 * Shows the drug results of a search inside the shared paged search screen, requesting drug pages
 * with the inherited query and logging analytics. Each non-null page rebuilds a map of result ids
 * that later tap events carry, so a tap always reports the page shown most recently. Drug requests
 * carry no tab type.
 */
package cn.sylatec.aspirin.aspirinsearch.ui.result;

import android.text.TextUtils;

import cn.sylatec.aspirin.analytics.EventTracker;
import cn.sylatec.aspirin.aspirinsearch.R;
import cn.sylatec.aspirin.aspirinsearch.callback.SearchItemClickListener;
import cn.sylatec.aspirin.aspirinsearch.callback.SearchUtils;
import cn.sylatec.aspirin.aspirinsearch.param.SearchParams;
import cn.sylatec.aspirin.aspirinsearch.presenter.SearchPresenter;
import cn.sylatec.aspirin.aspirinsearch.ui.adapter.SearchDrugAdapter;
import cn.sylatec.aspirin.bean.drugs.SearchDrugBean;
import cn.sylatec.aspirin.bean.search.SearchFullBean;
import cn.sylatec.library.adapter.LoadMoreAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 搜索结果页 - 药品结果.
 */
public class DrugResultFragment extends BaseSearchFragment<SearchDrugBean> implements SearchItemClickListener {

  /**
   * Rebuilt from each non-null page in showPageList; null before the first page, and tap events
   * then send null.
   */
  private Map<String, List<String>> drugResultMap;

  @Override
  protected void initAdapter(LoadMoreAdapter adapter) {
    // Passing this fragment as listener routes drug row taps to onSearchItemClick.
    adapter.register(SearchDrugBean.class, new SearchDrugAdapter(this));
    adapter.setEmptyTitleAndIcon(R.string.empty_view_title_data, R.drawable.ic_currency_empty);
  }

  @Override
  void requestPage(SearchPresenter presenter, boolean isRefresh, int page) {
    // isRefresh and page are forwarded as given; the query is the inherited search text.
    presenter.searchDrugs(isRefresh, page, query);
  }

  @Override
  protected void showPageList(List<SearchDrugBean> items, int page) {
    // Null pages log nothing and leave the earlier map in place.
    if (items != null) {
      drugResultMap = SearchParams.buildDrugMap(items);
      // 构建当前搜索 -> 顺序ids
      String searchType = SearchParams.joinDrugIds(items);
      EventTracker.logEventWithObject(getContext(),
          "app_p_v5_search_2rd_drugs",
          "app_e_v5_search_2nd_drugs",
          query,
          drugResultMap);

      // 药品类型 页面访问
      Map<String, Object> extra = new HashMap<>();
      // ssid is put only for a non-empty session id, so an empty or null id leaves extra empty.
      if (!TextUtils.isEmpty(SearchUtils.sessionId)) {
        extra.put("ssid", SearchUtils.sessionId);
      }

      // Page-view name is keyed by page number, e.g. page 1 gives "search_channel-drugs_1", with
      // the joined drug ids as the fourth argument.
      EventTracker.logPageView(getContext(), "search_channel-drugs_" + page, "", searchType,
              query, extra);
    }
  }

  /**
   * Sends three analytics calls per tap: a tab list click event, a page view keyed by position,
   * and a track-tap event carrying the last page's id map.
   */
  @Override public void onSearchItemClick(SearchFullBean.SearchType searchType, String id, int position, String resultPosition) {
    Map<String, String> eventParams = new HashMap<>();
    eventParams.put("query", query);
    eventParams.put("index", String.valueOf(position));
    eventParams.put("id", id);
    eventParams.put("tab", "药品");
    eventParams.put("module", "药品");
    eventParams.put("source", SearchUtils.getTabName(fromSource));
    // search_global_index is omitted when resultPosition is null or empty.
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
    // The suffix is the tapped row position, e.g. position 0 gives "search_channel-drugs_0".
    EventTracker.logPageView(getContext(), "search_show", "search_channel-drugs_" + position, id, query, extra);
    EventTracker.logEvent(
        getContext(),
        "app_p_v5_search_2rd_drugs",
        "app_e_v5_search_track_tap",
        id,
        "drug",
        query,
        drugResultMap);
  }
}
