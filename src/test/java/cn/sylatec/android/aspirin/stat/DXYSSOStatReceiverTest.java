/*
 * Sends broadcasts limited to the app's own package, each carrying a statistics event id, and
 * checks StatService's list of tracked events. A broadcast with another action must leave the
 * list's size unchanged. The statistics action must add an entry that starts with the event id.
 */
package cn.sylatec.android.aspirin.stat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.tencent.stat.StatService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** Statistics events that the SSO screens broadcast reach the app's analytics. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DXYSSOStatReceiverTest {

  private final Application app = RuntimeEnvironment.getApplication();

  private void send(String action) {
    // setPackage keeps delivery to receivers in this app, and idling the main looper makes the
    // broadcast reach them before send returns.
    app.sendBroadcast(new Intent(action).setPackage(app.getPackageName())
        .putExtra("dxy_statics_event_id", "event_sso_login_click"));
    ShadowLooper.idleMainLooper();
  }

  @Test
  public void theStatisticsBroadcastIsTrackedAndOtherActionsAreNot() {
    // The size is read first and compared afterwards, so events tracked earlier in the run do not
    // matter.
    int before = StatService.getTrackedEvents().size();
    send("cn.sylatec.intent.action.OTHER");
    assertEquals(before, StatService.getTrackedEvents().size());

    send("cn.sylatec.intent.action.DXY_STATICS_ACTION");
    String last = StatService.getTrackedEvents().get(StatService.getTrackedEvents().size() - 1);
    // Only the newest entry is read, and only its start is checked.
    assertTrue(last.startsWith("event_sso_login_click"));
  }
}
