/*
 * Opens the map activity with latitude and longitude as string extras, after location and storage
 * permissions were granted in @Before. It then polls the main looper until a marker appears or 50
 * passes run out. A positive latitude yields one marker with the map centred on it, and a latitude
 * not above zero yields none.
 */
package cn.sylatec.aspirin.feature.ui.activity.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import cn.sylatec.aspirin.feature.R;

import com.tencent.tencentmap.mapsdk.map.MapView;
import com.tencent.tencentmap.mapsdk.map.TencentMap;

/** core-12: a hospital's address on the map, once location is allowed. */
@RunWith(RobolectricTestRunner.class)
public class AspirinMapActivityTest {

  @Before
  public void allowLocation() {
    // Granted before any activity exists, so the permission request made at start succeeds.
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION,
        Manifest.permission.WRITE_EXTERNAL_STORAGE);
  }

  /**
   * Coordinates go in as strings, for example "30.5" and "114.3".
   */
  private static TencentMap open(String latitude, String longitude) throws Exception {
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), AspirinMapActivity.class)
        .putExtra("lat", latitude).putExtra("lng", longitude);
    AspirinMapActivity activity = Robolectric.buildActivity(AspirinMapActivity.class, intent).setup().get();
    TencentMap map = ((MapView) activity.findViewById(R.id.tencentMapView)).getMap();
    // The permission answer arrives through AndPermission's task on the main looper.
    for (int i = 0; i < 50 && map.getMarkers().isEmpty(); i++) {
      // Each pass runs queued main-looper tasks, then sleeps 20 ms. That is at most 50 passes,
      // about 1 s of sleep, and it ends early once a marker exists. The unmarked case always runs
      // all 50 passes.
      ShadowLooper.idleMainLooper();
      Thread.sleep(20);
    }
    return map;
  }

  @Test
  public void addressIsMarkedAndCentred() throws Exception {
    TencentMap map = open("30.5", "114.3");

    assertEquals(1, map.getMarkers().size());
    // A 1e-9 tolerance absorbs double rounding, since 30.5 parsed from text may not match bit for
    // bit.
    assertEquals(30.5, map.getMapCenter().getLatitude(), 1e-9);
    assertEquals(114.3, map.getMapCenter().getLongitude(), 1e-9);
  }

  @Test
  public void latitudeNotAboveZeroLeavesTheMapUnmarked() throws Exception {
    // -12.0 is not above zero, so no marker may appear even after the full wait.
    TencentMap map = open("-12.0", "114.3");

    assertTrue(map.getMarkers().isEmpty());
  }
}
