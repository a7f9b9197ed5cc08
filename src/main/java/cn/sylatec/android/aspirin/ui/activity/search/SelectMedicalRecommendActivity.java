/*
 * Search screen that also tries to find the device's city and show it as a location
 * recommendation. onCreate either shows a tap-to-retry prompt, when the stored permission flag is
 * off, or calls requestLocation, which asks for permission or registers the location listener. The
 * permission result and the listener both end in the city text or the same retry prompt, and each
 * retry goes back through requestLocation. Queries from the search box or a suggestion open
 * SearchActivity.
 */
package cn.sylatec.android.aspirin.ui.activity.search;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.common.config.AppConfig;
import cn.sylatec.android.aspirin.common.utils.AppUtils;
import cn.sylatec.android.aspirin.common.utils.PermissionUtil;
import cn.sylatec.android.aspirin.model.api.ApiImpl;

import com.bumptech.glide.Glide;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;

public class SelectMedicalRecommendActivity extends SearchBaseActivity {

    private static final String TAG = SelectMedicalRecommendActivity.class.getSimpleName();

    @Bind(R.id.toolbar)
    Toolbar toolbar;

    @Bind(R.id.ll_load)
    LinearLayout llLoad;

    @Bind(R.id.load_icon)
    ImageView loadIcon;

    @Bind(R.id.tv_des_location)
    TextView tvDesLocation;

    @Bind(R.id.tv_recommend_location)
    TextView tvRecommendLocation;

    @Bind(R.id.pb_recommend_location_ing)
    ProgressBar pbRecommendLocationIng;

    @Bind(R.id.tip_list)
    RecyclerView tipList;

    @Bind(R.id.tip_layout)
    LinearLayout tipLayout;

    /**
     * The spinner is hidden first on every update, so it stops whether or not a city came back.
     */
    private TencentLocationListener locationListener = new TencentLocationListener() {
        @Override
        public void onLocationChanged(TencentLocation location, int error, String reason) {
            pbRecommendLocationIng.setVisibility(View.GONE);

            // Only a non-null location with a non-empty city fills the format string; any other
            // result, whatever the error code, falls through to the retry prompt.
            if (location != null && !TextUtils.isEmpty(location.getCity())) {
                String locationTitle = String.format(getString(R.string.format_search_location_recommend), location.getCity());
                tvRecommendLocation.setText(locationTitle);
            } else {
                tvRecommendLocation.setText(R.string.tip_location_recommend_fail);
                tvRecommendLocation.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pbRecommendLocationIng.setVisibility(View.VISIBLE);
                        requestLocation();
                    }
                });
            }
        }

        @Override
        public void onStatusUpdate(String name, int status, String desc) {

        }
    };
    /**
     * Built on the first permitted call to requestLocation and reused for every later
     * registration.
     */
    TencentLocationRequest request;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
            int[] grantResults) {
        // Code 1 is the request code passed to requestPermissions in requestLocation, so only that
        // request's result is handled here.
        if (requestCode == 1) {
            if (!PermissionUtil.verifyPermissions(grantResults)) {
                PermissionUtil.showPermissionDialog(this, R.string.permission_rationale_location,
                        false,
                        new PermissionUtil.DialogOnClickListener() {
                            @Override
                            public void positiveClick() {

                            }

                            @Override
                            public void cancelClick() {
                                // Cancelling clears the stored flag, so later launches go straight
                                // to the retry prompt without asking for permission again.
                                AppConfig.setRequestPermissionNeed(mContext, false);
                            }
                        });

                showNoPermissionView();
            } else {
                AppConfig.setRequestPermissionNeed(mContext, true);
                requestLocation();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medical_recommend);
        ButterKnife.bind(this);

        initToolBar(toolbar);

        mToolbarView.setType(1);

        // The stored flag decides whether to try locating on open; when it is off, only a tap on
        // the prompt starts requestLocation.
        if (!AppConfig.getRequestPermissionNeed(mContext)) {
            showNoPermissionView();
        } else {
            requestLocation();
        }

        // The Handler is created on the main thread here, so the keyboard opens for the search
        // view 500 ms after onCreate has returned.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                AppUtils.showImm(mContext, mToolbarView.getSearchView());
            }
        }, 500L);


        mBaseApi = ApiImpl.getInstance(mContext, TAG);

        initSearchTip(tipList, tipLayout);

        Glide.with(this).asGif().load(R.drawable.loading).into(loadIcon);
    }

    private void requestLocation() {
        // Permission is requested only when neither coarse nor fine location is held; holding
        // either one is enough to go straight to registration.
        if (!PermissionUtil.hasPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION)
                && !PermissionUtil.hasPermission(mContext,
                Manifest.permission.ACCESS_FINE_LOCATION)) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.ACCESS_FINE_LOCATION},
                    1);
        } else {
            if (request == null) {
                request = TencentLocationRequest.create();
                request.setRequestLevel(3);
                // request.setAllowCache(true): the served location SDK 7.2.8 has no setAllowCache.
                // 60000 ms gives one update per minute. A cached fix may be returned.
                request.setInterval(60000L);
            }
            TencentLocationManager locationManager = TencentLocationManager.getInstance(this);
            locationManager.requestLocationUpdates(request, locationListener);
        }
    }

    /**
     * Used when the stored flag is off and after a denied request: hides the spinner and shows the
     * failure text, and a tap on it retries requestLocation.
     */
    private void showNoPermissionView() {
        pbRecommendLocationIng.setVisibility(View.GONE);
        tvRecommendLocation.setText(R.string.tip_location_recommend_fail);
        tvRecommendLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pbRecommendLocationIng.setVisibility(View.VISIBLE);
                requestLocation();
            }
        });
    }

    @Override
    public void onBackClick(View view) {
        finish();
    }

    @Override
    public void onSearchClick(String query) {
        // Empty queries are ignored; any other text opens SearchActivity with the query and the
        // same fixed value 9 that onSuggestItemListener passes.
        if (!TextUtils.isEmpty(query)) {
            Intent intent = SearchActivity.getCallingIntent(mContext,
                    query,
                    9);
            launchActivity(intent);
        }
    }

    @Override
    protected void onSuggestItemListener(String query) {
        if (!TextUtils.isEmpty(query)) {
            Intent intent = SearchActivity.getCallingIntent(mContext,
                    query,
                    9);
            launchActivity(intent);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the keyboard on every pause, pairing with the delayed show in onCreate.
        AppUtils.hideImm(mContext, mToolbarView.getSearchView());
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy means later updates no longer reach a listener that
        // writes to this activity's views.
        TencentLocationManager.getInstance(this).removeUpdates(locationListener);
        super.onDestroy();
    }

    /**
     * Opens this screen with a plain explicit intent that carries no extras.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, SelectMedicalRecommendActivity.class);
        context.startActivity(starter);
    }
}
