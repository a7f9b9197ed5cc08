/*
 * Forwards every click on the search button to the activity's submitSearch, the same entry point
 * the keyboard action uses.
 */
package cn.sylatec.android.aspirin.ui.activity.symptom;

import android.view.View;

/**
 * The search button submits the typed search.
 */
class SearchButtonClickListener implements View.OnClickListener {

    private final SymptomActivity activity;

    SearchButtonClickListener(SymptomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.submitSearch();
    }
}
