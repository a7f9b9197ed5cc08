/*
 * Runs SearchActivity's search when the keyboard's search or done action fires, or when Enter is
 * pressed, and consumes the event.
 */
package cn.sylatec.android.aspirin.ui.activity.common;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * The keyboard's search (or enter) key runs the search of the v1 search screen.
 */
class SearchEditorActionListener implements TextView.OnEditorActionListener {

    private final SearchActivity activity;

    SearchEditorActionListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // A null event, as from a plain IME action, skips the key test. Enter counts only on
        // ACTION_DOWN, so its key-up does not start a second search.
        if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE
                || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
            activity.search();
            return true;
        }
        return false;
    }
}
