/*
 * Checks that StatEventLogger.onEvent hands StatService an event with its key-value property, read
 * back through getTrackedEvents under CoreTestRunner. The string form is the event name followed
 * by its properties in braces. The test expects the given channel=wechat and a cn=General property
 * the logger adds.
 */
package cn.sylatec.aspirin.analytics;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.tencent.stat.StatService;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import cn.sylatec.aspirin.testing.CoreTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** core-22: an analytics event reaches the MTA tracker with the app's common properties. */
@RunWith(CoreTestRunner.class)
@Config(application = Application.class)
public class StatEventLoggerTest {

  @Test
  public void eventCarriesItsPropertiesAndTheCategory() {
    StatEventLogger.onEvent(RuntimeEnvironment.getApplication(), "event_share_channel_click", "channel", "wechat");
    List<String> tracked = StatService.getTrackedEvents();
    // Takes the most recent entry, so events tracked earlier in the run do not affect the check.
    String last = tracked.get(tracked.size() - 1);
    assertTrue(last, last.startsWith("event_share_channel_click{"));
    assertTrue(last, last.contains("channel=wechat"));
    assertTrue(last, last.contains("cn=General"));
  }
}
