/*
 * Finds places near the user that match a search keyword, shows them on a Tencent map and in a
 * list, and opens an installed map app for walking directions. onCreate reads the title and
 * keyword extras, sets up the map and asks for the location permission; a grant starts location
 * updates, and a denial closes the screen. The first good fix stops the updates, stores the
 * position and city, marks it on the map and runs a 3000 m nearby search. The results fill
 * mapBeans, the markers and the list. Taps on list rows highlight a marker, dial a number or start
 * navigation through one of three map app packages.
 */
package cn.sylatec.aspirin.clovedoctor.ui.activity.other;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import cn.sylatec.aspirin.analytics.EventTracker;
import cn.sylatec.aspirin.bean.clovedoctor.MapBean;
import cn.sylatec.aspirin.clovedoctor.R;
import cn.sylatec.aspirin.clovedoctor.ui.adapter.MapListAdapter;
import cn.sylatec.aspirin.clovedoctor.stat.CloveDoctorSettings;
import cn.sylatec.aspirin.feature.ui.activity.BaseSupportActivity;
import cn.sylatec.aspirin.util.AppUtils;

import com.afollestad.materialdialogs.MaterialDialog;
import com.orhanobut.logger.Logger;
import com.tencent.lbssearch.TencentSearch;
import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.lbssearch.httpresponse.HttpResponseListener;
import com.tencent.lbssearch.object.Location;
import com.tencent.lbssearch.object.param.SearchParam;
import com.tencent.lbssearch.object.result.SearchResultObject;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.tencent.mapsdk.raster.model.BitmapDescriptor;
import com.tencent.mapsdk.raster.model.BitmapDescriptorFactory;
import com.tencent.mapsdk.raster.model.LatLng;
import com.tencent.mapsdk.raster.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.map.MapView;
import com.tencent.tencentmap.mapsdk.map.TencentMap;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MapActivity extends BaseSupportActivity {

  private Toolbar toolbar;
  private MapView mapView;
  private RecyclerView listView;
  private LinearLayout loadingLayout;
  private LinearLayout emptyLayout;

  private TencentMap tencentMap;
  private TencentLocationManager locationManager;
  private String pageTitle;
  private String keyword;
  private MapListAdapter adapter;
  /**
   * Null until the first good fix. hideProgress and openMapApp read it, and onResume takes null to
   * mean no fix has arrived yet.
   */
  private LatLng currentLatLng;
  /**
   * City of the fix, used only as the region of the com.baidu.BaiduMap directions link.
   */
  private String city;
  /**
   * Search results in arrival order, shared by the list adapter, the markers and the row click
   * listener.
   */
  private List<MapBean> mapBeans;

  private TencentLocationListener locationListener = new TencentLocationListener() {
    @Override
    public void onLocationChanged(TencentLocation tencentLocation, int error, String reason) {
      // A non-zero error keeps updates running so a later fix can still succeed, and each failure
      // shows a toast.
      if (error == 0) {
        // Updates stop at the first fix, so the search below runs once per location request.
        locationManager.removeUpdates(locationListener);
        currentLatLng = new LatLng(tencentLocation.getLatitude(), tencentLocation.getLongitude());
        city = tencentLocation.getCity();
        addCurrentMarker();
        // Despite its name, hideProgress starts the nearby search; currentLatLng must be set first
        // because the search reads it.
        hideProgress();
      } else {
        showToastMessage("定位失败");
      }
    }

    @Override
    public void onStatusUpdate(String name, int status, String desc) {
      Logger.i("location", name + "--:" + status + ":--:" + desc);
    }
  };

  private MapListAdapter.ItemClickListener itemClickListener =
      new MapListAdapter.ItemClickListener() {
        @Override
        public void onItemClick(MapBean item, int position) {
          // Redraws all markers with the tapped place's icon selected. showMarkers also re-adds
          // and recenters on the current-position marker, so the zoom and animateTo that follow
          // must come after it to leave the map on the tapped place.
          showMarkers(mapBeans, item.id);
          tencentMap.setZoom(17);
          tencentMap.animateTo(item.latLng);
          CloveDoctorSettings.onEvent(context, "event_finddrugstore_list_click");
        }
      };

  private MapListAdapter.PhoneClickListener callClickListener =
      (item, position) -> {
        // ACTION_DIAL only opens the dialer with the number filled in; it does not place the call.
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + item.tel)));
        CloveDoctorSettings.onEvent(context, "event_finddrugstore_list_call_click");
      };

  private MapListAdapter.NavigateClickListener navClickListener =
      ((item, position) -> navigate(item));

  private void onCountdownFinished() {
    toolbar = (Toolbar) findViewById(R.id.toolbar);
    mapView = (MapView) findViewById(R.id.mapView);
    listView = (RecyclerView) findViewById(R.id.rv_map_list);
    loadingLayout = (LinearLayout) findViewById(R.id.ll_load);
    emptyLayout = (LinearLayout) findViewById(R.id.ll_null);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.clove_activity_map);
    onCountdownFinished();
    readIntentExtras();
    initToolbar(toolbar);
    titleBar.setLeftTitle(pageTitle);
    loadingLayout.setVisibility(View.VISIBLE);
    mapBeans = new ArrayList<>();
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
    listView.setLayoutManager(linearLayoutManager);

    mapView.onCreate(savedInstanceState);
    tencentMap = mapView.getMap();
    tencentMap.setZoom(16);
    mapView.getUiSettings().setLogoPosition(0);
    mapView.getUiSettings().setScaleControlsEnabled(false);
    tencentMap.setOnMarkerClickListener(marker -> {
      return false;
    });

    // Location is requested only after the runtime location permission group is granted; a denial
    // finishes the activity.
    AndPermission.with(this)
        .runtime()
        .permission(Permission.Group.LOCATION)
        .onGranted(permissions -> {
          startLocation();
        })
        .onDenied(permission -> {
          finish();
        })
        .start();
  }

  /**
   * Synchronized and guarded by the null check, so repeated calls make at most one request.
   * onResume clears locationManager to force a new one.
   */
  private synchronized void startLocation() {
    //创建定位请求
    if (locationManager == null) {
      TencentLocationRequest request = TencentLocationRequest.create();
      request.setRequestLevel(3);
      // request.setAllowCache(false): the served location SDK 7.2.8 has no setAllowCache.
      request.setInterval(5000);
      locationManager = TencentLocationManager.getInstance(this);
      int error = locationManager.requestLocationUpdates(request, locationListener);
      Logger.i("location", "returnCode" + error);
    }
  }

  /**
   * Removes the listener but keeps locationManager non-null, which is how onResume spots a request
   * cut off before a fix.
   */
  private void stopLocation() {
    if (locationManager != null) {
      locationManager.removeUpdates(locationListener);
    }
  }

  private void readIntentExtras() {
    // Without extras, both pageTitle and keyword stay null.
    if (getIntent().getExtras() != null) {
      pageTitle = getIntent().getStringExtra("page_title");
      keyword = getIntent().getStringExtra("search_keyword");
    }
  }

  private void addCurrentMarker() {//显示当前位置
    // Each call resets the zoom to 16 and animates to the user's position over 2000 ms. Because
    // showMarkers calls this too, every marker redraw also recenters on the user.
    tencentMap.setZoom(16);
    tencentMap.animateTo(currentLatLng, 2000, null);

    // 设置marker
    MarkerOptions markerOpt = new MarkerOptions();
    markerOpt.position(currentLatLng);
    markerOpt.icon(BitmapDescriptorFactory.fromBitmap(
        BitmapFactory.decodeResource(context.getResources(), R.drawable.navigation)));
    markerOpt.visible(true);
    tencentMap.addMarker(markerOpt);
  }

  private void showMarkers(List<MapBean> mapBeans, String markerId) {
    BitmapDescriptor descriptor = BitmapDescriptorFactory
        .fromBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.pharmacy_address));
    BitmapDescriptor descriptorSel = BitmapDescriptorFactory
        .fromBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.pharmacy_address_sel));
    // clearAllOverlays also removes the current-position marker, which is why addCurrentMarker
    // runs at the end.
    tencentMap.clearAllOverlays();
    for (MapBean bean : mapBeans) {
      MarkerOptions options = new MarkerOptions();
      options.position(bean.latLng);
      options.visible(true);
      // A null or empty markerId draws every place with the plain icon. Otherwise only the place
      // whose id equals it gets the selected icon.
      if (TextUtils.isEmpty(markerId)) {
        options.icon(descriptor);
      } else {
        // equals is called on bean.id, so each bean needs a non-null id whenever a markerId is
        // given.
        if (bean.id.equals(markerId)) {
          options.icon(descriptorSel);
        } else {
          options.icon(descriptor);
        }
      }
      tencentMap.addMarker(options);
    }
    addCurrentMarker();
  }

  protected void hideProgress() {
    // The coordinates are narrowed to float through their string form, keeping about seven
    // significant digits; for example, 31.23045678 becomes about 31.230457.
    float lat = Float.parseFloat(String.valueOf(currentLatLng.getLatitude()));
    float lon = Float.parseFloat(String.valueOf(currentLatLng.getLongitude()));
    TencentSearch tencentSearch = new TencentSearch(this);
    Location location = new Location().lat(lat).lng(lon);
    // The boundary is a 3000 m radius around the fix.
    SearchParam.Nearby nearby = new SearchParam.Nearby().point(location).r(3000);//设置周边搜索
    SearchParam searchParam = new SearchParam().keyword(keyword).boundary(nearby);

    tencentSearch.search(searchParam, new HttpResponseListener() {

      @Override
      public void onSuccess(int statusCode, BaseObject baseObject) {
        // A null result object or a null data list leaves the loading view showing and nothing
        // listed.
        if (baseObject != null) {
          SearchResultObject searchResultObject = (SearchResultObject) baseObject;
          if (searchResultObject.data != null) {
            for (SearchResultObject.SearchResultData searchResultData : searchResultObject.data) {
              MapBean mapBean = new MapBean();
              mapBean.id = searchResultData.id;
              mapBean.name = searchResultData.title;
              mapBean.latLng = new LatLng(searchResultData.location.lat,
                  searchResultData.location.lng);
              // An empty or null phone number leaves tel unset.
              if (!TextUtils.isEmpty(searchResultData.tel)) {
                mapBean.tel = searchResultData.tel.trim();
              }
              // Cuts everything up to and including the first "市", so "A省B市C路" becomes "C路".
              // Without "市" it cuts after the first "省", and with neither, address stays unset.
              if (searchResultData.address.contains("市")) {
                mapBean.address = searchResultData.address.substring(searchResultData.address.indexOf("市") + 1,
                    searchResultData.address.length());
              } else if (searchResultData.address.contains("省")) {
                mapBean.address = searchResultData.address.substring(searchResultData.address.indexOf("省") + 1,
                    searchResultData.address.length());
              }
              // Appends to the field list, which nothing here clears.
              mapBeans.add(mapBean);
            }
            // Passes the field list itself, so inside showList the parameter and this.mapBeans are
            // the same list.
            showList(mapBeans);
          }
        }
      }

      @Override
      public void onFailure(int statusCode, String message, Throwable throwable) {
        // A failed search swaps the loading view for the empty view, and no place markers are
        // drawn.
        loadingLayout.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.VISIBLE);
      }
    });
  }

  private void showList(List<MapBean> mapBeans) {
    // Markers are drawn only when there are results, but the list is set up and shown either way.
    if (this.mapBeans.size() > 0) {
      showMarkers(mapBeans, null);
    }
    adapter = new MapListAdapter(this, mapBeans, itemClickListener, callClickListener,
        navClickListener);
    listView.setAdapter(adapter);
    loadingLayout.setVisibility(View.GONE);
    emptyLayout.setVisibility(View.GONE);
    listView.setVisibility(View.VISIBLE);
  }

  private void navigate(MapBean mapBean) {
    // Each installed app maps its package name to the same place, so the map's size is the number
    // of usable apps.
    boolean tencent = AppUtils.isAppInstalled(context, "com.tencent.map");
    boolean high = AppUtils.isAppInstalled(context, "com.autonavi.minimap");
    boolean baidu = AppUtils.isAppInstalled(context, "com.baidu.BaiduMap");
    Map<String, MapBean> mapMap = new HashMap<>();
    if (tencent) {
      mapMap.put("com.tencent.map", mapBean);
    }
    if (high) {
      mapMap.put("com.autonavi.minimap", mapBean);
    }
    if (baidu) {
      mapMap.put("com.baidu.BaiduMap", mapBean);
    }
    chooseMapApp(mapMap);
  }

  private void chooseMapApp(Map<String, MapBean> mapMap) {
    int count = mapMap.size();

    // With no apps a toast is shown; with exactly one, that app opens without a dialog.
    if (count < 1) {
      String noMapApp = context.getResources().getString(R.string.no_map_app);
      showToastMessage(noMapApp);
    } else if (count == 1) {
      if (mapMap.containsKey("com.tencent.map")) {
        openMapApp("com.tencent.map", mapMap.get("com.tencent.map"));
      } else if (mapMap.containsKey("com.autonavi.minimap")) {
        openMapApp("com.autonavi.minimap", mapMap.get("com.autonavi.minimap"));
      } else {
        openMapApp("com.baidu.BaiduMap", mapMap.get("com.baidu.BaiduMap"));
      }
    } else {
      // With two or more apps, a single-choice dialog lists names from R.array.map_app_name. The
      // switch below assumes the array order is com.autonavi.minimap, com.baidu.BaiduMap,
      // com.tencent.map, so the array and the cases must stay in step.
      new MaterialDialog.Builder(this).title(R.string.dialog_select_map_title)
          .items(R.array.map_app_name)
          .itemsCallbackSingleChoice(-1, (dialog, view, which, text) -> {
            switch (which) {
              case 0:
                // Picking an app that is not installed makes mapMap.get return null, which
                // openMapApp turns into the no-map-app toast.
                openMapApp("com.autonavi.minimap", mapMap.get("com.autonavi.minimap"));
                break;

              case 1:
                openMapApp("com.baidu.BaiduMap", mapMap.get("com.baidu.BaiduMap"));
                break;

              case 2:
                openMapApp("com.tencent.map", mapMap.get("com.tencent.map"));
                break;
              default:
            }

            return true;
          })
          .positiveText(R.string.confirm)
          .positiveColorRes(R.color.color_41b2a6)
          .show();
    }
  }

  private void openMapApp(String packageName, MapBean mapBean) {
    // Null means the chosen app is not installed, so no event is logged and nothing is launched.
    if (mapBean == null) {
      showToastMessage(context.getResources().getString(R.string.no_map_app));
      return;
    }
    CloveDoctorSettings.onEvent(context, "event_finddrugstore_list_navigation_click");
    EventTracker.logSimpleEvent(context, "app_p_v5_sortsearch_drugstore",
        "app_e_v5_drugstore_navigation");
    Intent intent = null;
    // Each branch builds a walking-route deep link from currentLatLng to the place and pins the
    // intent to that package, so only that app receives it.
    switch (packageName) {
      case "com.tencent.map":
        Uri tencentUri = Uri.parse("qqmap://map/routeplan?type=walk"
            + "&from=我的位置&fromcoord=" + currentLatLng.getLatitude() + "," + currentLatLng.getLongitude()
            + "&to=" + mapBean.name
            + "&tocoord=" + mapBean.latLng.getLatitude() + "," + mapBean.latLng.getLongitude()
            + "&coord_type=" + 1
            + "&referer=aspirin");
        intent = new Intent(Intent.ACTION_VIEW, tencentUri);
        intent.setPackage("com.tencent.map");
        break;

      case "com.autonavi.minimap":
        Uri amapUri = Uri.parse("androidamap://route?"
            + "sourceApplication=aspirin"
            + "&slat=" + currentLatLng.getLatitude() + "&slon=" + currentLatLng.getLongitude()
            + "&sname=我的位置"
            + "&dlat=" + mapBean.latLng.getLatitude() + "&dlon=" + mapBean.latLng.getLongitude()
            + "&dname=" + mapBean.name
            + "&dev=0&m=2&t=4");
        intent = new Intent(Intent.ACTION_VIEW, amapUri);
        intent.setPackage("com.autonavi.minimap");
        break;

      case "com.baidu.BaiduMap":
        // This link uses the city from the fix as the region and declares the coordinates as
        // gcj02.
        Uri baiduUri = Uri.parse("bdapp://map/direction?"
            + "region=" + city
            + "&origin=latlng:" + currentLatLng.getLatitude() + "," + currentLatLng.getLongitude()
            + "|name:我的位置"
            + "&destination=" + mapBean.latLng.getLatitude() + "," + mapBean.latLng.getLongitude()
            + "&mode=walking&coord_type=gcj02"
            + "&src=cn.sylatec.android.aspirin");
        intent = new Intent(Intent.ACTION_VIEW, baiduUri);
        intent.setPackage("com.baidu.BaiduMap");
        break;
      default:
    }
    startActivity(intent);
  }

  @Override
  protected void onResume() {
    super.onResume();
    mapView.onResume();
    // Location updates removed in onPause before the first fix are requested again.
    if (locationManager != null && currentLatLng == null) {
      // Clearing locationManager lets the null guard in startLocation pass, so a new request is
      // made.
      locationManager = null;
      startLocation();
    }
  }

  @Override
  protected void onPause() {
    super.onPause();
    mapView.onPause();
    // Updates stop while paused, and onResume restarts them only if no fix has arrived yet.
    stopLocation();
  }

  @Override
  protected void onStop() {
    // MapView lifecycle calls are forwarded from each activity callback.
    if (mapView != null) {
      mapView.onStop();
    }
    super.onStop();
  }

  @Override
  protected void onDestroy() {
    if (mapView != null) {
      mapView.onDestroy();
    }
    super.onDestroy();
  }
}
