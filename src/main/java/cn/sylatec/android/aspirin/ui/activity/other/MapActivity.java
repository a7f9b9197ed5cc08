/*
 * Shows a map page that locates the user, searches nearby for a keyword passed in the launching
 * intent, and lists the results with map markers. onResume starts location updates, asking for
 * permission first when none is held. The first successful fix stores the position and city, stops
 * the updates, places the user's marker and runs the nearby search. The search result fills
 * dataList, which backs both the list adapter and the markers, and the load, list and empty views
 * are switched to match. Taps on list items highlight a marker, open the dialer, or open an
 * installed map app with a walking route from the stored position.
 */
package cn.sylatec.android.aspirin.ui.activity.other;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.bean.MapBean;
import cn.sylatec.android.aspirin.common.utils.AppUtils;
import cn.sylatec.android.aspirin.common.utils.DxyAnalyticsUtil;
import cn.sylatec.android.aspirin.common.utils.PermissionUtil;
import cn.sylatec.android.aspirin.common.utils.UmengAnalyticsUtil;
import cn.sylatec.android.aspirin.ui.activity.BaseActivity;
import cn.sylatec.android.aspirin.ui.adapter.MapListAdapter;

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
import com.tencent.mapsdk.raster.model.Marker;
import com.tencent.mapsdk.raster.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.map.MapView;
import com.tencent.tencentmap.mapsdk.map.TencentMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 腾讯地图
 */
public class MapActivity extends BaseActivity {

    /**
     * These fields are filled by the generated view binder when ButterKnife.bind runs in onCreate,
     * so they are null before that call.
     */
    @Bind(R.id.toolbar)
    Toolbar  mToolbar;
    @Bind(R.id.mapView)
    MapView mapView;
    @Bind(R.id.rv_map_list)
    RecyclerView mapListView;
    @Bind(R.id.ll_load)
    LinearLayout loadView;
    @Bind(R.id.ll_null)
    LinearLayout nullView;

    /**
     * Assigned only once startLocation finds a permission held; stopLocation checks it for null
     * because onPause can run before any request was made.
     */
    private TencentLocationManager locationManager;
    private TencentMap tencentMap;
    private Bundle mSavedInstanceState;
    /**
     * The user's position from the first successful fix. searchPoi, the markers and every
     * navigation URI read it, and all of them run only after a fix has set it.
     */
    private LatLng myLatLng;
    private String mPageTitle;
    private String mSearchKeyWord;
    /**
     * Created once in onCreate and shared by the adapter and the marker code; each successful
     * search clears and refills it, and the adapter is rebuilt over this same object.
     */
    private List<MapBean> dataList;

    private MapListAdapter mAdapter;
    /**
     * City from the fix, used only as the region of the Baidu route URI.
     */
    private String mCity;
    /**
     * Set once the user refuses location. From then on startLocation returns without asking again,
     * so each onResume does not reopen the permission prompt.
     */
    private boolean mLocationDenied;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // Code 1 is the request code that startLocation passes to requestPermissions.
        if (requestCode == 1) {
            // On refusal the flag blocks later requests and a rationale dialog is shown; on a
            // grant, location starts at once instead of waiting for the next resume.
            if (!PermissionUtil.verifyPermissions(grantResults)) {
                mLocationDenied = true;
                PermissionUtil.showPermissionDialog(this, R.string.permission_rationale_location, true);
            } else {
                startLocation();
            }
        }
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);

        // Must run before any bound field is used below.
        ButterKnife.bind(this);

        getIntentExtra();

        initToolBar(mToolbar);
        // mPageTitle stays null when the intent carried no extras.
        mToolbarView.setLeftTitle(mPageTitle);
        // The loading view stays visible until initListView or a failed search hides it.
        loadView.setVisibility(View.VISIBLE);
        dataList = new ArrayList<>();

        mapListView.setLayoutManager(new LinearLayoutManager(this));
        mSavedInstanceState = savedInstanceState;
        initMap(savedInstanceState);
    }

    /**
     * 腾讯定位服务
     */
    private void startLocation() {
        // A permission request is made only when all three checks fail; holding any one of them
        // goes straight to location updates.
        if (!PermissionUtil.hasPermission(mContext, Manifest.permission_group.LOCATION)
                && !PermissionUtil.hasPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION)
                && !PermissionUtil.hasPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION)) {
            if (mLocationDenied) return;
            // The answer arrives in onRequestPermissionsResult with the same code 1.
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION,
            }, 1);
        } else {
            TencentLocationRequest request = TencentLocationRequest.create();
            request.setRequestLevel(3);
            // request.setAllowCache(false): the served location SDK 7.2.8 has no setAllowCache.
            // 1000 * 5 = 5000 ms between updates; these repeat only until the first successful fix
            // removes the listener.
            request.setInterval(1000 * 5);  //5秒更新一次
            // Updates go to locationListener, which removes itself after the first good fix; the
            // return code is only logged.
            locationManager = TencentLocationManager.getInstance(this);
            int returnCode = locationManager.requestLocationUpdates(request, locationListener);
            Logger.i("location", "returnCode" + returnCode);
        }
    }

    /**
     * Called from onPause so updates stop while the page is hidden. onResume starts them again, so
     * each resume brings a fresh fix and a fresh search.
     */
    private void stopLocation() {
        if (locationManager != null) {
            locationManager.removeUpdates(locationListener);
        }
    }

    /**
     * The keys match those written by getCallingIntent; with no extras, both fields stay null.
     */
    private void getIntentExtra() {
        if (getIntent().getExtras() != null) {
            mPageTitle = getIntent().getStringExtra("page_title");
            mSearchKeyWord = getIntent().getStringExtra("search_keyword");
        }
    }

    /**
     * Runs in onCreate after binding, because every marker method and listener uses tencentMap.
     */
    private void initMap(Bundle savedInstanceState) {
        mapView.onCreate(savedInstanceState);
        tencentMap = mapView.getMap();
        mapView.getUiSettings().setLogoPosition(0);
        mapView.getUiSettings().setScaleControlsEnabled(false);
        // The listener returns false and takes no action of its own.
        tencentMap.setOnMarkerClickListener(new TencentMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                return false;
            }
        });
    }

    /**
     * 自己的标记
     */
    private void settingMyMarker() {
        // The user's own position is shown at zoom 16, one step wider than the 17 used when a list
        // item is chosen.
        tencentMap.setZoom(16);
        tencentMap.animateTo(myLatLng, 2000, null);
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(myLatLng);
        markerOptions.visible(true);
        tencentMap.addMarker(markerOptions);
    }

    /**
     * 设置标记
     *
     * @param list 获取到的附近数据
     */
    private void settingMarkers(List<MapBean> list, String markerId) {
        // Both icons are decoded on each call: the plain one for stores and the _sel one for the
        // selected store.
        Bitmap bm = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.pharmacy_address);
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromBitmap(bm);

        Bitmap bm2 = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.pharmacy_address_sel);
        BitmapDescriptor bitmap2 = BitmapDescriptorFactory.fromBitmap(bm2);

        // Clearing also removes the user's own marker, which is why settingMyMarker runs again at
        // the end.
        tencentMap.clearAllOverlays();
        for (MapBean bean : list) {
            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.position(bean.getLatLng());
            markerOptions.visible(true);
            // If markerId is null or empty, every store gets the plain icon; otherwise only the
            // bean whose id equals markerId gets the selected icon. For example, ids a, b and c
            // with markerId b come out plain, selected, plain.
            if (TextUtils.isEmpty(markerId)) {
                markerOptions.icon(bitmap);
            } else if (bean.getId().equals(markerId)) {
                markerOptions.icon(bitmap2);
            } else {
                markerOptions.icon(bitmap);
            }
            tencentMap.addMarker(markerOptions);
        }
        settingMyMarker();
    }

    /**
     * 搜索附近
     */
    protected void searchPoi() {
        // The double coordinates are turned into floats through their string form before the
        // search point is built.
        float myLat = Float.parseFloat(String.valueOf(myLatLng.getLatitude()));
        float myLng = Float.parseFloat(String.valueOf(myLatLng.getLongitude()));
        TencentSearch tencentSearch = new TencentSearch(this);
        Location location = new Location().lat(myLat).lng(myLng);
        // The search looks for mSearchKeyWord within a radius of 3000 around the user's position.
        SearchParam.Nearby nearBy = new SearchParam.Nearby().point(location).r(3000);
        SearchParam searchParam = new SearchParam().keyword(mSearchKeyWord).boundary(nearBy);
        tencentSearch.search(searchParam, new HttpResponseListener() {
            @Override
            public void onSuccess(int i, BaseObject baseObject) {
                // A null result, or a result with null data, leaves the views unchanged, so the
                // loading view stays visible.
                if (baseObject == null) return;
                SearchResultObject searchResultObject = (SearchResultObject) baseObject;
                if (searchResultObject.data != null) {
                    dataList.clear();
                    for (SearchResultObject.SearchResultData data : searchResultObject.data) {
                        MapBean bean = new MapBean();
                        bean.setId(data.id);
                        bean.setName(data.title);
                        bean.setLatLng(new LatLng(data.location.lat, data.location.lng));
                        // A blank phone number leaves tel unset; any other value is stored
                        // trimmed.
                        if (!TextUtils.isEmpty(data.tel)) {
                            bean.setTel(data.tel.trim());
                        }
                        // Only the part after the first 市 is kept, or failing that the part after
                        // the first 省. For example, AB省CD市中山路1号 becomes 中山路1号. An address with
                        // neither character leaves the bean's address unset.
                        if (data.address.contains("市")) {
                            String substring = data.address.substring(data.address.indexOf("市") + 1, data.address.length());
                            bean.setAddress(substring);
                        } else if (data.address.contains("省")) {
                            String substring = data.address.substring(data.address.indexOf("省") + 1, data.address.length());
                            bean.setAddress(substring);
                        }
                        // Results are appended to dataList, which is created once in onCreate and
                        // cleared before each new result set.
                        dataList.add(bean);
                    }
                    // initListView draws the markers and swaps the visible views.
                    initListView(dataList);
                }
            }

            @Override
            public void onFailure(int i, String s, Throwable throwable) {
                // A failed request hides both the loading view and the list and shows the empty
                // view.
                loadView.setVisibility(View.GONE);
                mapListView.setVisibility(View.GONE);
                nullView.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Callers pass dataList itself, so list and dataList are the same object here; the markers are
     * drawn with no selection.
     */
    private void initListView(List<MapBean> list) {
        // Markers are drawn and the list shown only when there are results; otherwise the empty
        // view is shown.
        if (dataList.size() > 0) {
            settingMarkers(list, null);
        }
        // A new adapter is made for each search result and wired to the three click listeners
        // below.
        mAdapter = new MapListAdapter(this, list, itemClickListener, phoneClickListener,
                navigationClickListener);
        mapListView.setAdapter(mAdapter);
        loadView.setVisibility(View.GONE);
        nullView.setVisibility(list.size() > 0 ? View.GONE : View.VISIBLE);
        mapListView.setVisibility(list.size() > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * 检查已安装的地图应用
     *
     * @param mapBean bean
     */
    private void checkInstalledMapApp(MapBean mapBean) {
        // Each of the three packages that is installed gets an entry, all mapped to the same bean;
        // selectRemindType then decides from the number of entries.
        boolean isInstallTencentMap = AppUtils.isInstallApp(mContext, "com.tencent.map");
        boolean isInstallAMap = AppUtils.isInstallApp(mContext, "com.autonavi.minimap");
        boolean isInstallBDMap = AppUtils.isInstallApp(mContext, "com.baidu.BaiduMap");
        Map<String, MapBean> map = new HashMap<>();
        if (isInstallTencentMap) {
            map.put("com.tencent.map", mapBean);
        }
        if (isInstallAMap) {
            map.put("com.autonavi.minimap", mapBean);
        }
        if (isInstallBDMap) {
            map.put("com.baidu.BaiduMap", mapBean);
        }
        selectRemindType(map);
    }

    /**
     * 选定导航方式
     */
    private void selectRemindType(final Map<String, MapBean> map) {
        // With no entries a toast is shown. With one entry that app opens directly, checked in the
        // order Tencent, AMap, Baidu. With two or more entries the user is asked to choose.
        int installMapAppSize = map.size();
        if (installMapAppSize < 1) {
            showToastMessage(mContext.getResources().getString(R.string.no_map_app));
        } else if (installMapAppSize == 1) {
            if (map.containsKey("com.tencent.map")) {
                jumpToMapApp("com.tencent.map", map.get("com.tencent.map"));
            } else if (map.containsKey("com.autonavi.minimap")) {
                jumpToMapApp("com.autonavi.minimap", map.get("com.autonavi.minimap"));
            } else {
                jumpToMapApp("com.baidu.BaiduMap", map.get("com.baidu.BaiduMap"));
            }
        } else {
            new MaterialDialog.Builder(this)
                    .title(R.string.dialog_select_map_title)
                    .items(R.array.map_app_name)
                    .itemsCallbackSingleChoice(-1, new MaterialDialog.ListCallbackSingleChoice() {
                        @Override
                        public boolean onSelection(MaterialDialog dialog, View view, int which,
                                                   CharSequence text) {
                            // The indexes assume R.array.map_app_name lists AMap, Baidu and
                            // Tencent in that order. If the chosen app is not installed, map.get
                            // returns null and jumpToMapApp shows the no-app toast.
                            switch (which) {
                                case 0:
                                    jumpToMapApp("com.autonavi.minimap", map.get("com.autonavi.minimap"));
                                    break;
                                case 1:
                                    jumpToMapApp("com.baidu.BaiduMap", map.get("com.baidu.BaiduMap"));
                                    break;
                                case 2:
                                    jumpToMapApp("com.tencent.map", map.get("com.tencent.map"));
                                    break;
                            }
                            return true;
                        }
                    })
                    .positiveText(R.string.confirm)
                    .positiveColorRes(R.color.color_41b2a6)
                    .show();
        }
    }

    /**
     * 跳转到地图应用
     *
     * @param mapName 地图应用名称
     */
    private void jumpToMapApp(String mapName, MapBean mapBean) {
        // A null bean reaches this method when the dialog choice names an app that has no entry in
        // the map.
        if (mapBean == null) {
            showToastMessage(mContext.getResources().getString(R.string.no_map_app));
            return;
        }
        // Both analytics events are sent before the intent is built, whichever installed app is chosen.
        UmengAnalyticsUtil.EventAnalytics(mContext, UmengAnalyticsUtil.EVENT_V5_DRUGSTORE_NAVIGATION);
        DxyAnalyticsUtil.EventAnalytics(mContext, "app_p_v5_sortsearch_drugstore", "app_e_v5_drugstore_navigation");
        Intent intent = null;
        // Each branch builds that app's walking route URI from myLatLng to the store's position,
        // then sets the intent's package so that only that app handles it.
        switch (mapName) {
            case "com.tencent.map":
                Uri tencentUri = Uri.parse("qqmap://map/routeplan?type=walk"
                        + "&from=我的位置&fromcoord="
                        + myLatLng.getLatitude() + "," + myLatLng.getLongitude()
                        + "&to=" + mapBean.getName()
                        + "&tocoord=" + mapBean.getLatLng().getLatitude() + "," + mapBean.getLatLng().getLongitude()
                        + "&coord_type=1&referer=aspirin");
                intent = new Intent(Intent.ACTION_VIEW, tencentUri);
                intent.setPackage("com.tencent.map");
                break;
            case "com.autonavi.minimap":
                Uri aMapUri = Uri.parse("androidamap://route?sourceApplication=aspirin"
                        + "&slat=" + myLatLng.getLatitude() + "&slon=" + myLatLng.getLongitude() + "&sname=我的位置"
                        + "&dlat=" + mapBean.getLatLng().getLatitude()
                        + "&dlon=" + mapBean.getLatLng().getLongitude()
                        + "&dname=" + mapBean.getName() + "&dev=0&m=2&t=4");
                intent = new Intent(Intent.ACTION_VIEW, aMapUri);
                intent.setPackage("com.autonavi.minimap");
                break;
            case "com.baidu.BaiduMap":
                // Only the Baidu URI uses mCity, as its region.
                Uri baiduUri = Uri.parse("bdapp://map/direction?region=" + mCity
                        + "&origin=latlng:" + myLatLng.getLatitude() + "," + myLatLng.getLongitude() + "|name:我的位置"
                        + "&destination=" + mapBean.getLatLng().getLatitude() + ","
                        + mapBean.getLatLng().getLongitude()
                        + "&mode=walking&coord_type=gcj02&src=cn.sylatec.android.aspirin");
                intent = new Intent(Intent.ACTION_VIEW, baiduUri);
                intent.setPackage("com.baidu.BaiduMap");
                break;
        }
        startActivity(intent);
    }

    /**
     * Builds the launch intent; its extra keys are the ones getIntentExtra reads.
     */
    public static Intent getCallingIntent(Context context, String pageTitle, String searchKeyword) {
        Intent intent = new Intent(context, MapActivity.class);
        intent.putExtra("page_title", pageTitle);
        intent.putExtra("search_keyword", searchKeyword);
        return intent;
    }

    //----------------listener-------------
    private TencentLocationListener locationListener = new TencentLocationListener() {
        @Override
        public void onLocationChanged(TencentLocation tencentLocation, int error, String reason) {
            // On a fix with ERROR_OK, updates are removed first, then the position and city are
            // stored before settingMyMarker and searchPoi read them. Any other error only shows a
            // toast, and the updates keep coming.
            if (error == TencentLocation.ERROR_OK) {
                locationManager.removeUpdates(locationListener);
                myLatLng = new LatLng(tencentLocation.getLatitude(), tencentLocation.getLongitude());
                mCity = tencentLocation.getCity();
                settingMyMarker();
                searchPoi();
            } else {
                showToastMessage("定位失败");
            }
        }

        @Override
        public void onStatusUpdate(String name, int status, String desc) {
            Logger.i("location", name + "--:" + status + ":--:" + desc);
        }
    };

    private MapListAdapter.OnMapItemClickListener itemClickListener = new MapListAdapter.OnMapItemClickListener() {
        @Override
        public void onClick(MapBean mapBean, int position) {
            // Redraws every marker with the tapped store highlighted, then zooms closer and
            // centres the map on that store.
            settingMarkers(dataList, mapBean.getId());
            tencentMap.setZoom(17);
            tencentMap.animateTo(mapBean.getLatLng());
        }
    };

    private MapListAdapter.OnMapPhoneClickListener phoneClickListener = new MapListAdapter.OnMapPhoneClickListener() {
        @Override
        public void onClick(MapBean mapBean, int position) {
            UmengAnalyticsUtil.EventAnalytics(mContext, UmengAnalyticsUtil.EVENT_V5_DRUGSTORE_PHONECALL);
            DxyAnalyticsUtil.EventAnalytics(mContext, "app_p_v5_sortsearch_drugstore", "app_e_v5_drugstore_PhoneCall");
            // ACTION_DIAL opens the dialer with the number filled in; it does not place the call.
            Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mapBean.getTel()));
            startActivity(dialIntent);
        }
    };

    private MapListAdapter.OnMapNavigationClickListener navigationClickListener = new MapListAdapter.OnMapNavigationClickListener() {
        @Override
        public void onClick(MapBean mapBean, int position) {
            // Navigation always goes through the check for installed map apps.
            checkInstalledMapApp(mapBean);
        }
    };

    @Override protected void onResume() {
        super.onResume();
        mapView.onResume();

        // Location restarts on every resume unless permission was refused before, so coming back
        // to the page brings a new fix and a new search.
        startLocation();

        UmengAnalyticsUtil.onPageStart(UmengAnalyticsUtil.PAGE_V5_SOORTSEARCH_DRUGSTORE);
        UmengAnalyticsUtil.PageResumeAnalytics(this);
        DxyAnalyticsUtil.PageAnalyticsStart(mContext, "app_p_v5_sortsearch_drugstore");
    }

    @Override protected void onPause() {
        super.onPause();
        mapView.onPause();

        // Pairs with the startLocation call in onResume.
        stopLocation();

        UmengAnalyticsUtil.onPageEnd(UmengAnalyticsUtil.PAGE_V5_SOORTSEARCH_DRUGSTORE);
        UmengAnalyticsUtil.PagePauseAnalytics(this);
        DxyAnalyticsUtil.PageAnalyticsEnd(mContext, "app_p_v5_sortsearch_drugstore");
    }

    @Override protected void onStop() {
        // The map view gets its stop and destroy calls before the activity's own.
        if (mapView != null) {
            mapView.onStop();
        }
        super.onStop();
    }

    @Override protected void onDestroy() {
        if (mapView != null) {
            mapView.onDestroy();
        }
        super.onDestroy();
    }
}
