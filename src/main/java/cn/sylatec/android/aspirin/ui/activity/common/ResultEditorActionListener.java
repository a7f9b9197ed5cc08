/*
 * Starts SearchResultListActivity's search when the keyboard's search or done action fires, or
 * when Enter is pressed.
 */
package cn.sylatec.android.aspirin.ui.activity.common;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * The keyboard's search (or enter) key searches again from the result screen.
 */
class ResultEditorActionListener implements TextView.OnEditorActionListener {

    private final SearchResultListActivity activity;

    ResultEditorActionListener(SearchResultListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // event is null for plain IME actions, so it is checked before the key test. Enter counts
        // only on ACTION_DOWN, so one press does not search twice, once on down and once on up.
        if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE
                || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
            activity.search();
            return true;
        }
        return false;
    }
}
