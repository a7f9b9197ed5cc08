/*
 * Checks that the device code survives losing its in-memory copy, and that the app code and
 * version name match the test build.
 */
package cn.sylatec.library.basesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import cn.sylatec.library.Waits;

/** Device and app identity: one device code per install, kept on disk; app code from the manifest. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DXYBaseSDKTest {

  @Test
  public void theDeviceCodeStaysTheSameAfterTheProcessForgetsIt() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    String code = DXYBaseSDK.getDeviceCode(app);
    assertTrue(code.length() > 0 && code.length() <= 32);
    assertEquals(code, DXYBaseSDK.getDeviceCode(app));

    // Clearing the cached mUUID makes the next call fetch the code again; getting the same value
    // back shows the code was kept on disk.
    Waits.resetStatic(DXYBaseSDK.class, "mUUID");
    assertEquals(code, DXYBaseSDK.getDeviceCode(app));
    assertEquals("aspirin", DXYBaseSDK.getAppCode(app));
    assertEquals("1.0", DXYBaseSDK.getAppVersionName(app));
  }
}
