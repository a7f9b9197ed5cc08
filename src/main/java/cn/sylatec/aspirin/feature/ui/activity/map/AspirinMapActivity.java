/*
 * Shows one coordinate pair, received as string extras, as a marker on a map. start builds the
 * launching intent. onCreate inflates the layout, binds the map, reads the extras (using fixed
 * defaults when either is empty) and sets up the toolbar. It then requests the location permission
 * group and draws the marker only after the permission is granted. The lifecycle overrides pass
 * resume, pause, stop and destroy on to the MapView so the map widget follows the activity.
 */
package cn.sylatec.aspirin.feature.ui.activity.map;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;

import cn.sylatec.aspirin.feature.R;
import cn.sylatec.aspirin.feature.ui.activity.BaseSupportActivity;

import com.tencent.mapsdk.raster.model.BitmapDescriptorFactory;
import com.tencent.mapsdk.raster.model.LatLng;
import com.tencent.mapsdk.raster.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.map.MapView;
import com.tencent.tencentmap.mapsdk.map.TencentMap;
import com.yanzhenjie.permission.runtime.Permission;

/**
 * @description: 腾讯地图
 *
 */

public class AspirinMapActivity extends BaseSupportActivity {

    protected MapView mapView;
    protected TencentMap tencentMap;
    private Toolbar toolbar;
    private String latitude;
    private String longitude;

    /**
     * Both values are sent as strings under the keys "lat" and "lng", and readIntent reads those
     * same keys, so the two must stay in step. Null or empty values are allowed and are replaced
     * by defaults when the activity reads them.
     */
    public static void start(Context context, String latitude, String longitude) {
        Intent intent = new Intent(context, AspirinMapActivity.class);
        intent.putExtra("lat", latitude);
        intent.putExtra("lng", longitude);
        context.startActivity(intent);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fea_act_lay_map);

        // findViews has to run before setupMap, which uses the tencentMap it assigns. readIntent
        // has to run before the permission grant triggers showMarker.
        findViews();

        if (getIntent() != null) {
            readIntent(getIntent());
        }

        setupMap();

        // No denial handler is registered, so if the permission is refused the map still shows but
        // carries no marker.
        com.yanzhenjie.permission.AndPermission.with(this)
                .runtime()
                .permission(Permission.Group.LOCATION)
                .onGranted(permissions -> showMarker())
                .start();
    }

    /**
     * Each lifecycle override calls the MapView before the superclass method.
     */
    @Override protected void onResume() {
        if (mapView != null) {
            mapView.onResume();
        }
        super.onResume();
    }

    @Override protected void onDestroy() {
        // 释放资源
        if (mapView != null) {
            mapView.onDestroy();
        }
        super.onDestroy();
    }

    @Override protected void onPause() {
        if (mapView != null) {
            mapView.onPause();
        }
        super.onPause();
    }

    @Override protected void onStop() {
        if (mapView != null) {
            mapView.onStop();
        }
        super.onStop();
    }

    private void findViews() {

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        mapView = (MapView) findViewById(R.id.tencentMapView);

        tencentMap = mapView.getMap();
    }

    private void readIntent(Intent intent) {
        latitude = intent.getStringExtra("lat");
        longitude = intent.getStringExtra("lng");
        // Each coordinate falls back on its own. An intent that sets only "lat" keeps that
        // latitude and gets the default longitude.
        if (TextUtils.isEmpty(latitude)) latitude = "30.239409";
        if (TextUtils.isEmpty(longitude)) longitude = "120.145078";
    }

    private void setupMap() {
        setupToolbar(toolbar);
        titleBar.setLeftTitle("医院地址");
        tencentMap.setOnMapClickListener(latLng -> {

        });
    }

    /**
     * 在地图上标记坐标
     */
    protected void showMarker() {
        if (!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude)) {
            // Only latitudes strictly above zero are drawn. "30.2" passes, while "0" or "-12.5"
            // leave the map with no marker. A string that is not a number makes Float.valueOf
            // throw NumberFormatException.
            if (Float.valueOf(latitude) > 0) {
                // This local shadows the field, but both come from mapView.getMap().
                TencentMap tencentMap = mapView.getMap();
                tencentMap.setSatelliteEnabled(false);
                tencentMap.setTrafficEnabled(false);
                // The zoom is set before centering, so the map opens at level 15 around the marker
                // point.
                tencentMap.setZoom(15);
                MarkerOptions markerOptions = new MarkerOptions();
                LatLng latLng=new LatLng(Double.valueOf(latitude), Double.valueOf(longitude));
                markerOptions.position(latLng);
                markerOptions.visible(true);
                markerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.pharmacy_address)));
                tencentMap.setCenter(latLng);
                tencentMap.addMarker(markerOptions);
            }
        }
    }
}
