/*
 * Hides the manual's floating button while the detail scrolls down and shows it while it scrolls
 * up.
 */
package cn.sylatec.android.aspirin.ui.activity.drug;

import android.widget.ScrollView;

import com.melnykov.fab.FloatingActionButton;
import com.melnykov.fab.ObservableScrollView;

/** The floating button hides while the detail scrolls down and comes back when it scrolls up. */
final class ScrollChangeListener implements ObservableScrollView.OnScrollChangedListener {

    private final DrugMultipleActivity activity;

    ScrollChangeListener(DrugMultipleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollChanged(ScrollView who, int l, int t, int oldl, int oldt) {
        // The button is looked up on every scroll event; a layout without manual_fab gives null.
        FloatingActionButton fab = (FloatingActionButton) activity.findViewById(cn.sylatec.android.aspirin.R.id.manual_fab);
        // Equal offsets mean no vertical movement (for example a horizontal-only change), so the
        // button is left as it is.
        if (fab == null || t == oldt) {
            return;
        }
        // A larger top offset means the content moved down, e.g. t 240 after oldt 200 hides the
        // button.
        if (t > oldt) {
            fab.hide();
        } else {
            fab.show();
        }
    }
}
