package cn.sylatec.library.picturetool.activity;

import android.view.View;

/** The commit button of the crop screen: cuts the framed part and hands it back. */
class CommitClickListener implements View.OnClickListener {

    private final PictureCropperActivity activity;

    CommitClickListener(PictureCropperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Nothing to cut before the frame is shown (no picture was decoded).
        if (activity.cropOverlay != null) {
            activity.saveCrop();
        }
    }
}
