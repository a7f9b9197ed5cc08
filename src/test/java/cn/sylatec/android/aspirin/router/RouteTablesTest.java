/*
 * Checks the generated ARouter route tables and the host screen for FRAGMENT routes, with no
 * reflection setup in this class. The first test loads every module's Root table into a map of
 * groups, loads each group's paths and checks that ARouter completion resolves each path to the
 * destination the table lists. The second test navigates to a FRAGMENT route and waits for
 * SingleSupportFragmentActivity to be started with the fragment class and extras, then builds that
 * host and checks which fragment it shows. The third shows the host finishing when the class name
 * in its intent cannot be found.
 */
package cn.sylatec.android.aspirin.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import cn.sylatec.aspirin.feature.ui.activity.SingleSupportFragmentActivity;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;
import com.alibaba.android.arouter.launcher.ARouter;

/** The route tables as the Application registers them, and the FRAGMENT-route hook. */
@RunWith(RobolectricTestRunner.class)
public class RouteTablesTest {

  /**
   * Ten module names; each one completes the class name ARouter$$Root$$ plus the module.
   */
  private static final String[] MODULES = {"aspirin", "article", "askdoctor", "clovedoctor", "disease",
      "doctor", "feature", "lecture", "search", "store"};

  @Test
  public void everyPathOfEveryModuleResolvesToItsTarget() throws Exception {
    // Maps a group name to its group table class; each module's Root adds its own groups to this
    // one map.
    Map<String, Class<? extends IRouteGroup>> groups = new HashMap<>();
    for (String module : MODULES) {
      ((IRouteRoot) Class.forName("com.alibaba.android.arouter.routes.ARouter$$Root$$" + module)
          .newInstance()).loadInto(groups);
    }
    // Eleven group names are required. "app" and "dialog" are not module names, so groups do not
    // map one to one onto modules, and containsAll lets further groups exist.
    assertTrue(groups.keySet().containsAll(Arrays.asList("app", "article", "askdoctor", "clovedoctor",
        "disease", "doctor", "dialog", "feature", "lecture", "search", "store")));
    for (Class<? extends IRouteGroup> table : groups.values()) {
      Map<String, RouteMeta> atlas = new HashMap<>();
      table.newInstance().loadInto(atlas);
      for (Map.Entry<String, RouteMeta> route : atlas.entrySet()) {
        // Each path is built and completed the way a real navigation would be; the path is used as
        // the failure message.
        Postcard postcard = ARouter.getInstance().build(route.getKey());
        LogisticsCenter.completion(postcard);
        assertEquals(route.getKey(), route.getValue().getDestination(), postcard.getDestination());
      }
    }
  }

  @Test
  public void fragmentRouteOpensInTheFragmentHost() throws InterruptedException {
    Activity from = Robolectric.buildActivity(Activity.class).setup().get();

    ARouter.getInstance().build("/feature/fragment/feedback").withString("from", "test").navigation(from);

    // Interceptors run on ARouter's executor; the screen starts on the main thread afterwards.
    Intent host = null;
    // Up to 50 rounds of 20 ms, about one second. If nothing starts, host stays null and the
    // assertions below fail with a NullPointerException.
    for (int i = 0; i < 50 && host == null; i++) {
      ShadowLooper.idleMainLooper();
      host = shadowOf(from).getNextStartedActivity();
      if (host == null) {
        Thread.sleep(20);
      }
    }
    assertEquals(SingleSupportFragmentActivity.class.getName(), host.getComponent().getClassName());
    assertEquals("cn.sylatec.aspirin.feature.ui.dialog.FeedbackFragment",
        host.getStringExtra("KEY_FRAGMENT_CLASS_NAME"));
    assertEquals("test", host.getStringExtra("from"));

    // The host is built from the exact intent that was started, so it reads the same
    // KEY_FRAGMENT_CLASS_NAME extra.
    SingleSupportFragmentActivity shown = Robolectric.buildActivity(SingleSupportFragmentActivity.class, host).setup().get();
    Fragment fragment = shown.getSupportFragmentManager().getFragments().get(0);
    assertEquals(host.getStringExtra("KEY_FRAGMENT_CLASS_NAME"), fragment.getClass().getName());
  }

  @Test
  public void fragmentHostWithAnUnknownClassCloses() {
    Intent intent = new Intent().putExtra("KEY_FRAGMENT_CLASS_NAME", "cn.sylatec.NoSuchFragment");

    // Only create runs; the host is already finishing at that point because the named class is not
    // found.
    SingleSupportFragmentActivity host = Robolectric.buildActivity(SingleSupportFragmentActivity.class, intent).create().get();

    assertTrue(host.isFinishing());
  }
}
