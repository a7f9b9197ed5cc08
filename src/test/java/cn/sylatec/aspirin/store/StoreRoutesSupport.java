package cn.sylatec.aspirin.store;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.concurrent.Callable;

import cn.sylatec.standin.StandInServer;

/**
 * Base of the store and course screen tests: the stand-in server, ARouter with the app's route
 * tables (on a device the dex scan finds them; Robolectric has no dex files), screens opened by
 * their routes, and waiting for the answers that arrive on the main looper.
 */
public abstract class StoreRoutesSupport {

  private static final String[] MODULES = {"store", "lecture", "feature", "askdoctor", "aspirin", "app",
      "article", "disease", "doctor", "search", "clovedoctor", "arouterapi"};

  protected StandInServer server;

  @Before
  public void startServer() throws Exception {
    server = new StandInServer(new File("stubs/cn/sylatec/standin/data"));
    System.setProperty("aspirin.server", server.start());
    registerTables();
  }

  @After
  public void stopServer() {
    System.clearProperty("aspirin.server");
    server.shutdown();
  }

  /** Hands ARouter every route, provider and interceptor table that the build holds. */
  static void registerTables() {
    Application app = RuntimeEnvironment.getApplication();
    try {
      ARouter.getInstance().build("/");
    } catch (RuntimeException notYet) {
      ARouter.init(app);
    }
    try {
      Method register = LogisticsCenter.class.getDeclaredMethod("register", String.class);
      register.setAccessible(true);
      for (String module : MODULES) {
        for (String kind : new String[] {"Root", "Providers", "Interceptors"}) {
          String name = "com.alibaba.android.arouter.routes.ARouter$$" + kind + "$$" + module;
          try {
            Class.forName(name);
          } catch (ClassNotFoundException | LinkageError notBuilt) {
            continue;
          }
          register.invoke(null, name);
        }
      }
      Method afterInit = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredMethod("afterInit");
      afterInit.setAccessible(true);
      afterInit.invoke(null);
      // ARouter keeps the Application of its first init in statics; each test has a new one.
      setStatic("com.alibaba.android.arouter.launcher._ARouter", "mContext", app);
      setStatic("com.alibaba.android.arouter.core.LogisticsCenter", "mContext", app);
      Field interceptors = Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredField("interceptors");
      interceptors.setAccessible(true);
      // A copy: ARouter may still be adding them on its own thread.
      for (Object interceptor : new java.util.ArrayList<>((java.util.List<?>) interceptors.get(null))) {
        ((com.alibaba.android.arouter.facade.template.IInterceptor) interceptor).init(app);
      }
    } catch (ReflectiveOperationException e) {
      throw new AssertionError(e);
    }
  }

  private static void setStatic(String type, String name, Object value) throws ReflectiveOperationException {
    Field field = Class.forName(type).getDeclaredField(name);
    field.setAccessible(true);
    field.set(null, value);
  }

  /** The intent ARouter builds for an activity route, with the given extras. */
  protected static Intent intent(String path, Bundle extras) {
    Postcard postcard = ARouter.getInstance().build(path);
    if (extras != null) {
      postcard.with(extras);
    }
    LogisticsCenter.completion(postcard);
    return new Intent(RuntimeEnvironment.getApplication(), postcard.getDestination())
        .putExtras(postcard.getExtras());
  }

  /**
   * Opens the screen of a route up to the point where it shows (created, started, visible). The
   * resume step is left out: BaseSupportActivity.onResume asks AndPermission for storage, and the
   * served AndPermission 2.0.2 is built for AndroidX.
   */
  @SuppressWarnings("unchecked")
  protected static <T extends Activity> T open(String path, Bundle extras) {
    return open(intent(path, extras));
  }

  /** Opens the screen an intent names, as {@link #open(String, Bundle)} does. */
  protected static <T extends Activity> T open(Intent intent) {
    Class<T> type = classOf(intent);
    T activity = Robolectric.buildActivity(type, intent).create().start().postCreate(null).visible().get();
    ShadowLooper.idleMainLooper();
    return activity;
  }

  @SuppressWarnings("unchecked")
  private static <T> Class<T> classOf(Intent intent) {
    try {
      return (Class<T>) Class.forName(intent.getComponent().getClassName());
    } catch (ClassNotFoundException e) {
      throw new AssertionError(e);
    }
  }

  /** Runs the main looper until the condition holds (answers come from the server thread). */
  protected static void waitUntil(String what, Callable<Boolean> condition) {
    long end = System.currentTimeMillis() + 10000;
    try {
      while (true) {
        ShadowLooper.idleMainLooper();
        if (Boolean.TRUE.equals(condition.call())) {
          return;
        }
        if (System.currentTimeMillis() > end) {
          throw new AssertionError("timed out waiting for " + what + " (last toast: "
              + org.robolectric.shadows.ShadowToast.getTextOfLatestToast() + ")");
        }
        Thread.sleep(20);
      }
    } catch (RuntimeException | AssertionError e) {
      throw e;
    } catch (Exception e) {
      throw new AssertionError(e);
    }
  }

  /** The next activity the app started (ARouter starts them on the application context). */
  protected static Intent waitForStarted(String what) {
    final Intent[] found = new Intent[1];
    waitUntil(what, () -> {
      found[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
      return found[0] != null;
    });
    return found[0];
  }

  protected static Intent waitForStarted(final Activity from, String what) {
    final Intent[] found = new Intent[1];
    waitUntil(what, () -> {
      found[0] = shadowOf(from).getNextStartedActivity();
      if (found[0] == null) {
        found[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
      }
      return found[0] != null;
    });
    return found[0];
  }

  /** A private field of a screen, for state that no view shows. */
  @SuppressWarnings("unchecked")
  protected static <T> T field(Object owner, String name) {
    for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
      try {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return (T) f.get(owner);
      } catch (NoSuchFieldException e) {
        // look further up
      } catch (IllegalAccessException e) {
        throw new AssertionError(e);
      }
    }
    throw new AssertionError("no field " + name);
  }

  /** The first item of a GET answer of the stand-in server (what the server now holds). */
  protected com.google.gson.JsonObject get(String path) {
    try {
      okhttp3.Response response = new okhttp3.OkHttpClient().newCall(
          new okhttp3.Request.Builder().url(server.getBaseUrl() + path).build()).execute();
      com.google.gson.JsonObject reply = new com.google.gson.JsonParser().parse(response.body().string()).getAsJsonObject();
      if (!reply.get("success").getAsBoolean()) {
        return null;
      }
      return reply.getAsJsonObject("data").getAsJsonArray("items").get(0).getAsJsonObject();
    } catch (java.io.IOException e) {
      throw new AssertionError(e);
    }
  }

  /** The clickable view (or its clickable parent) that shows the text. */
  protected static android.view.View clickableWithText(android.view.View root, String text) {
    if (root instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) root).getText())) {
      android.view.View v = root;
      while (v != null && !v.hasOnClickListeners()) {
        v = v.getParent() instanceof android.view.View ? (android.view.View) v.getParent() : null;
      }
      return v;
    }
    if (root instanceof android.view.ViewGroup) {
      android.view.ViewGroup group = (android.view.ViewGroup) root;
      for (int i = 0; i < group.getChildCount(); i++) {
        android.view.View found = clickableWithText(group.getChildAt(i), text);
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }

  /** A form POST to the stand-in server (to set up what a test needs). */
  protected void post(String path, String form) {
    try {
      new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url(server.getBaseUrl() + path)
          .post(okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/x-www-form-urlencoded"), form))
          .build()).execute().close();
    } catch (java.io.IOException e) {
      throw new AssertionError(e);
    }
  }

  protected static int itemCount(android.support.v7.widget.RecyclerView list) {
    return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
  }

  /**
   * Pays the order of a pay screen's intent by Alipay as the signed-in demo user, as the pay sheet
   * does; the Alipay stand-in answers unpaid (its toast).
   */
  protected void payByAlipay(Intent payment) throws Exception {
    cn.sylatec.aspirin.testing.CoreTestSupport.signIn(server);
    // The pay API keeps the base URL it was made with; this test's server is a new one.
    cn.sylatec.aspirin.net.api.ServiceApi.getInstance().init(RuntimeEnvironment.getApplication(),
        cn.sylatec.aspirin.AppGlobals.getTracker());
    android.content.pm.ResolveInfo alipay = new android.content.pm.ResolveInfo();
    alipay.activityInfo = new android.content.pm.ActivityInfo();
    alipay.activityInfo.packageName = "com.eg.android.AlipayGphone";
    alipay.activityInfo.name = "com.alipay.mobile.quinox.SchemeLauncherActivity";
    shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
        new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("alipays://platformapi/startApp")), alipay);
    cn.sylatec.aspirin.feature.ui.activity.UnifiedPayActivity sheet = Robolectric.buildActivity(
        cn.sylatec.aspirin.feature.ui.activity.UnifiedPayActivity.class, payment).setup().get();
    // A tap on the pay sheet right after the order's own is a second tap to ClickThrottle.
    cn.sylatec.aspirin.testing.CoreTestSupport.forgetTaps();
    ((android.support.v4.app.DialogFragment) sheet.getSupportFragmentManager().findFragmentByTag("PayDialogFragment"))
        .getDialog().findViewById(cn.sylatec.aspirin.feature.R.id.tv_go_pay).performClick();
    waitUntil("the unpaid answer", () -> "支付宝支付不可用".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
  }
}
