package cn.sylatec.aspirin.feature.ui.activity.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;

import com.tencent.mapsdk.raster.model.Marker;
import com.tencent.tencentmap.mapsdk.map.MapView;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import cn.sylatec.aspirin.feature.R;
import org.robolectric.RobolectricTestRunner;

/** core-12: the map of a place, with a marker once location may be used. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AspirinMapActivityTest {

  private Application app;

  @Before
  public void setUp() {
    app = RuntimeEnvironment.getApplication();
    shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE);
  }

  private List<Marker> markersFor(String lat, String lng) {
    android.app.Activity doctorPage = Robolectric.buildActivity(android.app.Activity.class).setup().get();
    AspirinMapActivity.start(doctorPage, lat, lng);
    Intent started = shadowOf(doctorPage).getNextStartedActivity();
    AspirinMapActivity map = Robolectric.buildActivity(AspirinMapActivity.class, started).setup().get();
    ShadowLooper.idleMainLooper();
    return ((MapView) map.findViewById(R.id.tencentMapView)).getMap().getMarkers();
  }

  @Test
  public void markerStandsOnTheGivenPlace() {
    List<Marker> markers = markersFor("31.2304", "121.4737");
    assertEquals(1, markers.size());
    assertEquals(31.2304, markers.get(0).getPosition().getLatitude(), 1e-9);
    assertEquals(121.4737, markers.get(0).getPosition().getLongitude(), 1e-9);
  }

  @Test
  public void noPlaceFallsBackToTheDefaultOneAndASouthernPlaceGetsNoMarker() {
    List<Marker> markers = markersFor(null, "");
    assertEquals(30.239409, markers.get(0).getPosition().getLatitude(), 1e-9);
    assertTrue(markersFor("-33.86", "151.2").isEmpty());
  }
}
