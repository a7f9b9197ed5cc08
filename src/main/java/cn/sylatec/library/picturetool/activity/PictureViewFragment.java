/*
 * Shows one picture, or the first frame of a video, full-screen in a zoomable PhotoView. The URL
 * arrives through the arguments bundle set by newInstance, and onCreate rewrites it into imageUrl.
 * onCreateView binds the views. onActivityCreated then starts the Glide load, which hides the
 * progress bar when done, and shows a play button only for video URLs. Single flings on the photo
 * are consumed, and taps are ignored.
 */
package cn.sylatec.library.picturetool.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import cn.sylatec.library.picturetool.R;
import cn.sylatec.library.picturetool.util.VideoUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.github.chrisbanes.photoview.OnPhotoTapListener;
import com.github.chrisbanes.photoview.OnSingleFlingListener;
import com.github.chrisbanes.photoview.PhotoView;

/**
 * 图片
 */

public class PictureViewFragment extends Fragment {

    private String imageUrl;
    private PhotoView photoView;
    private ImageView playButton;
    private ProgressBar progressBar;


    /**
     * The URL is stored in the arguments bundle rather than a field, so it survives the fragment
     * being recreated; onCreate reads it back under the same "extra_image_data" key.
     */
    public static PictureViewFragment newInstance(String imageUrl) {
        PictureViewFragment pictureFragment = new PictureViewFragment();

        Bundle bundle = new Bundle();
        bundle.putString("extra_image_data", imageUrl);
        pictureFragment.setArguments(bundle);

        return pictureFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments or the key, imageUrl stays null, and Glide and isVideoFile then
        // receive null in onActivityCreated.
        String imgPath = getArguments() != null ? getArguments().getString("extra_image_data"): null;
        if (imgPath != null) {
            // The two replaces run in order: "a/b.snap.jpg" becomes "a/b.jpg", and "a/b.jpg.jpg"
            // also becomes "a/b.jpg", so a doubled suffix from either form collapses to one.
            imageUrl = imgPath.replace(".snap.jpg", ".jpg").replace(".jpg.jpg", ".jpg");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.picture_view_pictures_item, container, false);
        photoView = (PhotoView) rootView.findViewById(R.id.view_photoView);
        playButton = (ImageView) rootView.findViewById(R.id.iv_play);
        photoView.setZoomable(true);
        // IgnoreFlingListener returns true, so PhotoView treats every single fling as handled.
        photoView.setOnSingleFlingListener(new IgnoreFlingListener());
        // An empty tap handler is installed, so taps on the photo trigger nothing here.
        photoView.setOnPhotoTapListener(new OnPhotoTapListener() {
            @Override
            public void onPhotoTap(ImageView view, float v, float v1) {
                //点击图片不做处理
            }
        });
        progressBar = (ProgressBar) rootView.findViewById(R.id.view_picture_item_progress_bar);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // This runs after onCreateView, so photoView, progressBar and playButton are already
        // bound. Both listener callbacks hide the progress bar, and both return false, so Glide
        // still puts the bitmap or its error handling into the target. dontTransform loads the
        // bitmap without Glide's transformations.
        Glide.with(this).asBitmap()
                .load(imageUrl)
                .listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        progressBar.setVisibility(View.GONE);

                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        progressBar.setVisibility(View.GONE);

                        return false;
                    }
                })
                .apply(new RequestOptions().dontTransform())
                .into(photoView);

        //加载视频
        if (VideoUtil.isVideoFile(imageUrl)){
            // isVideoFile only checks the extension, so any URL ending in a listed video extension
            // shows the button; a click passes the same imageUrl to VideoUtil.openVideo.
            playButton.setVisibility(View.VISIBLE);
            playButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VideoUtil.openVideo(getActivity(), imageUrl);
                }
            });
        } else {
            playButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    //消费掉滑动手势
    private class IgnoreFlingListener implements OnSingleFlingListener {

        /**
         * Returning true marks the fling as consumed.
         */
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return true;
        }
    }
}
