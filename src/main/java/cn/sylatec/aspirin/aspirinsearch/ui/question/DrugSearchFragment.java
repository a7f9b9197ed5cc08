/*
 * Lists the drug results of a search page by page and logs analytics for each page and each tap.
 * The base fragment requests pages through requestPage and passes each non-null result list to
 * showResults. showResults refreshes trackParams, and onSearchItemClick sends that map with the
 * tap event, so a tap reports the map of the last page shown. The tap logs both a list click event
 * and a page view.
 */
package cn.sylatec.aspirin.aspirinsearch.ui.question;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.sylatec.aspirin.analytics.EventTracker;
import cn.sylatec.aspirin.aspirinsearch.callback.SearchItemClickListener;
import cn.sylatec.aspirin.aspirinsearch.callback.SearchUtils;
import cn.sylatec.aspirin.aspirinsearch.presenter.SearchPresenter;
import cn.sylatec.aspirin.aspirinsearch.param.SearchParams;
import cn.sylatec.aspirin.aspirinsearch.ui.adapter.SearchDrugAdapter;
import cn.sylatec.aspirin.bean.drugs.SearchDrugBean;
import cn.sylatec.aspirin.bean.search.SearchFullBean;
import cn.sylatec.library.adapter.LoadMoreAdapter;

/**
 * Fetch search drugs result {@link SearchDrugBean}
 */
public class DrugSearchFragment extends BaseSearchFragment<SearchDrugBean>
        implements SearchItemClickListener {

    /**
     * Null until the first non-null page reaches showResults, and overwritten by each page after
     * that.
     */
    private Map<String, List<String>> trackParams;

    @Override
    protected void registerItems(LoadMoreAdapter multipleAdapter) {
        multipleAdapter.registerBinder(SearchDrugBean.class, new SearchDrugAdapter(this));
    }

    @Override
    void requestPage(SearchPresenter presenter, boolean loadMore, int page) {
        // loadMore tells the presenter whether the page is the first one, from loadFirstPage, or a
        // following one, from onLoadMore.
        presenter.searchDrugs(loadMore, page, query);
    }

    @Override
    protected void showResults(List<SearchDrugBean> searchArticles, int page) {
        if (searchArticles != null) {
            trackParams = SearchParams.buildDrugMap(searchArticles);
            String join = SearchParams.joinDrugIds(searchArticles);
            EventTracker.logEventWithObject(getContext(), "app_p_v5_search_2rd_drugs",
                    "app_e_v5_search_2nd_drugs", query, trackParams);

            Map<String, Object> params = new HashMap<>();
            if (!TextUtils.isEmpty(SearchUtils.sessionId)) {
                params.put("ssid", SearchUtils.sessionId);
            }
            // Page 2 logs as search_channel-drugs_2, and ssid goes in only when a session id is
            // set.
            EventTracker.logPageView(getContext(), "search_channel-drugs_" + page,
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
        // Both tab and module take the same fixed label for this drug list.
        clickParams.put("tab", "\u836f\u54c1");
        clickParams.put("module", "\u836f\u54c1");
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
        // The name ends with the tapped position, so position 5 gives search_channel-drugs_5 with
        // the tapped id as the item.
        EventTracker.logPageView(getContext(), "search_show",
                "search_channel-drugs_" + position, id, query, params);
        EventTracker.logEvent(getContext(), "app_p_v5_search_2rd_drugs",
                "app_e_v5_search_track_tap", id, "drug", query, trackParams);
    }
}
