/*
 * Fetches DrugListActivity's drugs one page at a time. Each loadNextPage call runs a
 * DrugSearchTask with the activity's params and componentId. Its callback appends the page to
 * activity.drugs, refreshes drugAdapter and advances the page number. The loader and the activity
 * share params, page and drugs, so each call continues where the previous one stopped.
 */
package cn.sylatec.android.aspirin.ui.activity.common;

import android.content.Context;

import cn.sylatec.android.aspirin.api.ApiClient;
import cn.sylatec.android.aspirin.api.AspirinParams;
import cn.sylatec.android.aspirin.task.DrugSearchTask;
import cn.sylatec.android.aspirin.ui.adapter.DrugListAdapter;
import cn.sylatec.android.aspirin.ui.app.PagingAdapter;
import cn.sylatec.sso.callback.ProgressCallback;

import java.util.List;

/**
 * The drug list with paging: the drugs of a component ("componentId") or of a recommendation
 * ("recommendDrug" as the keyword), or of the given params, one page (the screen's page) after
 * the other.
 */
class DrugListLoader extends PagingAdapter {

    private final DrugListActivity activity;

    DrugListLoader(DrugListActivity activity, Context context, DrugListAdapter adapter) {
        super(context, adapter);
        this.activity = activity;
    }

    @Override
    protected void loadNextPage() {
        // params is built only on the first load, with its keyword taken from the intent's
        // "recommendDrug" extra. Later pages reuse the same params.
        if (activity.params == null) {
            activity.params = new AspirinParams();
            activity.params.keyword = activity.getIntent().getStringExtra("recommendDrug");
        }
        // params.page and activity.page become the same object, so the increment in the callback
        // also moves the page that the next request sends.
        activity.params.page = activity.page;
        new DrugSearchTask(new ProgressCallback() {
            @Override
            public void onAfter(boolean isSuccess, Object result, String info) {
                List page = isSuccess ? (List) result : null;
                if (page != null) {
                    activity.drugs.addAll(page);
                    activity.drugAdapter.notifyListChanged();
                    activity.page.setPage(activity.page.getPage() + 1);
                }
                // A failure, a null result or an empty page all report false here.
                onPageLoaded(page != null && !page.isEmpty());
            }
        }, new ApiClient(context), activity.componentId).execute(activity.params);
    }
}
