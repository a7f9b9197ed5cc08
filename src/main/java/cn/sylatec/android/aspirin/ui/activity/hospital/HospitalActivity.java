/*
 * Shows a map centred on the device's position and marks hospitals found near it. onStart builds
 * the map and a LocationClient set to report every 5000 ms, then starts it; moveToLocation takes a
 * BDLocation, stores currentLocation, centres the map and starts a keyword search within a 5000
 * radius. addMarkers and showListDialog both read poiList, so it must be filled first; showPoiInfo
 * fills the bottom info panel and hideInfo hides it. MapView and LocationClient lifecycles are
 * tied to onResume, onPause, onStop and onDestroy.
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
import cn.sylatec.android.aspirin.ui.adapter.HospitalListAdapter;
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
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.MyLocationData.Builder;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.route.RoutePlanSearch;

import java.util.List;

public class HospitalActivity extends BaseActivity {

	private MapView mapView;

	private LinearLayout navigateLayout;
	private RelativeLayout infoLayout;
	private TextView nameView;
	private TextView addressView;

	/**
	 * poiList must be non-null before addMarkers or showListDialog run; onDestroy clears it.
	 */
	List<PoiInfo> poiList;

	Dialog listDialog;

	private RecyclerView recyclerView;

	/**
	 * 百度地图
	 */
	BaiduMap baiduMap;

	/**
	 * 坐标
	 */
	LatLng currentLocation;
	private PoiSearch poiSearch;

	private RoutePlanSearch routeSearch;

	private BaiduLocationListener locationListener = new BaiduLocationListener(
			this);

	LocationClient locationClient;

	// 默认地址扫描设置
	private LocationMode locationMode = LocationMode.Hight_Accuracy;
	/**
	 * Coordinate type handed to LocationClientOption, so reported positions are in this system.
	 */
	private String coordType = "bd09ll";

	OnMarkerClickListener markerClickListener = new MarkerClickListener(
			this);

	/**
	 * toolbar 菜单点击事件监听
	 */
	private OnMenuItemClickListener menuClickListener = new ToolbarMenuClickListener(
			this);

	/**
	 * 显示 hospital map 的详情
	 */
	void showPoiInfo(PoiInfo info) {

		nameView.setText(info.name);
		addressView.setText(info.address);
		infoLayout.setVisibility(View.VISIBLE);

        // The click listener is replaced on each call, so navigation always targets the last info
        // shown.
        navigateLayout.setOnClickListener(new PoiNavigateListener(this, info));

	}

	private void initMap() {

		mapView.showZoomControls(false);
		mapView.showScaleControl(false);

		baiduMap = mapView.getMap();

		baiduMap.setMyLocationEnabled(true);
		baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);

		// Zoom 17 is applied before any location is known; moveToLocation later changes only the
		// centre, not the zoom.
		MapStatusUpdate statusUpdate = MapStatusUpdateFactory.zoomTo(17f);
		baiduMap.setMapStatus(statusUpdate);

		locationClient = new LocationClient(context);

		LocationClientOption option = new LocationClientOption();

		option.setProdName("dxy-main");
		option.setLocationMode(locationMode);
		option.setCoorType(coordType);
		// A scan span of 5000 ms makes the client keep reporting positions rather than giving a
		// single fix.
		option.setScanSpan(5000);
		option.setIsNeedAddress(true);

		locationClient.setLocOption(option);
		locationClient.registerLocationListener(locationListener);

		// This initial map-click listener is swapped for a LocationMapClickListener once
		// moveToLocation runs.
		baiduMap.setOnMapClickListener(new MapClickListener(this));

	}

	final void addMarkers() {

		for (int i = 0; i < poiList.size(); i++) {

			BitmapDescriptor markerIcon = BitmapDescriptorFactory
					.fromResource(R.drawable.hospital);
			// Entries with no location or an empty name are skipped; zIndex follows the list
			// index, so later entries draw above earlier ones.
			if (poiList.get(i).location != null
					&& !TextUtils.isEmpty(poiList.get(i).name)) {
				MarkerOptions option = new MarkerOptions()
						.position(poiList.get(i).location).icon(markerIcon)
						.zIndex(i).title(poiList.get(i).name);

				if (option != null && baiduMap != null) {
					baiduMap.addOverlay(option);
				}
			}

		}

		// The marker listener is set even when poiList is empty or every entry was skipped.
		baiduMap.setOnMarkerClickListener(markerClickListener);

	}

	/**
	 * 将地图定位到当前位置
	 */
	void moveToLocation(BDLocation location) {

		currentLocation = new LatLng(location.getLatitude(),
				location.getLongitude());

		// Accuracy comes from the fix radius, while the direction is fixed at 100 rather than
		// taken from the location.
		MyLocationData data = new Builder().accuracy(location.getRadius())
				// 方向
				.direction(100).latitude(location.getLatitude())
				.longitude(location.getLongitude()).build();

		baiduMap.setMyLocationData(data);

		MapStatusUpdate statusUpdate = MapStatusUpdateFactory
				.newLatLng(currentLocation);

		baiduMap.animateMapStatus(statusUpdate);

		// Each call starts a fresh search, so every location update repeats the hospital query.
		searchNearbyHospitals(currentLocation);

		baiduMap.setOnMapClickListener(new LocationMapClickListener(this));

	}

	/**
	 * 搜索当前位置附近的医院
	 */
	private void searchNearbyHospitals(LatLng latLng) {
		// The previous search is destroyed before a new one is made, so only one PoiSearch exists
		// at a time.
		if (poiSearch != null) {
			poiSearch.destroy();
		}
		poiSearch = PoiSearch.newInstance();

		PoiNearbySearchOption nearbyOptions = new PoiNearbySearchOption();

		nearbyOptions.location(latLng);

		nearbyOptions.keyword(getString(R.string.hospital_keyword));
		nearbyOptions.radius(5000);

		poiSearch.searchNearby(nearbyOptions);
		poiSearch.setOnGetPoiSearchResultListener(new PoiSearchResultListener(
				this));

	}

	@Override
	protected int getPageType() {
		return 2;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hospital);

		initViews();
	}

	/**
	 * 初始化视图
	 */
	private void initViews() {

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

		toolbar.setTitle(getString(R.string.hospital_title));

		setSupportActionBar(toolbar);
		toolbar.setOnMenuItemClickListener(menuClickListener);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		mapView = (MapView) findViewById(R.id.map_view);

		infoLayout = (RelativeLayout) findViewById(R.id.hospital_selected_layout);

		nameView = (TextView) findViewById(R.id.selected_poi_name);
		addressView = (TextView) findViewById(R.id.selected_poi_address);
		navigateLayout = (LinearLayout) findViewById(R.id.selected_poi_navigate);

	}

	/**
	 * 在 actionbar 添加菜单
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.hospital, menu);

		return true;
	}

	@Override
	protected void onDestroy() {

		// The location client is stopped before the map it feeds is destroyed.
		if (locationClient.isStarted()) {
			locationClient.stop();
		}
		baiduMap.setMyLocationEnabled(false);

		mapView.onDestroy();
		mapView = null;
		if (routeSearch != null) {

			routeSearch.destroy();
		}
		if (poiSearch != null) {
			poiSearch.destroy();
			poiSearch = null;
		}

		poiList = null;

		super.onDestroy();
	}

	@Override
	protected void onPause() {
		mapView.onPause();

		super.onPause();
	}

	@Override
	protected void onResume() {
		mapView.onResume();
		super.onResume();
	}

	/**
	 * 初始化地图并开始定位
	 */
	@Override
	protected void onStart() {
		super.onStart();
		// initMap runs on every onStart, creating a new LocationClient each time; onStop stops the
		// running one.
		initMap();

		locationClient.start();

	}

	@Override
	protected void onStop() {
		if (locationClient != null && locationClient.isStarted()) {
			locationClient.stop();
		}
		super.onStop();
	}

	/**
	 * 显示dialog
	 */
	final void showListDialog() {

		View contentView = LayoutInflater.from(this).inflate(
				R.layout.layout_custom_dialog, null);
		recyclerView = (RecyclerView) contentView.findViewById(R.id.rv_list);

		listDialog = new Dialog(this);
		listDialog.setContentView(contentView);

		Window dialogWindow = listDialog.getWindow();

		WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值

		Display d = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用

		dialogWindow.setGravity(Gravity.BOTTOM | Gravity.LEFT);

		// Offsets of 32 on each axis plus a width of screen width minus 64 leave equal 32 margins;
		// e.g. a 1080-wide screen gives a width of 1016.
		lp.x = 32;
		lp.y = 32;

		lp.width = d.getWidth() - 64;
		// Height is the screen height minus the action bar and 128; e.g. 1920 - 168 - 128 = 1624.
		lp.height = d.getHeight() - getSupportActionBar().getHeight() - 128;
		dialogWindow.setAttributes(lp);
		listDialog.setCanceledOnTouchOutside(true);

		// With no hospitals the recycler view gets no adapter and only a toast reports the error.
		if (poiList.size() > 0) {
			recyclerView.setLayoutManager(new LinearLayoutManager(this));

			HospitalListAdapter mHospitalAdapter = new HospitalListAdapter(
					context, currentLocation, poiList,
					new HospitalItemClickListener(this),
					new HospitalNavigateListener(this));
			recyclerView.setAdapter(mHospitalAdapter);
		} else {
			showToast(getString(R.string.hospital_error));
		}

	}

	/**
	 * 隐藏详情
	 */
	final void hideInfo() {
		// Hides the panel only when it is currently on screen, so repeated calls do nothing.
		if (infoLayout != null && infoLayout.isShown()) {
			infoLayout.setVisibility(View.GONE);
		}
	}

}
