/*
 * Search results tab for questions: it registers the question item binder and empty view, asks the
 * presenter for a page of question results for the current query, and logs analytics when results
 * arrive and when an item is tapped. The tracking map built in showResults is kept in a field and
 * reused by the tap handler. Taps therefore carry the map from the most recent non-null result
 * list, or null if none has arrived yet.
 */
package cn.sylatec.aspirin.aspirinsearch.ui.question;

import android.text.TextUtils;

import cn.sylatec.aspirin.analytics.EventTracker;
import cn.sylatec.aspirin.aspirinsearch.R;
import cn.sylatec.aspirin.aspirinsearch.callback.SearchItemClickListener;
import cn.sylatec.aspirin.aspirinsearch.callback.SearchUtils;
import cn.sylatec.aspirin.aspirinsearch.param.SearchParams;
import cn.sylatec.aspirin.aspirinsearch.presenter.SearchPresenter;
import cn.sylatec.aspirin.aspirinsearch.ui.adapter.QuestionAdapter;
import cn.sylatec.aspirin.bean.questionnetbean.QuestionDetailList;
import cn.sylatec.aspirin.bean.search.SearchFullBean;
import cn.sylatec.library.adapter.LoadMoreAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 问诊搜索
 */

public class QuestionSearchFragment extends BaseSearchFragment<QuestionDetailList> implements SearchItemClickListener {

    /**
     * Tracking parameters built from the latest non-null result list; set in showResults and
     * passed with every item-tap event.
     */
    private Map<String, List<String>> trackParams;

    @Override
    protected void registerItems(LoadMoreAdapter adapter) {
        adapter.registerBinder(QuestionDetailList.class, new QuestionAdapter(this));
        adapter.setEmptyTitle(getString(R.string.empty_view_title_question), R.drawable.ic_question_empty);
    }

    @Override
    void requestPage(SearchPresenter presenter, boolean isLoadMore, int thisPage) {
        // Delegates to the presenter's question search, passing only the paging flag, the page
        // number and the current query.
        presenter.searchQuestions(isLoadMore, thisPage, query);
    }

    @Override
    protected void showResults(List<QuestionDetailList> qas, int total) {
        // A null list logs nothing and leaves trackParams unchanged, so later tap events keep the
        // previous map.
        if (qas != null) {
            trackParams = SearchParams.buildQuestionMap(qas);
            String qaIds = SearchParams.joinQuestionIds(qas);
            EventTracker.logEventWithObject(getContext(), "app_p_v5_search_2rd_open_question",
                    "app_e_v5_search_2nd_open_question", query, trackParams);
            Map<String, Object> eventParams = new HashMap<>();
            if (!TextUtils.isEmpty(SearchUtils.sessionId)) eventParams.put("ssid", SearchUtils.sessionId);
            // The page name embeds the total count, e.g. a total of 37 gives
            // "search_channel-question_37"; the session id is added only when set.
            EventTracker.logPageView(getContext(), "search_channel-question_" + total, "", qaIds, query, eventParams);
        }
    }

    @Override
    public void onSearchItemClick(SearchFullBean.SearchType type, String itemId, int position, String searchGlobalIndex) {

        // Builds the tab-list click event with the tapped position as a string; the global index
        // and session id are added only when non-empty.
        Map<String, String> eventMap = new HashMap<>();
        eventMap.put("query", query);
        eventMap.put("index", String.valueOf(position));
        eventMap.put("id", itemId);
        eventMap.put("tab", "提问");
        eventMap.put("module", "提问");
        eventMap.put("source", SearchUtils.getTabName(source));
        if (!TextUtils.isEmpty(searchGlobalIndex)) eventMap.put("search_global_index", searchGlobalIndex);
        if (!TextUtils.isEmpty(SearchUtils.sessionId)) eventMap.put("ssid", SearchUtils.sessionId);
        SearchUtils.onEvent(getContext(), "event_search_tab_list_click", eventMap);


        Map<String, Object> eventParams = new HashMap<>();
        if (!TextUtils.isEmpty(SearchUtils.sessionId)) eventParams.put("ssid", SearchUtils.sessionId);
        // Here the tapped position, not a total, is appended to the page name, e.g. position 2
        // gives "search_channel-question_2".
        EventTracker.logPageView(getContext(), "search_show", "search_channel-question_" + position, itemId, query, eventParams);
        EventTracker.logEvent(getContext(), "app_p_v5_search_2rd_open_question", "app_e_v5_search_track_tap", itemId, "open_q", query, trackParams);
    }

}
