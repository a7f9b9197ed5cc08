/*
 * Shows one image at full size. readImageUrl takes the URL from the intent and rewrites it to
 * point at the "original" variant. initViews then either shows a progress dialog and asks
 * RequestManager to load the image through an ImageLoadCallback that holds this activity and the
 * dialog, or shows the retry layout. The retry layout's click listener is bound to this activity.
 * photoAttacher is package-visible; onDestroy releases it when it has been set.
 */
package cn.sylatec.android.aspirin.ui.activity.drug;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.sylatec.android.aspirin.R;
import com.afollestad.materialdialogs.MaterialDialog;
import cn.sylatec.network.RequestManager;
import cn.sylatec.android.aspirin.util.AppUtils;
import cn.sylatec.android.aspirin.ui.activity.BaseActivity;

/**
 * 查看大图
 */
public class PictureViewActivity extends BaseActivity {
    LinearLayout retryLayout;
    LinearLayout loadingLayout;
    ImageView imageView;
    uk.co.senab.photoview.PhotoViewAttacher photoAttacher;
    private View.OnClickListener retryListener = new RetryClickListener(this);
    private String imageUrl;

    private void readImageUrl() {
        // When the intent has no extras, imageUrl stays null and initViews takes the retry branch.
        if (getIntent().getExtras() != null) {
            imageUrl = getIntent().getStringExtra("imageUrl");
            // URLs that already contain "original" are left alone, so the segment is never
            // inserted twice.
            if (!TextUtils.isEmpty(imageUrl) && !imageUrl.contains("original")) {
                imageUrl= imageUrl.substring(0, imageUrl.indexOf("image") + 6)
                        + "original" + imageUrl.substring(imageUrl.indexOf("image") + 5,
                        imageUrl.length());
            }
        }
    }

    private void initViews() {
        loadingLayout = (LinearLayout) findViewById(R.id.ll_loading);
        imageView = (ImageView) findViewById(R.id.iv_img);
        retryLayout = (LinearLayout) findViewById(R.id.ll_error);
        // Loading needs both a non-empty URL and an available network; if either is missing, the
        // retry view is shown instead.
        if (!TextUtils.isEmpty(imageUrl) && AppUtils.isNetworkAvailable(context)) {
            MaterialDialog dialog = new MaterialDialog.Builder(this).content("加载中...").progress(true, 0).build();
            dialog.show();
            ImageLoadCallback callBack = new ImageLoadCallback(this, dialog);
            RequestManager.loadImage(imageUrl, callBack);
            retryLayout.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.VISIBLE);
        } else {
            retryLayout.setVisibility(View.VISIBLE);
            loadingLayout.setVisibility(View.GONE);
        }
        // The retry listener is attached in both branches, so a retry tap works even after a load
        // has started.
        retryLayout.setOnClickListener(retryListener);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture_view);
        readImageUrl();
        initViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // photoAttacher is only cleaned up when it has been set.
        if (photoAttacher != null) {
            photoAttacher.cleanup();
        }
    }
}
