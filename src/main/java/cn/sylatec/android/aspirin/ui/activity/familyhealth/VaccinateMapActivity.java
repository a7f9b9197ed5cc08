/*
 * Shows a map centred on the device location and marks nearby places found by a keyword search.
 * onCreate binds the views. Each onStart rebuilds the map settings and a location client that
 * reports every 5 seconds to locationListener, then starts it. moveToLocation recentres the map
 * and starts a nearby search within 5000 m, and the places in poiResults are drawn as markers by
 * addPoiMarkers and listed by showNearbyDialog. onDestroy stops the client, frees the search and
 * releases the map view.
 */
package cn.sylatec.android.aspirin.ui.activity.familyhealth;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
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

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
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

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.ui.activity.BaseActivity;
import cn.sylatec.android.aspirin.ui.adapter.DrugStoreAdapter;

import java.util.List;

public class VaccinateMapActivity extends BaseActivity {
    MapView mapView;

    BaiduMap baiduMap;

    private LocationClient locationClient;

    /**
     * Set on each call to moveToLocation and passed to the nearby list adapter together with the
     * results.
     */
    LatLng currentLocation;

    private PoiSearch poiSearch;

    private RelativeLayout poiInfoLayout;
    private TextView poiNameText;
    private TextView poiAddressText;
    private LinearLayout poiDetailLayout;

    Dialog nearbyDialog;

    private RecyclerView nearbyList;

    /**
     * Read by addPoiMarkers and showNearbyDialog, neither of which assigns it, so it must be set
     * before either one runs.
     */
    List<PoiInfo> poiResults;

    private MapLocationListener locationListener = new MapLocationListener(this);

    /**
     * Battery-saving mode, applied to the client options in initMap.
     */
    private LocationClientOption.LocationMode locationMode = LocationClientOption.LocationMode.Battery_Saving;
    private String coordType = "bd09ll";

    /**
     * Set back to true in onDestroy.
     */
    boolean firstLocation = true;

    BaiduMap.OnMarkerClickListener markerClickListener = new PoiMarkerClickListener(this);

    private Toolbar.OnMenuItemClickListener menuItemListener = new VaccinateMenuListener(this);

    @Override
    protected int getPageType() {
        return 2;
    }

    // 移动到定位之后的Location
    void moveToLocation(BDLocation location) {
        // Does nothing if the map or view is null, for example after onDestroy has set mapView to
        // null.
        if (baiduMap != null && mapView != null) {
            // 规划中将中心点Zoom到定位上
            currentLocation = new LatLng(location.getLatitude(), location.getLongitude());
            MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLng(currentLocation);
            baiduMap.animateMapStatus(mapStatusUpdate);
            // 搜索附近的N个PoiInfo
            searchNearbyPois(currentLocation);
            // 设置监听
            baiduMap.setOnMapClickListener(new LocatedMapClickHandler(this));
        }
    }

    /**
     * Any earlier search is destroyed before a new one is created, so only one search instance is
     * alive at a time.
     */
    private void searchNearbyPois(LatLng latLng) {
        if (poiSearch != null) {
            poiSearch.destroy();
        }
        poiSearch = PoiSearch.newInstance();
        PoiNearbySearchOption poiNearbySearchOption = new PoiNearbySearchOption();
        poiNearbySearchOption.location(latLng);
        poiNearbySearchOption.keyword(getString(R.string.vaccinate_map_search_keyword));
        // The search radius is 5000 metres around the given point.
        poiNearbySearchOption.radius(5000);
        poiSearch.searchNearby(poiNearbySearchOption);
        // 设置监听
        poiSearch.setOnGetPoiSearchResultListener(new PoiSearchResultHandler(this));
    }

    /**
     * Each call makes the panel visible and binds its detail link to the place passed in,
     * replacing the previous binding.
     */
    void showPoiInfo(PoiInfo poiInfo) {
        poiNameText.setText(poiInfo.name);
        poiAddressText.setText(poiInfo.address);
        poiInfoLayout.setVisibility(View.VISIBLE);
        poiDetailLayout.setOnClickListener(new PoiDetailClickListener(this, poiInfo));
    }

    private void initViews() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.vaccinate_map_toolbar);
        toolbar.setTitle(getString(R.string.vaccinate_map_title));
        setSupportActionBar(toolbar);
        toolbar.setOnMenuItemClickListener(menuItemListener);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mapView = (MapView) findViewById(R.id.baidu_map_view);
        poiInfoLayout = (RelativeLayout) findViewById(R.id.vaccinate_map_poi_info_layout);
        poiNameText = (TextView) findViewById(R.id.vaccinate_map_poi_info_name);
        poiAddressText = (TextView) findViewById(R.id.vaccinate_map_poi_info_address);
        poiDetailLayout = (LinearLayout) findViewById(R.id.vaccinate_map_poi_info_detail_layout);
    }

    /**
     * Runs on every onStart, creating a new LocationClient each time. The map click handler set
     * here stays until moveToLocation replaces it with LocatedMapClickHandler.
     */
    private void initMap() {
        // 隐藏放大缩小控件和比例尺控件
        mapView.showZoomControls(false);
        mapView.showScaleControl(false);
        // 初始化地图BaiduMap
        baiduMap = mapView.getMap();
        // 打开定位层
        baiduMap.setMyLocationEnabled(true);
        baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        // 设置初始缩放比例为17，数值越打比例越大
        baiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(17));
        // 初始化定位客户端
        locationClient = new LocationClient(context);
        // 定位客户端参数设置
        LocationClientOption option = new LocationClientOption();
        option.setProdName("example-main");
        option.setLocationMode(locationMode);
        option.setCoorType(coordType);
        // 设置定位的间隔为5秒
        option.setScanSpan(5000);
        // 需要地址信息
        option.setIsNeedAddress(true);
        // 设置监听
        locationClient.setLocOption(option);
        locationClient.registerLocationListener(locationListener);
        baiduMap.setOnMapClickListener(new MapClickHandler(this));
    }

    final void addPoiMarkers() {
        // Entries with no location or an empty name are skipped. zIndex is the list position, so
        // with 3 results the markers get 0, 1 and 2 and later ones draw on top. A new icon
        // descriptor is made for every entry.
        for (int i = 0; i < poiResults.size(); i++) {
            BitmapDescriptor descriptor = BitmapDescriptorFactory.fromResource(R.drawable.map_marker_red);
            if (baiduMap != null && poiResults.get(i).location != null && !TextUtils.isEmpty(poiResults.get(i).name)) {
                MarkerOptions markerOptions = new MarkerOptions()
                        .position(poiResults.get(i).location)
                        .icon(descriptor)
                        .zIndex(i)
                        .title(poiResults.get(i).name);
                if (markerOptions != null && baiduMap != null && mapView != null) {
                    baiduMap.addOverlay(markerOptions);
                }
            }
        }
        // The marker click listener is set even when no marker was added.
        if (baiduMap != null) {
            baiduMap.setOnMarkerClickListener(markerClickListener);
        }
    }

    final void showNearbyDialog() {
        View popupContentView = LayoutInflater.from(this).inflate(R.layout.popup_nearby_drug_store, null);
        nearbyList = (RecyclerView) popupContentView.findViewById(R.id.nearby_drug_store_recycler);
        nearbyDialog = new Dialog(this);
        nearbyDialog.setContentView(popupContentView);
        Window dialogWindow = nearbyDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The display width and height are in pixels and are used below to size the dialog.
        Display d = getWindowManager().getDefaultDisplay(); // 获取屏幕宽高
        dialogWindow.setGravity(Gravity.BOTTOM | Gravity.LEFT);
        lp.x = 32; // 新位置X坐标
        lp.y = 32; // 新位置Y坐标
        // Example: on a 1080 by 1920 screen with a 168 px action bar, the dialog is 1016 px wide
        // and 1920 − 168 − 128 = 1624 px tall, set 32 px in from the bottom-left corner.
        lp.width = d.getWidth() - 64; // 宽度
        lp.height = d.getHeight() - getSupportActionBar().getHeight() - 128; // 高度
        dialogWindow.setAttributes(lp);
        nearbyDialog.setCanceledOnTouchOutside(true);

        // With an empty result list, the list gets no layout manager or adapter and a toast is
        // shown.
        if (poiResults.size() > 0) {
            nearbyList.setLayoutManager(new LinearLayoutManager(this));
            DrugStoreAdapter drugStoreAdapter = new DrugStoreAdapter(context, currentLocation, poiResults, new DrugStoreItemHandler(this), new DrugStoreActionHandler(this));
            nearbyList.setAdapter(drugStoreAdapter);
        } else {
            showToast(getString(R.string.nearby_drug_store_no_data));
        }
    }

    /**
     * 隐藏地图上的单个Poi提示控件
     */
    final void hidePoiInfo() {
        // Hides the panel only when it is currently on screen; a null panel is ignored.
        if (poiInfoLayout != null && poiInfoLayout.isShown()) {
            poiInfoLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vaccinate_map);
        initViews();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_vaccinate_map, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        // 结束定位
        locationClient.stop();
        // The search is set to null after it is destroyed, so searchNearbyPois will not destroy it
        // a second time.
        if (poiSearch != null) {
            poiSearch.destroy();
            poiSearch = null;
        }
        // 下面关闭定位层
        baiduMap.setMyLocationEnabled(false);
        // 释放地图
        mapView.onDestroy();
        mapView = null;
        // Reset so that the next location after the screen is created again is treated as the
        // first one.
        firstLocation = true;
        super.onDestroy();
    }

    /**
     * 地图的生命周期
     */
    @Override
    protected void onPause() {
        // The map view is paused before the superclass, and resumed in onResume before the
        // superclass.
        mapView.onPause();
        super.onPause();
        MobclickAgent.onPageEnd("Pgae_vacinne_relate_location");
    }

    @Override
    protected void onResume() {
        mapView.onResume();
        super.onResume();
        MobclickAgent.onPageStart("Pgae_vacinne_relate_location");
    }

    /**
     * 地图的生命周期
     */
    @Override
    protected void onStart() {
        super.onStart();
        // On the first start the client is still null; on later starts the old client is stopped
        // before initMap replaces it.
        if (locationClient != null) {
            locationClient.stop();
        }
        initMap();
        // Started only after initMap has set the options and registered the listener.
        locationClient.start();
    }
}
