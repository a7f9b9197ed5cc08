// Stand-in for yjPlay (chuangyuan.ycj.videolibrary), which no registry serves. The player view is
// a frame holding a platform VideoView, the preview image, a full-screen toggle and the action
// buttons the library's own layout provides (ids ic_action_back, ic_action_share,
// ic_action_collect, looked up by name in the app's resources).
package chuangyuan.ycj.videolibrary.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.VideoView;

/**
 * Builds a frame with a platform VideoView filling it, a center-cropped preview image over it, a
 * top row of action views given ids found by name, and a full-screen button at the bottom end.
 */
public class VideoPlayerView extends FrameLayout {

    private VideoView videoView;
    private ImageView previewImage;
    private ImageButton fullscreenButton;

    public VideoPlayerView(Context context) {
        this(context, null);
    }

    public VideoPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));

        previewImage = new ImageView(context);
        previewImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(previewImage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        LinearLayout actions = new LinearLayout(context);
        actions.setOrientation(LinearLayout.HORIZONTAL);
        addAction(actions, new ImageButton(context), "ic_action_back");
        addAction(actions, new ImageButton(context), "ic_action_share");
        addAction(actions, new FrameLayout(context), "ic_action_collect");
        addView(actions, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));

        fullscreenButton = new ImageButton(context);
        addView(fullscreenButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.END));
    }

    private void addAction(LinearLayout parent, View view, String idName) {
        int id = getResources().getIdentifier(idName, "id", getContext().getPackageName());
        // getIdentifier gives 0 when the app declares no such id, and the view then keeps none.
        if (id != 0) {
            view.setId(id);
        }
        parent.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    public ImageView getPreviewImage() {
        return previewImage;
    }

    public void setPreviewImage(Drawable drawable) {
        previewImage.setImageDrawable(drawable);
    }

    public void setPreviewImage(Bitmap bitmap) {
        previewImage.setImageBitmap(bitmap);
    }

    public View getExoFullscreen() {
        return fullscreenButton;
    }

    public VideoView getVideoView() {
        return videoView;
    }
}
