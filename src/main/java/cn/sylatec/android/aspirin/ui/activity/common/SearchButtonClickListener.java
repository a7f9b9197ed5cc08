package cn.sylatec.android.aspirin.ui.activity.common;

import android.view.View;

/**
 * The search button of the v1 search screen runs the search.
 */
class SearchButtonClickListener implements View.OnClickListener {

    private final SearchActivity activity;

    SearchButtonClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.search();
    }
}
