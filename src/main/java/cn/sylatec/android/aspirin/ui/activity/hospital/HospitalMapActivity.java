/*
 * Shows a Baidu map with a my-location overlay, a POI search and a dialog that lists hospitals.
 * onCreate reads the search radius from the session's chosen index, builds the title bar and list
 * dialog, and starts the BMapManager. It then sets up the map view, the POI search, a hidden popup
 * view and the location overlay. Location updates, the location dot and the compass are switched
 * on in onStart and off in onStop, and onDestroy releases the manager.
 */
package cn.sylatec.android.aspirin.ui.activity.hospital;

import android.app.Dialog;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.sylatec.android.aspirin.MyApplication;
import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.api.model.Hospital;
import cn.sylatec.android.aspirin.api.model.HospitalOverlay;
import cn.sylatec.android.aspirin.ui.adapter.HospitalAdapter;
import cn.sylatec.android.aspirin.ui.widget.TitleBar;
import cn.sylatec.sso.util.AppUtil;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.LocationListener;
import com.baidu.mapapi.MKPoiInfo;
import com.baidu.mapapi.MKSearch;
import com.baidu.mapapi.MKSearchListener;
import com.baidu.mapapi.MapActivity;
import com.baidu.mapapi.MapView;
import com.baidu.mapapi.MyLocationOverlay;
import com.baidu.mapapi.Overlay;

import java.util.ArrayList;
import java.util.List;

/**
 * 接近我的医院
 */
public class HospitalMapActivity extends MapActivity {
    HospitalOverlay overlay;
    MapView mapView;
    private BMapManager mapManager;
    private MyLocationOverlay locationOverlay;
    private LocationListener locationListener;
    GeoPoint center;
    MKSearch search;
    Location lastLocation;
    View overlayView;
    private TitleBar titleBar;
    /**
     * Set in onCreate from the map_radius string array at the index stored in the session manager,
     * so each array entry must parse as an integer.
     */
    int searchRadius = 0;
    /**
     * Holds POI results: onKeyDown passes it to convertToHospitals, which casts every element to
     * MKPoiInfo.
     */
    ArrayList hospitals;
    boolean autoLocate = true;
    ListView hospitalListView;
    HospitalAdapter hospitalAdapter;
    Dialog listDialog;
    private View rootView;

    Handler handler = new MapHandler(this);
    MKSearchListener searchListener = new MapSearchListener(this);

    /**
     * Copies each POI's address, phone, name and E6 coordinates into a new Hospital, keeping input
     * order. An element that is not an MKPoiInfo throws ClassCastException, and an empty list
     * gives an empty result.
     */
    private ArrayList convertToHospitals(List pois) {
        ArrayList result = new ArrayList();
        Hospital hospital;
        for (Object o : pois) {
            MKPoiInfo info = (MKPoiInfo) o;
            hospital = new Hospital();
            hospital.vicinity = info.address;
            hospital.formatted_phone_number = info.phoneNum;
            hospital.name = info.name;
            hospital.latitudeE6 = info.pt.getLatitudeE6();
            hospital.longitudeE6 = info.pt.getLongitudeE6();
            result.add(hospital);
        }
        return result;
    }

    private void initTitleBar() {
        rootView = findViewById(R.id.top_bar);
        titleBar = new TitleBar(this, rootView, false, true, true, false, getString(R.string.hospital_detail_right),
                null, null, R.drawable.icon_top_bar_map_btn, new TitleBarClickListener(this));
    }

    private AdapterView.OnItemClickListener itemClickListener = new HospitalItemClickListener(this);

    /**
     * Null-tolerant equality: two nulls are equal, and a null never equals a non-null string.
     */
    private boolean equalsSafe(String s1, String s2) {
        return s1 == null ? s2 == null : s1.equals(s2);
    }

    /**
     * Builds, without showing, the hospital list dialog anchored bottom-right at 4/5 of the
     * display width. Its height is the display height minus one and a half pois_button_bg heights
     * minus 3 pixels: a 1280-pixel display with an 80-pixel background gives 1280 - 120 - 3 =
     * 1157. It dims what is behind it by 0.25 and closes on an outside touch.
     */
    private void initHospitalDialog() {
        LayoutInflater inflater = LayoutInflater.from(this);
        View v = inflater.inflate(R.layout.hospital_list, null);
        hospitalListView = (ListView) v.findViewById(R.id.lv_hospital);
        hospitalListView.setOnItemClickListener(itemClickListener);
        Display display = getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        int height = display.getHeight();
        Resources res = getResources();
        Drawable drawableBg = res.getDrawable(R.drawable.pois_button_bg);
        int tempHeight = drawableBg.getIntrinsicHeight();
        listDialog = new Dialog(this, R.style.dialog_popup2);
        listDialog.setContentView(v);
        Window win = listDialog.getWindow();
        WindowManager.LayoutParams params = win.getAttributes();
        win.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
        params.width = width * 4 / 5;
        params.height = height - tempHeight * 3 / 2 - 3;
        params.dimAmount = 0.25f;
        win.setAttributes(params);
        listDialog.setCanceledOnTouchOutside(true);
        win.setWindowAnimations(R.style.dialog_popup_list_anim);
    }

    /**
     * A gps location better then b gps location
     *
     */
    protected boolean isBetterLocation(Location location, Location oldLocation) {
        if (oldLocation == null) {
            return true;
        }
        // Time decides first: a fix more than 30 seconds newer wins outright, and one more than 30
        // seconds older loses, whatever the accuracy.
        long timeDeltaMilles = location.getTime() - oldLocation.getTime();
        boolean isMuchNewer = timeDeltaMilles > 1000 * 30;
        boolean isSignificantlyOlder = timeDeltaMilles < -1000 * 30;
        boolean isNewer = timeDeltaMilles > 0;
        if (isMuchNewer) {
            return true;
        } else if (isSignificantlyOlder) {
            return false;
        }
        // getAccuracy is an error radius in metres, so a positive delta means the new fix is
        // worse. The int cast truncates, so 20.5 against 20.0 gives 0 and counts as equal
        // accuracy.
        int accuracyDelta = (int) (location.getAccuracy() - oldLocation.getAccuracy());
        boolean isSignificantlyLessAccurate = accuracyDelta > 0;
        boolean isMoreAccurate = accuracyDelta < 0;
        boolean isSignificantlyMoreAccurate = accuracyDelta > 200;
        boolean isFromSameProvider = equalsSafe(location.getProvider(), oldLocation.getProvider());
        // && binds tighter than ||, so this reads isMoreAccurate || (isNewer &&
        // !isSignificantlyLessAccurate). Any more accurate fix within the 30-second window wins,
        // as does a newer fix of equal accuracy.
        if (isMoreAccurate || isNewer && !isSignificantlyLessAccurate) {
            return true;
        } else if (isNewer && !isSignificantlyMoreAccurate && isFromSameProvider) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean isRouteDisplayed() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.map_layout);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        String[] radius = getResources().getStringArray(R.array.map_radius);
        searchRadius = Integer.parseInt(radius[MyApplication.sessionManager.getRadiusIndex()]);
        initTitleBar();
        initHospitalDialog();
        if (mapManager == null) {
            mapManager = new BMapManager(this);
            mapManager.init("YOUR_BAIDU_MAP_KEY", new MapInitListener(this));
        }
        mapManager.start();
        super.initMapActivity(mapManager);
        mapView = (MapView) findViewById(R.id.map);
        mapView.setBuiltInZoomControls(true);
        mapView.setDrawOverlayWhenZooming(true);
        mapView.getController().setZoom(16);
        search = new MKSearch();
        // Search results go to searchListener, which was created with this activity at
        // construction.
        search.init(mapManager, searchListener);
        overlayView = super.getLayoutInflater().inflate(R.layout.popup, null);
        // 51: aligned to the top left
        mapView.addView(overlayView, new MapView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, null, 51));
        // The popup starts hidden and is added to the map view's own children, not to its overlay
        // list.
        overlayView.setVisibility(View.GONE);
        locationOverlay = new MyLocationOverlay(this, mapView);
        List<Overlay> overlayList = mapView.getOverlays();
        overlayList.add(locationOverlay);
        locationListener = new LocationUpdateListener(this);
    }

    @Override
    protected void onDestroy() {
        // The null check and the nulling at the end make a second call skip cleanup. Listeners and
        // overlay features are switched off before the manager is stopped and destroyed.
        if (mapManager != null) {
            mapManager.getLocationManager().removeUpdates(locationListener);
            locationOverlay.disableMyLocation();
            locationOverlay.disableCompass();
            mapManager.stop();
            mapManager.destroy();
            mapManager = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        // The menu key is always consumed, even when nothing is shown. With no center set it does
        // nothing, and with a center but no results it shows a toast. Other keys go to the
        // superclass.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            if (center != null) {
                if (hospitals != null && hospitals.size() > 0) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("hospitals", convertToHospitals(hospitals));
                    bundle.putInt("latitude", center.getLatitudeE6());
                    bundle.putInt("longitude", center.getLongitudeE6());
                } else {
                    AppUtil.showToast(this, "暂无药店列表内容");
                }
            }
            result = true;
        }
        result = result ? result : super.onKeyDown(keyCode, event);
        return result;
    }

    @Override
    protected void onStart() {
        // Relies on onCreate having created mapManager; these registrations are undone in
        // onStop.
        mapManager.getLocationManager().requestLocationUpdates(locationListener);
        locationOverlay.enableMyLocation();
        locationOverlay.enableCompass();
        mapManager.start();
        super.onStart();
    }

    @Override
    protected void onStop() {
        mapManager.getLocationManager().removeUpdates(locationListener);
        locationOverlay.disableMyLocation();
        locationOverlay.disableCompass();
        super.onStop();
    }
}
