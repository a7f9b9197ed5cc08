/*
 * Shows one image full screen in a zoomable PhotoView and lets the user save it as a JPEG on
 * external storage. The URL arrives through the fragment arguments and is normalized in onCreate.
 * onActivityCreated then has Glide load it as a bitmap into the view, hiding the progress bar when
 * the load finishes. A long press opens a one-item dialog whose selection calls saveToSDCard. That
 * method reads the bitmap back from the view's drawable and names the file after the last path
 * segment of the URL.
 */
package cn.sylatec.android.aspirin.ui.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.github.chrisbanes.photoview.OnPhotoTapListener;
import com.github.chrisbanes.photoview.OnSingleFlingListener;
import com.github.chrisbanes.photoview.PhotoView;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 大图详情展示
 */
public class PicturesDetailFragment extends BaseFragment {

    /**
     * Computed once, when the class is loaded, from the external storage root at that moment.
     */
    private static final String DOWNLOAD_PATH = Environment.getExternalStorageDirectory()
            .getAbsolutePath() + "/dxy/aspirin/download";
    private String mImageUrl;

    private PhotoView photoView;
    private ProgressBar mProgressBar;
    private Bitmap bp;

    /**
     * Must run before onActivityCreated, because the Glide load uses the mImageUrl set here.
     */
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        String imageData = null;
        if (getArguments() != null) {
            imageData = getArguments().getString("extra_image_data");
        }
        // Without arguments or the key, mImageUrl stays null and that null is what gets handed to
        // Glide.
        if (imageData != null) {
            // Two passes turn both "a.snap.jpg" and "a.jpg.snap.jpg" into "a.jpg": the first pass
            // gives "a.jpg" and "a.jpg.jpg", and the second collapses the doubled suffix.
            mImageUrl = imageData.replace(".snap.jpg", ".jpg");
            mImageUrl = mImageUrl.replace(".jpg.jpg", ".jpg");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_pictures_item, container, false);
        photoView = (PhotoView) ButterKnife.findById(view, R.id.view_photoView);
        photoView.setZoomable(true);
        // The listener below consumes every fling.
        photoView.setOnSingleFlingListener(new SingleFlingListener());
        photoView.setOnPhotoTapListener(new OnPhotoTapListener() {
            @Override
            public void onPhotoTap(ImageView imageView, float x, float y) {

            }
        });
        // Returning true consumes the long press. Picking the only item in the dialog starts the
        // save.
        photoView.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                String[] items = {"保存到手机"};
                new MaterialDialog.Builder(getActivity())
                        .items(items).itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog materialDialog, View view, int i, CharSequence charSequence) {
                        saveToSDCard();
                    }
                }).show();
                return true;
            }
        });
        mProgressBar = (ProgressBar) view.findViewById(R.id.view_picture_item_progress_bar);
        mProgressBar.setVisibility(View.GONE);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loads as a Bitmap so that onResourceReady receives the decoded image to copy.
        Glide.with(this)
                .asBitmap()
                .load(mImageUrl)
                .listener(new RequestListener<Bitmap>() {

                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        mProgressBar.setVisibility(View.GONE);
                        // Returning false lets Glide carry on with its normal failure handling for
                        // the target.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap bitmap, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        mProgressBar.setVisibility(View.GONE);
                        // Keeps a separate mutable copy that onDestroyView recycles. Returning
                        // false still lets Glide put the loaded bitmap into photoView.
                        bp = bitmap.copy(bitmap.getConfig(), true);
                        return false;
                    }
                }).apply(new RequestOptions().fitCenter()).into(photoView);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // bp is null if no load finished.
        if (bp != null) {
            bp.recycle();
        }
    }

    /**
     * The key must match the one onCreate reads.
     */
    public static PicturesDetailFragment newInstance(String imageUrl) {
        final PicturesDetailFragment f = new PicturesDetailFragment();
        final Bundle args = new Bundle();
        args.putString("extra_image_data", imageUrl);
        f.setArguments(args);
        return f;
    }

    private class SingleFlingListener implements OnSingleFlingListener {
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // Returning true tells PhotoView the fling is handled, so it takes no further action.
            return true;
        }
    }

    /**
     * Save Bitmap to a file.保存图片到SD卡。
     */
    private void saveToSDCard() {
        // mkdirs' result is ignored. If the directory cannot be created, the write below fails and
        // is reported through the catch.
        File dirFile = new File(DOWNLOAD_PATH);
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }
        BitmapDrawable bd = (BitmapDrawable) photoView.getDrawable();
        // 图片尚未加载完成时没有 drawable
        Bitmap bp = bd != null ? bd.getBitmap() : null;
        if (bp == null) {
            showToastMessage(getString(R.string.file_save_error));
            return;
        }
        String pictureName;
        if (mImageUrl.contains("?")) {
            pictureName = DOWNLOAD_PATH + File.separator +
                    mImageUrl.substring(mImageUrl.lastIndexOf("/") + 1, mImageUrl.indexOf("?"));
        } else {
            pictureName = DOWNLOAD_PATH + File.separator
                    + mImageUrl.substring(mImageUrl.lastIndexOf("/") + 1, mImageUrl.length());
        }
        File file = new File(pictureName);
        // An existing file is never overwritten. The user only gets a notice.
        if (file.exists()) {
            showToastMessage(getString(R.string.file_already_exist));
            return;
        }
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                // Quality 100 is the highest JPEG setting. A false result reports an error, and
                // the finally block still closes the stream.
                if (!bp.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                    showToastMessage(getString(R.string.file_save_error));
                    return;
                }
                out.flush();
            } finally {
                // Runs on every path out of the inner try, including the early return, before the
                // success message is shown.
                out.close();
            }
            showToastMessage(getString(R.string.file_save_success) + file.getAbsolutePath());
        } catch (Exception e) {
            e.printStackTrace();
            showToastMessage(getString(R.string.file_save_error));
        }
    }
}
