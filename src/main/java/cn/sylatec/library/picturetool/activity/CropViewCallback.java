package cn.sylatec.library.picturetool.activity;

import android.graphics.Matrix;
import android.graphics.Rect;

import cn.sylatec.library.picturetool.widget.CropView;

/**
 * Fits the picture to the crop frame when the frame gets its place: scaled so that it covers the
 * frame and centred on it. The user then moves and zooms from there.
 */
class CropViewCallback implements CropView.Callback {

    private final PictureCropperActivity activity;

    CropViewCallback(PictureCropperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClipChanged(Rect clip) {
        if (activity.sourceBitmap == null || clip.isEmpty()) {
            return;
        }
        float width = activity.sourceBitmap.getWidth();
        float height = activity.sourceBitmap.getHeight();
        float scale = Math.max(clip.width() / width, clip.height() / height);
        // The frame is in content coordinates; the picture's matrix is in the image view's.
        float centerX = clip.exactCenterX() - activity.srcImage.getLeft();
        float centerY = clip.exactCenterY() - activity.srcImage.getTop();
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        matrix.postTranslate(centerX - width * scale / 2, centerY - height * scale / 2);
        activity.drawMatrix.set(matrix);
        activity.srcImage.setImageMatrix(activity.drawMatrix);
    }
}
