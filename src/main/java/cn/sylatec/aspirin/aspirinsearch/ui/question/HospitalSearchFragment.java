/*
 * Searches hospitals page by page, optionally limited to a city, and logs analytics for pages and
 * taps. Each page request also asks for a summary item, and a non-null result replaces the adapter
 * items with a single entry. Tapping that entry opens a region picker; when the picker returns a
 * city, its id and level are stored and loading starts again at page 1, so later pages use the new
 * city filter. showResults stores the tracking map of the latest page in trackParams for the tap
 * event.
 */
package cn.sylatec.aspirin.aspirinsearch.ui.question;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.sylatec.aspirin.analytics.EventTracker;
import cn.sylatec.aspirin.aspirinsearch.presenter.SearchPresenter;
import cn.sylatec.aspirin.aspirinsearch.callback.SearchItemClickListener;
import cn.sylatec.aspirin.aspirinsearch.callback.SearchUtils;
import cn.sylatec.aspirin.aspirinsearch.param.SearchParams;
import cn.sylatec.aspirin.aspirinsearch.ui.activity.RegionSelectionActivity;
import cn.sylatec.aspirin.aspirinsearch.ui.adapter.HospitalAdapter;
import cn.sylatec.aspirin.aspirinsearch.ui.adapter.SearchHospitalAdapter;
import cn.sylatec.aspirin.bean.search.CityBean;
import cn.sylatec.aspirin.bean.search.HospitalListBean;
import cn.sylatec.aspirin.bean.search.HospitalMessageBean;
import cn.sylatec.aspirin.bean.search.SearchFullBean;
import cn.sylatec.library.adapter.LoadMoreAdapter;

/**
 * Fetch search hospital result {@link HospitalListBean}
 */
public class HospitalSearchFragment extends BaseSearchFragment<HospitalListBean>
        implements SearchItemClickListener, SearchHospitalAdapter.HospitalClickListener {
    /**
     * Both stay null until a city comes back from the region picker, and are then sent with every
     * page request.
     */
    private String cityId = null;
    private String cityLevel = null;
    /**
     * Null until showResults has handled a page.
     */
    private Map<String, List<String>> trackParams;

    @Override
    protected void registerItems(LoadMoreAdapter multipleAdapter) {
        // Two item types share the adapter: the summary entry and the hospital rows.
        multipleAdapter.registerBinder(HospitalMessageBean.class, new SearchHospitalAdapter(this));
        multipleAdapter.registerBinder(HospitalListBean.class, new HospitalAdapter(this));
    }

    @Override
    void requestPage(SearchPresenter presenter, boolean loadMore, int page) {
        // cityId and cityLevel are read at call time, so a request made after a city was chosen
        // carries that city.
        presenter.searchCombinations(loadMore, page, query, cityId, cityLevel,
                (hasNext, result) -> {
                    // A null result leaves the adapter items as they are.
                    if (result != null) {
                        List<Object> messageBeans = new ArrayList<>();
                        messageBeans.add(result);
                        // The result is wrapped in a one-element list because setDataItems takes a
                        // list.
                        adapter.setDataItems(messageBeans);
                    }
                });
    }

    @Override
    protected void showResults(List<HospitalListBean> searchArticles, int page) {
        if (searchArticles != null) {
            trackParams = SearchParams.buildHospitalMap(searchArticles);
            String join = SearchParams.joinHospitalIds(searchArticles);
            EventTracker.logEventWithObject(getContext(), "app_p_v5_search_2rd_hospital",
                    "app_e_v5_search_2nd_hospital", query, trackParams);

            Map<String, Object> params = new HashMap<>();
            if (!TextUtils.isEmpty(SearchUtils.sessionId)) {
                params.put("ssid", SearchUtils.sessionId);
            }
            // Page 2 logs as search_channel-hospital_2 with the joined hospital ids.
            EventTracker.logPageView(getContext(), "search_channel-hospital_" + page,
                    "", join, query, params);
        }
    }

    @Override
    public void onSearchItemClick(SearchFullBean.SearchType type, String id,
                                  int position, String globalIndex) {
        Map<String, String> clickParams = new HashMap<>();
        clickParams.put("query", query);
        clickParams.put("index", String.valueOf(position));
        clickParams.put("id", id);
        // One fixed label fills both tab and module for the hospital list.
        clickParams.put("tab", "\u533b\u9662");
        clickParams.put("module", "\u533b\u9662");
        clickParams.put("source", SearchUtils.getTabName(source));
        if (!TextUtils.isEmpty(globalIndex)) {
            clickParams.put("search_global_index", globalIndex);
        }
        if (!TextUtils.isEmpty(SearchUtils.sessionId)) {
            clickParams.put("ssid", SearchUtils.sessionId);
        }
        SearchUtils.onEvent(getContext(), "event_search_tab_list_click", clickParams);

        Map<String, Object> params = new HashMap<>();
        if (!TextUtils.isEmpty(SearchUtils.sessionId)) {
            params.put("ssid", SearchUtils.sessionId);
        }
        // The tapped position completes the name, so position 1 logs search_channel-hospital_1.
        EventTracker.logPageView(getContext(), "search_show",
                "search_channel-hospital_" + position, id, query, params);
        EventTracker.logEvent(getContext(), "app_p_v5_search_2rd_hospital",
                "app_e_v5_search_track_tap", id, "daoyi_hospital", query, trackParams);
    }

    @Override
    public void onHospitalClick(HospitalMessageBean hospitalMessageBean) {
        // Request code 100 must match the check in onActivityResult, or the chosen city is
        // ignored.
        RegionSelectionActivity.start(this, 100);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results, other request codes and results without data all leave the city
        // filter unchanged.
        if (requestCode == 100
                && resultCode == Activity.RESULT_OK && data != null) {
            CityBean city = data.getParcelableExtra("bean");
            if (city != null) {
                cityId = city.id;
                cityLevel = city.level;
                // Resets to page 1 so that the list restarts with the new city rather than
                // continuing from the old page count.
                loadFirstPage();
            }
        }
    }
}
