/*
 * Maps editor actions on the search field to the activity's submitSearch and reports them as
 * handled.
 */
package cn.sylatec.android.aspirin.ui.activity.symptom;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * The keyboard's search (or enter) key submits the search.
 */
class SearchInputActionListener implements TextView.OnEditorActionListener {

    private final SymptomActivity activity;

    SearchInputActionListener(SymptomActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Accepts the search or done action ids, or a hardware enter key on its down event only,
        // so one press does not submit a second time with the matching up event.
        if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE
                || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
            activity.submitSearch();
            return true;
        }
        return false;
    }
}
