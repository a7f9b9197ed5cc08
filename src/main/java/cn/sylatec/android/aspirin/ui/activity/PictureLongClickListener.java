package cn.sylatec.android.aspirin.ui.activity;

import android.view.View;

/**
 * A long press on the picture saves it to the download folder.
 */
class PictureLongClickListener implements View.OnLongClickListener {

    private final PictureViewActivity activity;

    PictureLongClickListener(PictureViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        activity.saveImage();
        return true;
    }
}
