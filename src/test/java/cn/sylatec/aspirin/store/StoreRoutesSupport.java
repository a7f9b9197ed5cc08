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
    ARouter.openLog();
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
    } catch (ReflectiveOperationException e) {
      throw new AssertionError(e);
    }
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
    Intent intent = intent(path, extras);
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
          throw new AssertionError("timed out waiting for " + what);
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

  protected static int itemCount(android.support.v7.widget.RecyclerView list) {
    return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
  }
}
