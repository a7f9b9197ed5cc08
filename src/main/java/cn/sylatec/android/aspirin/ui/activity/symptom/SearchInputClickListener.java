/*
 * Moves focus to the tapped field and asks the input method manager for an implicit soft keyboard
 * on it; if the service is unavailable, nothing is requested.
 */
package cn.sylatec.android.aspirin.ui.activity.symptom;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * A tap on the search field brings up the keyboard for it.
 */
class SearchInputClickListener implements View.OnClickListener {

    private final SymptomActivity activity;

    SearchInputClickListener(SymptomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        v.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
