package cn.sylatec.android.aspirin.ui.activity.pregnant;

import android.content.Context;

import cn.sylatec.android.aspirin.api.ApiClient;
import cn.sylatec.android.aspirin.api.model.PageBean;
import cn.sylatec.android.aspirin.task.DrugLoadCallback;
import cn.sylatec.android.aspirin.task.DrugQueryTask;
import cn.sylatec.android.aspirin.ui.adapter.DrugResultAdapter;
import cn.sylatec.android.aspirin.ui.app.PagingAdapter;

import java.util.List;

/**
 * The pregnancy result list with paging: the further pages of the same keyword query are loaded
 * into the screen's drug list as the user reaches the end. Without a keyword there is no further
 * page.
 */
class PregnantResultAdapter extends PagingAdapter {

    private final PregnantResultListActivity activity;

    PregnantResultAdapter(PregnantResultListActivity activity, Context context, DrugResultAdapter adapter) {
        super(context, adapter);
        this.activity = activity;
    }

    @Override
    protected void loadNextPage() {
        if (activity.params.keyword == null) {
            onPageLoaded(false);
            return;
        }
        if (activity.params.page == null) {
            activity.params.page = new PageBean();
        }
        activity.params.page.setPage(activity.params.page.getPage() + 1);
        new DrugQueryTask(new DrugLoadCallback() {
            @Override
            public void onAfter(boolean isSuccess, Object result, String info) {
                List page = isSuccess ? (List) result : null;
                if (page != null) {
                    activity.drugs.addAll(page);
                    activity.adapter.notifyDataSetChanged();
                }
                onPageLoaded(page != null && !page.isEmpty());
            }
        }, new ApiClient(context), null).execute(activity.params);
    }
}
