/*
 * Paging helper for the authenticity result list. When PagingAdapter calls loadNextPage, it
 * advances the page number in the activity's shared query params and runs the query again through
 * a DrugQueryTask. It then appends the rows to the activity's result list and tells onPageLoaded
 * whether more may follow.
 */
package cn.sylatec.android.aspirin.ui.activity.trueorfalse;

import android.content.Context;

import cn.sylatec.android.aspirin.api.ApiClient;
import cn.sylatec.android.aspirin.api.model.PageBean;
import cn.sylatec.android.aspirin.task.DrugLoadCallback;
import cn.sylatec.android.aspirin.task.DrugQueryTask;
import cn.sylatec.android.aspirin.ui.adapter.DrugResultAdapter;
import cn.sylatec.android.aspirin.ui.app.PagingAdapter;

import java.util.List;

/**
 * The authenticity result list with paging: further pages of the same query are appended to the
 * screen's results as the user reaches the end. A barcode result (no params) has no further page.
 */
class TrueOrFalseResultListAdapter extends PagingAdapter {

    private final TrueOrFalseResultListActivity activity;

    TrueOrFalseResultListAdapter(TrueOrFalseResultListActivity activity, Context context, DrugResultAdapter adapter) {
        super(context, adapter);
        this.activity = activity;
    }

    @Override
    protected void loadNextPage() {
        // Without a keyword the query cannot be repeated, so paging is reported as finished at
        // once.
        if (activity.params == null || activity.params.keyword == null) {
            onPageLoaded(false);
            return;
        }
        if (activity.params.page == null) {
            activity.params.page = new PageBean();
        }
        // The number is raised before the request, so params on page 1 fetch page 2 next.
        activity.params.page.setPage(activity.params.page.getPage() + 1);
        new DrugQueryTask(new DrugLoadCallback() {
            @Override
            public void onAfter(boolean isSuccess, Object result, String info) {
                List page = isSuccess ? (List) result : null;
                if (page != null) {
                    activity.drugSearchResults.addAll(page);
                    activity.drugAdapter.notifyDataSetChanged();
                }
                // A failed or empty page ends paging; a non-empty page allows another request.
                onPageLoaded(page != null && !page.isEmpty());
            }
        }, new ApiClient(context), null).execute(activity.params);
    }
}
