package cn.sylatec.android.aspirin.ui.activity.trueorfalse;

import android.view.View;

/**
 * The "back to search" button of the result screen: closes it, back to the search it came from.
 */
class BackToSearchClickListener implements View.OnClickListener {

    private final TrueOrFalseResultActivity activity;

    BackToSearchClickListener(TrueOrFalseResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
