/*
 * Lists the disease results of a search page by page and records analytics events for loaded pages
 * and tapped items. The base fragment asks for pages through requestPage and passes each non-null
 * result list to showResults. showResults rebuilds trackParams from the new list before logging
 * it, and onSearchItemClick reuses that field, so the tap event always carries the map of the last
 * page shown rather than the page the tapped item came from.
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
import cn.sylatec.aspirin.aspirinsearch.ui.adapter.SearchDiseaseAdapter;
import cn.sylatec.aspirin.bean.networkbean.SearchDiseaseNetBean;
import cn.sylatec.aspirin.bean.search.SearchFullBean;
import cn.sylatec.library.adapter.LoadMoreAdapter;

/**
 * Fetch search diseases result {@link SearchDiseaseNetBean}
 */
public class DiseaseSearchFragment extends BaseSearchFragment<SearchDiseaseNetBean>
        implements SearchItemClickListener {

    /**
     * Filled by showResults and stays null if an item is tapped before any page has been shown.
     */
    private Map<String, List<String>> trackParams;

    @Override
    protected void registerItems(LoadMoreAdapter adapter) {
        adapter.registerBinder(SearchDiseaseNetBean.class, new SearchDiseaseAdapter(this));
    }

    @Override
    void requestPage(SearchPresenter presenter, boolean loadMore, int page) {
        // The presenter was built with this fragment as its view, and query was read from the
        // fragment arguments before the first request.
        presenter.searchDiseases(loadMore, page, query);
    }

    @Override
    protected void showResults(List<SearchDiseaseNetBean> searchArticles, int page) {
        if (searchArticles != null) {
            trackParams = SearchParams.buildDiseaseMap(searchArticles);
            String join = SearchParams.joinDiseaseIds(searchArticles);
            EventTracker.logEventWithObject(getContext(), "app_p_v5_search_2rd_disease",
                    "app_e_v5_search_2nd_disease", query, trackParams);

            Map<String, Object> params = new HashMap<>();
            if (!TextUtils.isEmpty(SearchUtils.sessionId)) {
                params.put("ssid", SearchUtils.sessionId);
            }
            // Page 3 logs as search_channel-disease_3, and the joined disease ids of that page go
            // in as the item field.
            EventTracker.logPageView(getContext(), "search_channel-disease_" + page,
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
        // Tab and module share one fixed label for the disease list.
        clickParams.put("tab", "\u75be\u75c5");
        clickParams.put("module", "\u75be\u75c5");
        clickParams.put("source", SearchUtils.getTabName(source));
        if (!TextUtils.isEmpty(globalIndex)) {
            clickParams.put("search_global_index", globalIndex);
        }
        // An empty session id leaves ssid out of the click parameters rather than sending an empty
        // value.
        if (!TextUtils.isEmpty(SearchUtils.sessionId)) {
            clickParams.put("ssid", SearchUtils.sessionId);
        }
        SearchUtils.onEvent(getContext(), "event_search_tab_list_click", clickParams);

        Map<String, Object> params = new HashMap<>();
        if (!TextUtils.isEmpty(SearchUtils.sessionId)) {
            params.put("ssid", SearchUtils.sessionId);
        }
        // The position of the tapped row, not the page number, completes the name, for example
        // search_channel-disease_0 for the first row.
        EventTracker.logPageView(getContext(), "search_show",
                "search_channel-disease_" + position, id, query, params);
        EventTracker.logEvent(getContext(), "app_p_v5_search_2rd_disease",
                "app_e_v5_search_track_tap", id, "disease", query, trackParams);
    }
}
