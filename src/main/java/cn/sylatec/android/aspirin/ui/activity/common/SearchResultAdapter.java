/*
 * Loads SearchResultListActivity's results page by page. Each loadNextPage call runs a
 * DrugSearchTask with the activity's params and a componentId of 0. The callback appends the page,
 * hands the whole list to resultAdapter, moves params.page on and rewrites the count text.
 */
package cn.sylatec.android.aspirin.ui.activity.common;

import android.content.Context;

import cn.sylatec.android.aspirin.api.ApiClient;
import cn.sylatec.android.aspirin.api.model.PageBean;
import cn.sylatec.android.aspirin.task.DrugSearchTask;
import cn.sylatec.android.aspirin.ui.adapter.DrugListAdapter;
import cn.sylatec.android.aspirin.ui.app.PagingAdapter;
import cn.sylatec.sso.callback.ProgressCallback;

import java.util.List;

/**
 * The search results with paging: each page of the screen's query (params, from page 1) is
 * appended to its results, and the count line tells how many were found.
 */
class SearchResultAdapter extends PagingAdapter {

    private final SearchResultListActivity activity;

    SearchResultAdapter(SearchResultListActivity activity, Context context, DrugListAdapter adapter) {
        super(context, adapter);
        this.activity = activity;
    }

    @Override
    protected void loadNextPage() {
        // A PageBean is created on the first load only. After that, the callback's increment
        // decides which page the next request asks for.
        if (activity.params.page == null) {
            activity.params.page = new PageBean();
        }
        new DrugSearchTask(new ProgressCallback() {
            @Override
            public void onAfter(boolean isSuccess, Object result, String info) {
                List page = isSuccess ? (List) result : null;
                if (page != null) {
                    activity.results.addAll(page);
                    activity.resultAdapter.setItems(activity.results);
                    activity.resultAdapter.notifyListChanged();
                    activity.params.page.setPage(activity.params.page.getPage() + 1);
                }
                // On success the count is the running total, so two pages of 20 show 40. On
                // failure the count view shows info instead.
                activity.resultCountView.setText(isSuccess ? "共" + activity.results.size() + "条结果" : info);
                onPageLoaded(page != null && !page.isEmpty());
            }
        }, new ApiClient(context), 0).execute(activity.params);
    }
}
