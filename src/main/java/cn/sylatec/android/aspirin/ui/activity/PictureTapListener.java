/*
 * Photo-tap handler for PictureViewActivity's zoomable image: any tap closes the viewer.
 */
package cn.sylatec.android.aspirin.ui.activity;

import android.view.View;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * A tap on the picture closes the viewer.
 */
class PictureTapListener implements PhotoViewAttacher.OnPhotoTapListener {

    private final PictureViewActivity activity;

    PictureTapListener(PictureViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPhotoTap(View view, float x, float y) {
        // The tap coordinates are ignored; finishing returns to the previous screen.
        activity.finish();
    }
}
