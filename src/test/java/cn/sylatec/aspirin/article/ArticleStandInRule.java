package cn.sylatec.aspirin.article;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;

import java.lang.reflect.Method;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import cn.sylatec.sso.v2.SSOManager;
import cn.sylatec.sso.v2.model.SSOUserBean;
import cn.sylatec.standin.StandInServer;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

/**
 * Runs the stand-in server for a test of the article, disease and search screens, points the app
 * at it, runs the app's io work at once so that idling the main looper delivers the results, and
 * hands ARouter the route tables (on a device its dex scan finds them; Robolectric has no dex).
 */
public class ArticleStandInRule extends ExternalResource {

  private static final String[] MODULES = {"article", "disease", "search", "feature", "aspirin", "app",
      "askdoctor", "doctor", "store", "lecture", "clovedoctor", "arouterapi"};

  public StandInServer server;

  @Override
  protected void before() throws IOException {
    server = new StandInServer(new File("stubs/cn/sylatec/standin/data"));
    System.setProperty("aspirin.server", server.start());
    RxJavaHooks.setOnIOScheduler(scheduler -> Schedulers.immediate());
    registerRouteTables();
  }

  private static void registerRouteTables() {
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
      // ARouter keeps the context of the first test's application; screens it starts belong to this one.
      java.lang.reflect.Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
      context.setAccessible(true);
      context.set(null, app);
      Method afterInit = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredMethod("afterInit");
      afterInit.setAccessible(true);
      afterInit.invoke(null);
    } catch (ReflectiveOperationException e) {
      throw new AssertionError(e);
    }
  }

  /** The intent ARouter builds for an activity route, with the given extras. */
  public static Intent intent(String path, Bundle extras) {
    Postcard postcard = ARouter.getInstance().build(path);
    if (extras != null) {
      postcard.with(extras);
    }
    LogisticsCenter.completion(postcard);
    return new Intent(RuntimeEnvironment.getApplication(), postcard.getDestination()).putExtras(postcard.getExtras());
  }

  /**
   * Opens the screen of a route as the app does: created, started, resumed and shown. Storage is
   * granted, as BaseSupportActivity.onResume asks for it.
   */
  @SuppressWarnings("unchecked")
  public static <T extends Activity> T open(String path, Bundle extras) {
    Intent intent = intent(path, extras);
    Class<T> type;
    try {
      type = (Class<T>) Class.forName(intent.getComponent().getClassName());
    } catch (ClassNotFoundException e) {
      throw new AssertionError(e);
    }
    org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication())
        .grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
    T activity = Robolectric.buildActivity(type, intent).setup().get();
    idle();
    return activity;
  }

  /**
   * The next screen the app started, waiting for it: ARouter runs its interceptors on its own
   * threads before it starts a route's screen from the main looper.
   */
  public static Intent nextStarted() {
    org.robolectric.shadows.ShadowApplication app = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication());
    long end = System.currentTimeMillis() + 5000;
    Intent next = app.getNextStartedActivity();
    while (next == null && System.currentTimeMillis() < end) {
      try {
        Thread.sleep(20);
      } catch (InterruptedException e) {
        throw new AssertionError(e);
      }
      idle();
      next = app.getNextStartedActivity();
    }
    return next;
  }

  /** The rows of a list screen's adapter. */
  public static java.util.List<?> rows(android.support.v7.widget.RecyclerView list) {
    return ((me.drakeet.multitype.MultiTypeAdapter) list.getAdapter()).getItems();
  }

  /** The rows of the given type, in order. */
  public static <T> java.util.List<T> rows(android.support.v7.widget.RecyclerView list, Class<T> type) {
    java.util.List<T> found = new java.util.ArrayList<>();
    for (Object row : rows(list)) {
      if (type.isInstance(row)) {
        found.add(type.cast(row));
      }
    }
    return found;
  }

  /** The first view of the given type in a view tree, depth first. */
  public static <T> T first(android.view.View root, Class<T> type) {
    if (type.isInstance(root)) {
      return type.cast(root);
    }
    if (root instanceof android.view.ViewGroup) {
      android.view.ViewGroup group = (android.view.ViewGroup) root;
      for (int i = 0; i < group.getChildCount(); i++) {
        T found = first(group.getChildAt(i), type);
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }

  /** Extras as a bundle: name, value, name, value... */
  public static Bundle extras(Object... pairs) {
    Bundle bundle = new Bundle();
    for (int i = 0; i < pairs.length; i += 2) {
      Object value = pairs[i + 1];
      if (value instanceof Integer) {
        bundle.putInt((String) pairs[i], (Integer) value);
      } else {
        bundle.putString((String) pairs[i], (String) value);
      }
    }
    return bundle;
  }

  @Override
  protected void after() {
    RxJavaHooks.reset();
    SSOManager.getInstance(RuntimeEnvironment.getApplication()).clearUserInfo();
    System.clearProperty("aspirin.server");
    server.shutdown();
  }

  /** Runs what is queued on the main looper. */
  public static void idle() {
    for (int i = 0; i < 5; i++) {
      ShadowLooper.idleMainLooper();
    }
  }

  /** Lets the screen's short delayed work run (a tenth of a second or two of the clock). */
  public static void settle() {
    org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
    idle();
  }

  /** Signs the demo user in on the server and keeps the session as the app's login does. */
  public void signIn() throws IOException {
    HttpURLConnection c = (HttpURLConnection) new URL(server.getBaseUrl() + "api/login/v2").openConnection();
    c.setRequestMethod("POST");
    c.setDoOutput(true);
    try (OutputStream out = c.getOutputStream()) {
      out.write("u=demo&p=demo1234".getBytes(StandardCharsets.UTF_8));
    }
    JsonObject reply;
    try (Scanner in = new Scanner(c.getInputStream(), "UTF-8")) {
      reply = new JsonParser().parse(in.useDelimiter("\\A").next()).getAsJsonObject();
    }
    SSOUserBean user = new com.google.gson.Gson().fromJson(reply, SSOUserBean.class);
    SSOManager.getInstance(RuntimeEnvironment.getApplication()).setUserInfo(user);
  }
}
