/*
 * Drives the map screen under Robolectric against a server started before each test and stopped
 * after it, so the place search the screen makes after a location result is answered by that
 * server. The located helper grants the location permissions and builds the activity from its
 * calling intent. It then reaches the private locationListener by reflection and feeds it a
 * dynamic-proxy TencentLocation, the way the SDK's callback would. The tests wait on the list
 * adapter or on view visibility, because the search answer arrives asynchronously, and they read
 * markers, toasts and started intents through Robolectric shadows.
 */
package cn.sylatec.android.aspirin.ui.activity.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.tencentmap.mapsdk.map.MapView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;

import cn.sylatec.android.aspirin.OldTestSupport;
import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.ui.activity.OldScreens;
import cn.sylatec.standin.StandInServer;

/** APPUI-20 pharmacy map: the device's fix finds the places of the keyword nearby, as markers and a list. */
@RunWith(RobolectricTestRunner.class)
public class MapActivityTest {

    /**
     * Grants and installed packages set on this application's shadow apply to every activity built
     * later in the same test.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * A new server is started in each setUp; the failure test shuts it down partway through, so
     * later searches in that test cannot reach it.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = OldScreens.startServer();
    }

    @After
    public void tearDown() {
        OldScreens.stopServer(server);
    }

    /** Starts the map as the toolbox does and hands it a fix, as the location SDK does. */
    private MapActivity located(int error) throws Exception {
        // Both permissions are granted before setup. As the last test shows, without them the
        // activity asks for permissions instead.
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
        MapActivity map = Robolectric.buildActivity(MapActivity.class,
                MapActivity.getCallingIntent(app, "附近药店", "药店")).setup().get();
        // The proxy answers only latitude, longitude and city. Every other method returns 0 when
        // its return type is primitive and null otherwise, because a null from a
        // primitive-returning proxy method fails on unboxing.
        TencentLocation fix = (TencentLocation) Proxy.newProxyInstance(TencentLocation.class.getClassLoader(),
                new Class<?>[]{TencentLocation.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getLatitude": return 39.90;
                        case "getLongitude": return 116.40;
                        case "getCity": return "北京市";
                        default: return method.getReturnType().isPrimitive() ? 0 : null;
                    }
                });
        // The listener is a private field, so reflection is the only way to deliver a result here.
        // Renaming the field makes this lookup throw NoSuchFieldException. The error argument is
        // passed through unchanged, so ERROR_OK gives the success path and any other code gives
        // the failure path.
        Field listener = MapActivity.class.getDeclaredField("locationListener");
        listener.setAccessible(true);
        ((TencentLocationListener) listener.get(map)).onLocationChanged(fix, error, "");
        return map;
    }

    @Test
    public void theFixShowsTheNearbyPharmaciesAsRowsAndMarkers() throws Exception {
        MapActivity map = located(TencentLocation.ERROR_OK);
        final RecyclerView list = map.findViewById(R.id.rv_map_list);
        // The adapter is set only once the search answer has arrived, so the test polls for it
        // before reading any rows.
        OldTestSupport.waitFor(() -> list.getAdapter() != null);

        // The server answers exactly one place, so exactly one row is expected.
        assertEquals(1, list.getAdapter().getItemCount());
        View row = OldScreens.row(list, 0);
        assertEquals("示例大药房", ((TextView) row.findViewById(R.id.tv_item_name)).getText().toString());
        // The address is shown from after the city.
        assertEquals("朝阳区示例路1号", ((TextView) row.findViewById(R.id.tv_item_address)).getText().toString());
        // One marker for the place and one for the device.
        assertEquals(2, ((MapView) map.findViewById(R.id.mapView)).getMap().getMarkers().size());
        // The loading layout must be hidden once results are on screen.
        assertEquals(View.GONE, map.findViewById(R.id.ll_load).getVisibility());
        // The first argument of getCallingIntent is the title, and it must appear somewhere in the
        // window's text.
        assertTrue(OldScreens.texts(map.getWindow().getDecorView()).contains("附近药店"));
    }

    @Test
    public void aRowCentresTheMapCallsAndRoutesWithTheOneMapAppThereIs() throws Exception {
        MapActivity map = located(TencentLocation.ERROR_OK);
        final RecyclerView list = map.findViewById(R.id.rv_map_list);
        OldTestSupport.waitFor(() -> list.getAdapter() != null);
        View row = OldScreens.row(list, 0);

        // After the row click, the centre latitude is 39.91, not the device's 39.90, so the map
        // has moved to the place. Zoom level 17 is checked along with it.
        row.performClick();
        MapView mapView = map.findViewById(R.id.mapView);
        assertEquals(17, mapView.getMap().getZoomLevel());
        assertEquals(39.91, mapView.getMap().getMapCenter().getLatitude(), 1e-6);

        row.findViewById(R.id.iv_item_phone).performClick();
        // getNextStartedActivity takes intents in the order they were started, so this is the dial
        // intent. ACTION_DIAL only opens the dialler with the number and needs no call permission.
        Intent dial = Shadows.shadowOf(map).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:010-00000001", dial.getDataString());

        // No map app: the screen says so.
        row.findViewById(R.id.iv_item_navigation).performClick();
        // No map app is installed in Robolectric's package manager at this point, so the
        // navigation click ends in a toast.
        assertEquals(map.getString(R.string.no_map_app), ShadowToast.getTextOfLatestToast());
        // Only Tencent Map: the walking route opens in it at once.
        PackageInfo tencentMap = new PackageInfo();
        tencentMap.packageName = "com.tencent.map";
        // Adding a PackageInfo with this package name to the shadow package manager is enough for
        // the screen to find the app on the next click.
        Shadows.shadowOf(app.getPackageManager()).installPackage(tencentMap);
        row.findViewById(R.id.iv_item_navigation).performClick();
        // The dial intent was already taken, so the next started activity is the route intent.
        Intent route = Shadows.shadowOf(map).getNextStartedActivity();
        assertEquals("com.tencent.map", route.getPackage());
        assertTrue(route.getDataString().startsWith("qqmap://map/routeplan?type=walk"));
        // The route URI carries the walking type, the place name and coordinates that begin with
        // 39.9.
        assertTrue(route.getDataString().contains("&to=示例大药房&tocoord=39.9"));
    }

    @Test
    public void aFailedFixOrSearchIsShownAndWithoutPermissionItAsksFirst() throws Exception {
        MapActivity map = located(1);
        // The toast is read at once, with no wait, so it was shown during the failed-location
        // callback itself.
        assertEquals("定位失败", ShadowToast.getTextOfLatestToast());

        // With the server down, the search made after the next successful location fails. The
        // screen must then hide the list and the loading layout and show the empty layout.
        server.shutdown();
        final MapActivity offline = located(TencentLocation.ERROR_OK);
        OldTestSupport.waitFor(() -> offline.findViewById(R.id.rv_map_list).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, offline.findViewById(R.id.ll_null).getVisibility());
        assertEquals(View.GONE, offline.findViewById(R.id.ll_load).getVisibility());

        Shadows.shadowOf(app).denyPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
        // This third activity is built after both permissions are denied, so its setup requests
        // them instead of locating.
        MapActivity asking = Robolectric.buildActivity(MapActivity.class,
                MapActivity.getCallingIntent(app, "附近药店", "药店")).setup().get();
        // The activity requests with code 1, and the manual callback below must use the same code.
        assertEquals(1, Shadows.shadowOf(asking).getLastRequestedPermission().requestCode);
        // Robolectric does not answer permission requests by itself, so the test calls the result
        // callback directly with a denial. A dialog must then be showing.
        asking.onRequestPermissionsResult(1, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{android.content.pm.PackageManager.PERMISSION_DENIED});
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
