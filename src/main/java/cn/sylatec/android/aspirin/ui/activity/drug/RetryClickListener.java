package cn.sylatec.android.aspirin.ui.activity.drug;

import android.view.View;

/**
 * Tapping the retry view loads the picture again from the start.
 */
class RetryClickListener implements View.OnClickListener {

    private final PictureViewActivity activity;

    RetryClickListener(PictureViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.recreate();
    }
}
