/*
 * Robolectric tests for the push receivers as the manifest registers them. Each test sends a real
 * broadcast limited to the app's package and idles the main looper so the receivers run. The tests
 * then check the unread-question flag, the sticky mode event and the activity a click starts.
 * Sticky events are removed after each test because the default EventBus outlives a single test.
 */
package cn.sylatec.android.aspirin.ui.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import cn.sylatec.android.aspirin.ui.activity.MainActivity;
import cn.sylatec.aspirin.feature.common.draft.AppPreferences;
import cn.sylatec.aspirin.model.ModeConfig;

/** Getui push as the push SDK hands it on: broadcasts to the manifest's receiver. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PushMessageReceiverTest {

  private final Application app = RuntimeEnvironment.getApplication();

  @After
  public void tearDown() {
    // The default EventBus is shared process-wide, so a sticky ModeConfig posted here would
    // otherwise be seen by later tests.
    EventBus.getDefault().removeAllStickyEvents();
  }

  private void broadcast(String action, String type) {
    // setPackage limits delivery to this app's receivers. Every push carries ID "77" and a
    // question URL.
    Intent intent = new Intent(action).setPackage(app.getPackageName())
        .putExtra("MESSAGE_TYPE", type).putExtra("ID", "77").putExtra("URL", "https://portal.example/question/77");
    app.sendBroadcast(intent);
    // Delivers the broadcast to the receivers before the caller asserts.
    ShadowLooper.idleMainLooper();
  }

  @Test
  public void anAnswerPushRaisesTheUnreadFlagAndItsClickOpensTheAppAtItsUrl() {
    // Type 51 raises the unread flag and posts a sticky ModeConfig that is enabled.
    broadcast("cn.sylatec.getui.push.RECEIVE_MESSAGE", "51");
    assertTrue(AppPreferences.hasNoViewedQuestion(app));
    assertTrue(EventBus.getDefault().getStickyEvent(ModeConfig.class).enabled);

    broadcast("cn.sylatec.getui.push.CLICK_MESSAGE", "51");
    // The click on the same push clears the flag it raised.
    assertFalse(AppPreferences.hasNoViewedQuestion(app));
    // The main screen when the app runs (as it does under the test), else the launcher.
    Intent started = shadowOf(app).getNextStartedActivity();
    assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
    // The push URL arrives as the started intent's data.
    assertEquals(Uri.parse("https://portal.example/question/77"), started.getData());
  }

  @Test
  public void otherPushTypesLeaveTheFlagAlone() {
    // Type 50 must leave the flag at its default of false.
    broadcast("cn.sylatec.getui.push.RECEIVE_MESSAGE", "50");
    assertFalse(AppPreferences.hasNoViewedQuestion(app));
  }
}
