/*
 * Starts MapActivity with a title and a search keyword, with the location and storage permissions
 * granted, then hands it a location fix through its private locationListener field. The fix is a
 * dynamic Proxy of TencentLocation that answers latitude, longitude and city and returns 0 or null
 * for anything else. The test then polls until the place list fills, and checks that the map holds
 * one marker per listed place plus one for the device.
 */
package cn.sylatec.aspirin.clovedoctor.ui.activity.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.sylatec.aspirin.askdoctor.AskTestSupport;
import cn.sylatec.aspirin.clovedoctor.R;

import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.tencentmap.mapsdk.map.MapView;

/** ASK-33: nearby pharmacies for the keyword around the device's position, as markers and a list. */
@RunWith(RobolectricTestRunner.class)
public class MapActivityTest {

  @Before
  public void setUp() throws Exception {
    AskTestSupport.start();
    // Granted before the activity is built, so the screen starts with these permissions already
    // held.
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION,
        Manifest.permission.WRITE_EXTERNAL_STORAGE);
  }

  @After
  public void tearDown() {
    AskTestSupport.stop();
  }

  @Test
  public void fixOfTheDeviceShowsTheNearbyPlacesOfTheKeyword() throws Exception {
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), MapActivity.class)
        .putExtra("page_title", "附近药店").putExtra("search_keyword", "药店");
    MapActivity activity = Robolectric.buildActivity(MapActivity.class, intent).setup().get();
    AskTestSupport.idle();

    // The device's location fix, as the location SDK hands it to the screen's listener.
    TencentLocation fix = (TencentLocation) Proxy.newProxyInstance(TencentLocation.class.getClassLoader(),
        new Class<?>[]{TencentLocation.class}, (proxy, method, args) -> {
          switch (method.getName()) {
            case "getLatitude": return 39.90;
            case "getLongitude": return 116.40;
            case "getCity": return "北京市";
            // Any other getter gets 0 if its return type is primitive, otherwise null.
            default: return method.getReturnType().isPrimitive() ? 0 : null;
          }
        });
    // The listener field is private, so reflection reads the screen's own listener to hand it the
    // fix.
    Field listener = MapActivity.class.getDeclaredField("locationListener");
    listener.setAccessible(true);
    ((TencentLocationListener) listener.get(activity)).onLocationChanged(fix, 0, "");

    RecyclerView list = activity.findViewById(R.id.rv_map_list);
    // Polls up to 100 times with 20 ms sleeps, about two seconds, running AskTestSupport.idle each
    // time; it leaves early once the adapter exists and has items.
    for (int i = 0; i < 100 && (list.getAdapter() == null || list.getAdapter().getItemCount() == 0); i++) {
      Thread.sleep(20);
      AskTestSupport.idle();
    }
    assertTrue(list.getAdapter().getItemCount() > 0);
    // getMarkers counts every marker on the map, so the device's own marker makes it one more than
    // the list.
    MapView map = activity.findViewById(R.id.mapView);
    // One marker per place, and the device's own.
    assertEquals(list.getAdapter().getItemCount() + 1, map.getMap().getMarkers().size());
  }
}
