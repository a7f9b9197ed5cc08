/*
 * Shows the doctor results of a search inside the shared paged search screen: it asks the
 * presenter for doctor pages and logs analytics for each page shown and each result tapped.
 * readArguments turns the inherited fromSource into a tab type that goes with every page request.
 * showPageList keeps an id map of the latest page, and onSearchItemClick attaches that map to tap
 * events, so a tap reports the most recently shown page.
 */
package cn.sylatec.aspirin.aspirinsearch.ui.result;

import android.os.Bundle;
import android.text.TextUtils;

import cn.sylatec.aspirin.analytics.EventTracker;
import cn.sylatec.aspirin.aspirinsearch.R;
import cn.sylatec.aspirin.aspirinsearch.callback.SearchItemClickListener;
import cn.sylatec.aspirin.aspirinsearch.callback.SearchUtils;
import cn.sylatec.aspirin.aspirinsearch.param.SearchParams;
import cn.sylatec.aspirin.aspirinsearch.presenter.SearchPresenter;
import cn.sylatec.aspirin.aspirinsearch.ui.adapter.SearchDoctorAdapter;
import cn.sylatec.aspirin.bean.docnetbean.DoctorFullBean;
import cn.sylatec.aspirin.bean.search.SearchFullBean;
import cn.sylatec.library.adapter.LoadMoreAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 搜索结果页 - 医生结果.
 */
public class DoctorResultFragment extends BaseSearchFragment<DoctorFullBean> implements SearchItemClickListener {

  /**
   * 1 when fromSource is 1, otherwise 0; forwarded unchanged to searchDoctors on every page
   * request.
   */
  private int tabType;
  /**
   * Replaced by each non-null page shown; null until the first page arrives, and a tap before that
   * passes null to logEvent.
   */
  private Map<String, List<String>> doctorResultMap;

  @Override
  protected void readArguments(Bundle arguments) {
    super.readArguments(arguments);
    // Read after the superclass has handled the same arguments; only source 1 maps to tab type 1,
    // so for example source 2 falls through to 0.
    switch (fromSource) {
      case 1: tabType = 1; break;
      default: tabType = 0; break;
    }
  }

  @Override
  protected void initAdapter(LoadMoreAdapter adapter) {
    // The fragment is passed as the row click listener, so taps on doctor rows come back through
    // onSearchItemClick.
    adapter.register(DoctorFullBean.class, new SearchDoctorAdapter(this, true));
    adapter.setEmptyTitleAndIcon(
            R.string.empty_view_title_data, R.drawable.ic_doctor_empty
    );
  }

  @Override
  void requestPage(SearchPresenter presenter, boolean isRefresh, int page) {
    presenter.searchDoctors(isRefresh, page, query, tabType);
  }

  @Override
  protected void showPageList(List<DoctorFullBean> items, int page) {
    // A null page skips all logging and keeps the previous map for later taps.
    if (items != null) {
      doctorResultMap = SearchParams.buildDoctorMap(items);
      // 构建当前搜索 -> 顺序ids
      String searchType = SearchParams.joinDoctorIds(items);
      EventTracker.logEventWithObject(getContext(),
          "app_p_v5_search_2rd_doctor",
          "app_e_v5_search_2nd_doctor",
          query,
          doctorResultMap);

      // 医生类型 页面访问
      Map<String, Object> extra = new HashMap<>();
      if (!TextUtils.isEmpty(SearchUtils.sessionId)) {
        extra.put("ssid", SearchUtils.sessionId);
      }
      // The name carries the page number, e.g. page 2 gives "search_channel-doctor_2"; the joined
      // ids go in the slot after the empty string.
      EventTracker.logPageView(getContext(), "search_channel-doctor_" + page, "", searchType,
              query, extra);
    }
  }

  @Override public void onSearchItemClick(SearchFullBean.SearchType searchType, String id, int position, String resultPosition) {
    Map<String, String> eventParams = new HashMap<>();
    eventParams.put("query", query);
    eventParams.put("index", String.valueOf(position));
    eventParams.put("id", id);
    eventParams.put("tab", "医生");
    eventParams.put("module", "医生");
    eventParams.put("source", SearchUtils.getTabName(fromSource));
    // search_global_index is added only when the adapter supplied a non-empty value.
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
    // Here the suffix is the tapped position, not a page number, e.g. position 3 gives
    // "search_channel-doctor_3".
    EventTracker.logPageView(getContext(), "search_show", "search_channel-doctor_" + position, id, query, extra);
    EventTracker.logEvent(
        getContext(),
        "app_p_v5_search_2rd_doctor",
        "app_e_v5_search_track_tap",
        id,
        "doctor",
        query,
        doctorResultMap);
  }
}
