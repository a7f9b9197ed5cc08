/*
 * Checks PostcardListener, which takes over ARouter navigation for FRAGMENT routes.
 * loadRouteTables makes ARouter usable without running its init: it copies static state from the
 * internal _ARouter class into LogisticsCenter and ARouter, registers the generated route tables,
 * sets the init flags and then calls afterInit. A test must call it before building any postcard.
 * The first test hands a FRAGMENT postcard to onNavigation and polls for the activity started on
 * the main looper. The second shows activity routes returning false and createFragment building
 * the fragment with the postcard's extras.
 */
package cn.sylatec.android.aspirin.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import cn.sylatec.android.aspirin.userinfo.UserInfoCollectionFragment;
import cn.sylatec.aspirin.feature.ui.activity.SingleSupportFragmentActivity;

/** The hook that opens a FRAGMENT route in the single-fragment host instead of returning the fragment. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PostcardListenerTest {

  private final Application app = RuntimeEnvironment.getApplication();

  /**
   * Writes a static field by reflection, including private ones; passing null as the target means
   * only static fields can be set this way.
   */
  private static void setStatic(Class<?> type, String name, Object value) throws Exception {
    Field field = type.getDeclaredField(name);
    field.setAccessible(true);
    field.set(null, value);
  }

  /**
   * ARouter finds its tables by scanning the APK's dex files, which a test has not got; the
   * tables are registered the way ARouter's build plugin registers them.
   */
  private void loadRouteTables() throws Exception {
    // _ARouter holds the context, main handler, executor and logger that its init would have set
    // up; they are filled in here by hand.
    Class<?> inner = Class.forName("com.alibaba.android.arouter.launcher._ARouter");
    setStatic(inner, "mContext", app);
    setStatic(inner, "mHandler", new Handler(Looper.getMainLooper()));
    setStatic(LogisticsCenter.class, "mContext", app);
    Field executor = inner.getDeclaredField("executor");
    executor.setAccessible(true);
    // LogisticsCenter is given the very executor object _ARouter holds, so both use one pool.
    setStatic(LogisticsCenter.class, "executor", executor.get(null));
    Field logger = inner.getDeclaredField("logger");
    logger.setAccessible(true);
    // The public ARouter class gets the logger object _ARouter holds.
    ARouter.logger = (com.alibaba.android.arouter.facade.template.ILogger) logger.get(null);
    Method register = LogisticsCenter.class.getDeclaredMethod("register", String.class);
    register.setAccessible(true);
    // Each name becomes ARouter$$ followed by the entry. There are Root and Providers tables for
    // arouterapi, aspirin and feature; only feature also has an Interceptors table.
    for (String table : new String[]{"Root$$arouterapi", "Providers$$arouterapi", "Root$$aspirin",
        "Providers$$aspirin", "Root$$feature", "Providers$$feature", "Interceptors$$feature"}) {
      register.invoke(null, "com.alibaba.android.arouter.routes.ARouter$$" + table);
    }
    // Both flags are set because ARouter.getInstance checks its own hasInit, and the internal
    // class keeps a separate one.
    setStatic(inner, "hasInit", true);
    setStatic(ARouter.class, "hasInit", true);
    // afterInit runs last, once the tables and flags above are in place.
    Method afterInit = inner.getDeclaredMethod("afterInit");
    afterInit.setAccessible(true);
    afterInit.invoke(null);
  }

  /**
   * Polls up to 200 times with a 10 ms sleep, about two seconds, and returns null if nothing
   * started. Each round idles the main looper first so that a start posted to the main handler
   * gets to run.
   */
  private Intent waitForStart() throws InterruptedException {
    for (int i = 0; i < 200; i++) {
      ShadowLooper.idleMainLooper();
      Intent started = shadowOf(app).getNextStartedActivity();
      if (started != null) {
        return started;
      }
      Thread.sleep(10);
    }
    return null;
  }

  @Test
  public void aFragmentRouteOpensTheSingleFragmentHostWithItsClassAndExtras() throws Exception {
    loadRouteTables();
    Postcard postcard = ARouter.getInstance().build("/app/user/info/collection")
        .withString("startMainDataUriStr", "medapp://portal.example/x");

    // A true return means the listener handled the navigation itself instead of leaving it to
    // ARouter.
    assertTrue(PostcardListener.onNavigation(postcard, app, null));

    // The start happens on the main looper after onNavigation returns, so the test waits for it.
    Intent started = waitForStart();
    assertEquals(SingleSupportFragmentActivity.class.getName(), started.getComponent().getClassName());
    assertEquals(UserInfoCollectionFragment.class.getName(), started.getStringExtra("KEY_FRAGMENT_CLASS_NAME"));
    // Extras put on the postcard are passed through unchanged as extras of the host intent.
    assertEquals("medapp://portal.example/x", started.getStringExtra("startMainDataUriStr"));
  }

  @Test
  public void activityRoutesAndTheShortFormsAreLeftToARouter() throws Exception {
    loadRouteTables();
    assertFalse(PostcardListener.onNavigation(ARouter.getInstance().build("/app/setting"), app, null));
    // The two-argument overload also returns false for this path.
    assertFalse(PostcardListener.onNavigation(ARouter.getInstance().build("/app/fragment/message"), app));

    Postcard postcard = ARouter.getInstance().build("/app/user/info/collection").withString("k", "v");
    // completion fills in the route's destination from the registered tables before createFragment
    // reads the postcard; the extra "k" then shows up in the fragment's arguments.
    LogisticsCenter.completion(postcard);
    UserInfoCollectionFragment fragment = (UserInfoCollectionFragment) PostcardListener.createFragment(postcard);
    assertEquals("v", fragment.getArguments().getString("k"));
  }
}
