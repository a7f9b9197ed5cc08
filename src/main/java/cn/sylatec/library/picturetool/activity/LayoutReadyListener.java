package cn.sylatec.library.picturetool.activity;

import android.view.ViewTreeObserver;
import android.widget.ImageView;

/**
 * Once the crop screen is laid out: shows the picture (moved and zoomed through its matrix) and lays
 * the crop frame over it, below the bars above the picture. Runs once.
 */
class LayoutReadyListener implements ViewTreeObserver.OnGlobalLayoutListener {

    private final PictureCropperActivity activity;
    private boolean done;

    LayoutReadyListener(PictureCropperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        if (done || activity.srcImage.getHeight() == 0) {
            return;
        }
        done = true;
        activity.srcImage.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        activity.srcImage.setScaleType(ImageView.ScaleType.MATRIX);
        activity.srcImage.setImageBitmap(activity.sourceBitmap);
        activity.showCropOverlay(activity.srcImage.getTop());
    }
}
