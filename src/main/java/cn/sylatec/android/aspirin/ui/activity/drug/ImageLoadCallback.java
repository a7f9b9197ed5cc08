package cn.sylatec.android.aspirin.ui.activity.drug;

import android.graphics.Bitmap;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * Shows the loaded picture with pinch zoom, or the retry view when loading fails; either way the
 * loading dialog closes.
 */
class ImageLoadCallback implements ImageLoader.ImageListener {

    private final PictureViewActivity activity;
    private final MaterialDialog dialog;

    ImageLoadCallback(PictureViewActivity activity, MaterialDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
        Bitmap bitmap = response.getBitmap();
        // An immediate call without a bitmap only means the request is under way.
        if (bitmap == null) {
            return;
        }
        dialog.dismiss();
        activity.loadingLayout.setVisibility(View.GONE);
        activity.imageView.setImageBitmap(bitmap);
        activity.photoAttacher = new PhotoViewAttacher(activity.imageView);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        dialog.dismiss();
        activity.loadingLayout.setVisibility(View.GONE);
        activity.retryLayout.setVisibility(View.VISIBLE);
    }
}
