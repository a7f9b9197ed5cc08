/*
 * Searches doctors page by page and logs analytics for every loaded page and every tapped doctor.
 * Unlike the other result lists, it derives a tab type from the source argument and sends it with
 * each page request. The base fragment calls readArguments before loadFirstPage, so tabType is set
 * before the first request. showResults saves the tracking map of the latest page in trackParams
 * for the tap event in onSearchItemClick. The list also sets its own empty view title and image.
 */
package cn.sylatec.aspirin.aspirinsearch.ui.question;

import android.os.Bundle;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.sylatec.aspirin.analytics.EventTracker;
import cn.sylatec.aspirin.aspirinsearch.R;
import cn.sylatec.aspirin.aspirinsearch.callback.SearchItemClickListener;
import cn.sylatec.aspirin.aspirinsearch.callback.SearchUtils;
import cn.sylatec.aspirin.aspirinsearch.presenter.SearchPresenter;
import cn.sylatec.aspirin.aspirinsearch.param.SearchParams;
import cn.sylatec.aspirin.aspirinsearch.ui.adapter.SearchDoctorAdapter;
import cn.sylatec.aspirin.bean.docnetbean.DoctorFullBean;
import cn.sylatec.aspirin.bean.search.SearchFullBean;
import cn.sylatec.library.adapter.LoadMoreAdapter;

/**
 * Fetch search doctors result {@link DoctorFullBean}
 */
public class DoctorSearchFragment extends BaseSearchFragment<DoctorFullBean>
        implements SearchItemClickListener {

    /**
     * Only 0 or 1, and stays 0 when the fragment has no arguments, because readArguments then
     * never runs.
     */
    private int tabType;
    private Map<String, List<String>> trackParams;

    @Override
    protected void readArguments(Bundle args) {
        // The superclass must run first, because the switch reads the source that it has just
        // stored.
        super.readArguments(args);
        // Source 1 maps to tab type 1 and any other source, for example 0 or 2, maps to tab type
        // 0.
        switch (source) {
            case 1:
                tabType = 1;
                break;
            default:
                tabType = 0;
                break;
        }
    }

    @Override
    protected void registerItems(LoadMoreAdapter multipleAdapter) {
        multipleAdapter.registerBinder(DoctorFullBean.class, new SearchDoctorAdapter(this, true));
        // Title and image shown by the adapter when the doctor list has no items.
        multipleAdapter.setEmptyTitle(getString(R.string.empty_view_title_doctor),
                R.drawable.ic_doctor_empty);
    }

    @Override
    void requestPage(SearchPresenter presenter, boolean loadMore, int page) {
        // The same tabType goes with every page, so paging stays within the tab chosen when the
        // arguments were read.
        presenter.searchDoctors(loadMore, page, query, tabType);
    }

    @Override
    protected void showResults(List<DoctorFullBean> searchArticles, int page) {
        if (searchArticles != null) {
            trackParams = SearchParams.buildDoctorMap(searchArticles);
            String join = SearchParams.joinDoctorIds(searchArticles);
            EventTracker.logEventWithObject(getContext(), "app_p_v5_search_2rd_doctor",
                    "app_e_v5_search_2nd_doctor", query, trackParams);

            Map<String, Object> params = new HashMap<>();
            if (!TextUtils.isEmpty(SearchUtils.sessionId)) {
                params.put("ssid", SearchUtils.sessionId);
            }
            // Page 1 logs as search_channel-doctor_1 with the joined doctor ids of that page.
            EventTracker.logPageView(getContext(), "search_channel-doctor_" + page,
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
        // One fixed label serves as both tab and module for the doctor list.
        clickParams.put("tab", "\u533b\u751f");
        clickParams.put("module", "\u533b\u751f");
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
        // The tapped position is appended instead of a page number, so position 4 logs
        // search_channel-doctor_4.
        EventTracker.logPageView(getContext(), "search_show",
                "search_channel-doctor_" + position, id, query, params);
        EventTracker.logEvent(getContext(), "app_p_v5_search_2rd_doctor",
                "app_e_v5_search_track_tap", id, "doctor", query, trackParams);
    }
}
