package cn.sylatec.library.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.sylatec.library.Waits;

/**
 * City location after the permission step (requestLocation's permission request needs AndPermission 2's
 * androidx.core at run time, which the build does not serve): the location SDK is asked once and the
 * callback answers once.
 */
@RunWith(RobolectricTestRunner.class)
// The location SDK's classes carry no stack map frames; instrumenting them lets Robolectric add them.
@Config(application = android.app.Application.class, instrumentedPackages = "com.tencent.map.geolocation")
public class LocationHelperTest {

  @Test
  public void theLocationSdkIsAskedAndTheCallbackAnswersOnceWithNothingCachedWithoutAFix() throws Exception {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION);
    final List<String> answers = new ArrayList<>();
    LocationHelper.getInstance().startLocation(activity,
        new LocationCallback() {
          @Override
          public void onLocationResult(String city, String latLng) {
            answers.add(city + "|" + latLng);
          }
        });
    assertTrue(Waits.until(() -> !answers.isEmpty(), 3000));
    Thread.sleep(200);
    assertEquals(1, answers.size());
    // no fix here: nothing is cached, so the next caller asks again
    assertEquals("|", answers.get(0));
    assertEquals("", LocationHelper.getInstance().getCity());
  }
}
