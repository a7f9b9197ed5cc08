/*
 * Supplies pages to PagingAdapter. Each loadNextPage fills the activity's shared AspirinParams and
 * runs a DrugSearchTask for the current page. It then appends the results to the activity's items
 * and tells the base class whether anything came back.
 */
package cn.sylatec.android.aspirin.ui.activity.healthfood;

import android.content.Context;

import cn.sylatec.android.aspirin.api.ApiClient;
import cn.sylatec.android.aspirin.api.AspirinParams;
import cn.sylatec.android.aspirin.task.DrugSearchTask;
import cn.sylatec.android.aspirin.ui.adapter.DrugListAdapter;
import cn.sylatec.android.aspirin.ui.app.PagingAdapter;
import cn.sylatec.sso.callback.ProgressCallback;

import java.util.List;

/**
 * The health foods of a category ("syzId") or of a health function ("functionName" as the
 * keyword), or of the given params, with paging (the screen's page).
 */
class HealthFoodAdapter extends PagingAdapter {

    private final HealthFoodListActivity activity;

    HealthFoodAdapter(HealthFoodListActivity activity, Context context, DrugListAdapter adapter) {
        super(context, adapter);
        this.activity = activity;
    }

    @Override
    protected void loadNextPage() {
        // Params are built once, on the first page, from the intent's functionName. Params set
        // beforehand are kept, and only their category and page are set.
        if (activity.params == null) {
            activity.params = new AspirinParams();
            activity.params.keyword = activity.getIntent().getStringExtra("functionName");
            activity.params.searchType = activity.searchType;
        }
        // category 2 is set on every request.
        activity.params.category = 2;
        activity.params.page = activity.page;
        new DrugSearchTask(new ProgressCallback() {
            @Override
            public void onAfter(boolean isSuccess, Object result, String info) {
                List page = isSuccess ? (List) result : null;
                if (page != null) {
                    activity.items.addAll(page);
                    activity.adapter.notifyListChanged();
                    // The page number advances only after a non-null page, so a failed load asks
                    // for the same page again.
                    activity.page.setPage(activity.page.getPage() + 1);
                }
                // A failed or empty page reports false; for example, a page of 0 items reports
                // that nothing more came.
                onPageLoaded(page != null && !page.isEmpty());
            }
        }, new ApiClient(context), activity.categoryId).execute(activity.params);
    }
}
