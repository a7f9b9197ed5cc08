/*
 * Shows a map centred on the device's location, searches for drug stores within 5 km of it, and
 * presents the results as map markers, a detail panel and a list dialog. onCreate binds the views.
 * Each onStart configures the map and builds a new LocationClient, then starts it. moveToLocation
 * re-centres the map on a fix and starts a nearby search, and the listener classes built with this
 * activity reach back into it through the package-visible methods. addMarkers, showPoiInfo and
 * showPoiListDialog read the shared fields poiInfos and currentLocation, so those must be set
 * before any of them runs.
 */
package cn.sylatec.android.aspirin.ui.activity.hospital;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.Toolbar.OnMenuItemClickListener;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.ui.adapter.DrugStoreAdapter;
import cn.sylatec.android.aspirin.ui.activity.BaseActivity;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.LocationClientOption.LocationMode;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMap.OnMarkerClickListener;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class NearDrugStoreActivity extends BaseActivity {

    /**
     * One listener instance survives every LocationClient: initMap unregisters it from the old
     * client and registers it with the new one.
     */
    private DrugStoreLocationListener locationListener = new DrugStoreLocationListener(this);

    Dialog listDialog;
    private RecyclerView listRecyclerView;
    MapView mapView;
    BaiduMap baiduMap;
    LatLng currentLocation;
    /**
     * addMarkers and showPoiListDialog call size() on this list without a null check, so it must
     * be assigned before either runs.
     */
    List<PoiInfo> poiInfos;
    OnMarkerClickListener markerClickListener = new DrugStoreMarkerClickListener(this);
    private RelativeLayout infoLayout;
    private TextView nameView;
    private TextView addressView;
    private LinearLayout phoneLayout;

    private PoiSearch poiSearch;

    private LocationClient locationClient;

    private LocationMode locationMode = LocationMode.Battery_Saving;
    /**
     * Passed to setCoorType in initMap, so location fixes are reported in this coordinate system.
     */
    private String coordType = "bd09ll";
    boolean destroyed = true;

    private OnMenuItemClickListener menuItemClickListener = new DrugStoreMenuItemClickListener(this);


    /**
     * 把地图中心移动到定位的位置，并且搜索附近的药店
     */
    void moveToLocation(BDLocation location) {
        // mapView is set to null in onDestroy, so a fix that arrives after destruction returns
        // here instead of touching the released map.
        if (baiduMap == null || mapView == null) {
            return;
        }
        // The fix is kept in currentLocation, which the list dialog later passes to its adapter.
        currentLocation = new LatLng(location.getLatitude(), location.getLongitude());
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLng(currentLocation);
        baiduMap.animateMapStatus(mapStatusUpdate);
        searchNearby(currentLocation);
        // Replaces the DefaultMapClickListener installed by initMap once a real location is known.
        baiduMap.setOnMapClickListener(new MapClickListener(this));
    }

    private void searchNearby(LatLng location) {
        // Each fix starts a new search, so the previous PoiSearch instance is destroyed before it
        // is replaced.
        if (poiSearch != null) {
            poiSearch.destroy();
        }
        poiSearch = PoiSearch.newInstance();
        // The keyword comes from a string resource and the radius is 5 * 1000 = 5000 metres around
        // the given point.
        poiSearch.searchNearby(new PoiNearbySearchOption()
                .location(location)
                .keyword(getString(R.string.hint_drug_store))
                .radius(5 * 1000));
        poiSearch.setOnGetPoiSearchResultListener(new PoiSearchListener(this));
    }

    /**
     * 在infoLayout中展示百度地图中点击的标记信息
     */
    void showPoiInfo(final PoiInfo poi) {
        nameView.setText(poi.name);
        addressView.setText(poi.address);
        infoLayout.setVisibility(View.VISIBLE);
        // A null or empty phone number hides the phone row. Otherwise the row is shown and gets a
        // listener bound to this POI, replacing any listener left by an earlier POI.
        if (!TextUtils.isEmpty(poi.phoneNum)) {
            phoneLayout.setVisibility(View.VISIBLE);
            phoneLayout.setOnClickListener(new PhoneCallClickListener(this, poi));
        } else {
            phoneLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Must run after setContentView, because every lookup here uses findViewById on the inflated
     * layout.
     */
    private void initViews() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.near_drug_store));
        setSupportActionBar(toolbar);
        toolbar.setOnMenuItemClickListener(menuItemClickListener);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mapView = (MapView) findViewById(R.id.mapView);
        infoLayout = (RelativeLayout) findViewById(R.id.infoLayout);
        nameView = (TextView) findViewById(R.id.nameView);
        addressView = (TextView) findViewById(R.id.addressView);
        phoneLayout = (LinearLayout) findViewById(R.id.phoneLayout);
    }

    /**
     * Adds one marker for each POI that has a location and a non-empty name; any other entry is
     * skipped. zIndex is the list index, so later entries draw above earlier ones. For example,
     * with three POIs where the second has no name, markers get zIndex 0 and 2. The marker click
     * listener is attached even when no marker was added.
     */
    final void addMarkers() {
        for (int i = 0; i < poiInfos.size(); i++) {
            BitmapDescriptor mDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.marker_icon);
            if (baiduMap != null && poiInfos.get(i).location != null && !TextUtils.isEmpty(poiInfos.get(i).name)) {
                MarkerOptions options = new MarkerOptions().
                        position(poiInfos.get(i).location)
                        .icon(mDescriptor)
                        .zIndex(i)
                        .title(poiInfos.get(i).name);
                if (options != null && baiduMap != null && mapView != null) {
                    baiduMap.addOverlay(options);
                }
            }
        }
        if (baiduMap != null) {
            baiduMap.setOnMarkerClickListener(markerClickListener);
        }
    }

    /**
     * Builds a dialog that fills most of the screen and stores it in listDialog. On a 1080 x 1920
     * display with a 168 px action bar, the width is 1080 - 64 = 1016 and the height is 1920 - 168
     * - 128 = 1624.
     */
    final void showPoiListDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_poi_info, null);
        listRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);

        listDialog = new Dialog(this);
        listDialog.setContentView(view);
        Window dialogWindow = listDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        Display d = getWindowManager().getDefaultDisplay();
        // With bottom-left gravity, x and y are offsets from the left and bottom edges.
        // Subtracting 64 from the width leaves a 32 px margin on each side.
        dialogWindow.setGravity(Gravity.BOTTOM | Gravity.LEFT);
        lp.x = 32;
        lp.y = 32;
        lp.width = d.getWidth() - 64;
        lp.height = d.getHeight() - getSupportActionBar().getHeight() - 128;
        dialogWindow.setAttributes(lp);
        listDialog.setCanceledOnTouchOutside(true);
        //填充listView
        if (poiInfos.size() > 0) {
            // Reached only when at least one POI exists. The adapter receives the current
            // location, the list, and separate listeners for item taps and phone taps.
            listRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            DrugStoreAdapter adapter = new DrugStoreAdapter(context,
                    currentLocation,
                    poiInfos,
                    new PoiItemClickListener(this),
                    new PoiPhoneClickListener(this));
            listRecyclerView.setAdapter(adapter);
        } else {
            // With an empty list no adapter is set, and the user gets a toast message instead.
            showToast(getString(R.string.msg_not_poi));
        }
    }

    /**
     * The null check lets this run before initViews, and nothing changes when the panel is already
     * hidden.
     */
    final void hideInfoLayout() {
        if (infoLayout != null && infoLayout.isShown()) {
            infoLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_near_drug_store);
        initViews();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_near_drug_store, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        // Assumes onStart ran, so locationClient and baiduMap exist. Updates are stopped before
        // the map view is destroyed and cleared to null.
        locationClient.stop();
        baiduMap.setMyLocationEnabled(false);
        mapView.onDestroy();
        mapView = null;
        destroyed = true;
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // The MapView's own lifecycle calls are forwarded from the activity's pause and resume.
        mapView.onPause();
        super.onPause();
        MobclickAgent.onPageEnd("Page_location_drug");
    }

    @Override
    protected void onResume() {
        mapView.onResume();
        super.onResume();
        MobclickAgent.onPageStart("Page_location_drug");
    }

    @Override
    protected void onStart() {
        super.onStart();
        // initMap runs on every onStart and creates a fresh LocationClient each time, stopping the
        // previous one. onDestroy stops the one current at that point.
        initMap();
        // Starting follows initMap, so the new client already has its options and the listener.
        locationClient.start();
    }

    /**
     * Reads mapView, so initViews must have run first. Zoom controls and the scale bar are hidden,
     * and the zoom is set to level 17.
     */
    private void initMap() {
        mapView.showZoomControls(false);
        mapView.showScaleControl(false);
        baiduMap = mapView.getMap();
        baiduMap.setMyLocationEnabled(true);
        baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        baiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(17.0f));
        if (locationClient != null) {
            // Unregistering stops the old client from delivering fixes to the shared listener
            // alongside the new one.
            locationClient.unRegisterLocationListener(locationListener);
            locationClient.stop();
        }
        locationClient = new LocationClient(context);
        LocationClientOption option = new LocationClientOption();
        option.setProdName("example-main");
        option.setLocationMode(locationMode);
        option.setCoorType(coordType);
        // Requests a fix every 5000 ms, with address data included.
        option.setScanSpan(5000);
        option.setIsNeedAddress(true);
        locationClient.setLocOption(option);
        locationClient.registerLocationListener(locationListener);
        // This is the click handler until a location arrives and moveToLocation swaps it.
        baiduMap.setOnMapClickListener(new DefaultMapClickListener(this));
    }
}
