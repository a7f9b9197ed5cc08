package cn.sylatec.aspirin.askdoctor;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.Postcard;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.lang.reflect.Method;
import java.util.concurrent.Callable;

import cn.sylatec.aspirin.AppGlobals;
import cn.sylatec.aspirin.testing.CoreTestSupport;
import cn.sylatec.sso.v2.SSOManager;
import cn.sylatec.sso.v2.model.SSOUserBean;
import cn.sylatec.standin.StandInServer;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import rx.android.plugins.RxAndroidPlugins;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

/**
 * What the ask-a-doctor tests share: the stand-in server (one per test class loader, because the
 * app's API clients are singletons that keep the base URL they were made with), a signed-in user,
 * the route tables (ARouter finds them by scanning dex files, which Robolectric has not, so they
 * are registered as ARouter's register plugin would) and RxJava run in place.
 */
public final class AskTestSupport {

  private static final String[] TABLES = {"Root$$arouterapi", "Providers$$arouterapi",
      "Root$$askdoctor", "Root$$clovedoctor", "Root$$doctor", "Root$$feature", "Providers$$feature",
      "Interceptors$$feature", "Root$$aspirin", "Root$$search", "Root$$article", "Root$$store", "Root$$disease"};

  private static StandInServer server;

  private AskTestSupport() {
  }

  /** Starts the shared server once, points the app at it and runs RxJava's work in place. */
  public static synchronized StandInServer start() throws Exception {
    if (server == null) {
      server = new StandInServer(new File("stubs/cn/sylatec/standin/data"));
      server.start();
      Runtime.getRuntime().addShutdownHook(new Thread(server::shutdown));
    }
    // Each test starts from the data files again: what earlier tests posted is dropped.
    java.lang.reflect.Field collections = StandInServer.class.getDeclaredField("collections");
    collections.setAccessible(true);
    synchronized (server) {
      ((java.util.Map<?, ?>) collections.get(server)).clear();
    }
    System.setProperty("aspirin.server", server.getBaseUrl());
    Application app = RuntimeEnvironment.getApplication();
    AppGlobals.setAppContext(app);
    cn.sylatec.aspirin.util.ToastUtils.setContext(app);
    RxJavaHooks.setOnIOScheduler(s -> Schedulers.immediate());
    return server;
  }

  public static void stop() {
    System.clearProperty("aspirin.server");
    SSOManager.getInstance(RuntimeEnvironment.getApplication()).clearUserInfo();
    RxJavaHooks.reset();
    RxAndroidPlugins.getInstance().reset();
  }

  /** Signs the demo user in at the stand-in SSO server and keeps the session as the SSO SDK does. */
  public static void signIn() throws Exception {
    Request request = new Request.Builder().url(server.getBaseUrl() + "api/login/v2")
        .post(new FormBody.Builder().add("u", "demo").add("p", "demo1234").build()).build();
    try (Response response = new OkHttpClient().newCall(request).execute()) {
      JsonObject reply = new JsonParser().parse(response.body().string()).getAsJsonObject();
      SSOUserBean user = new SSOUserBean();
      user.token = reply.get("token").getAsString();
      user.username = reply.get("username").getAsString();
      user.nickname = reply.get("nickname").getAsString();
      user.phone = reply.get("phone").getAsString();
      SSOManager.getInstance(RuntimeEnvironment.getApplication()).setUserInfo(user);
    }
  }

  /** Registers the route tables that are in the build and starts ARouter. */
  public static void routes() throws Exception {
    Method register = LogisticsCenter.class.getDeclaredMethod("register", String.class);
    register.setAccessible(true);
    for (String table : TABLES) {
      String name = "com.alibaba.android.arouter.routes.ARouter$$" + table;
      try {
        Class.forName(name);
      } catch (ClassNotFoundException e) {
        continue;
      }
      register.invoke(null, name);
    }
    Application app = RuntimeEnvironment.getApplication();
    ARouter.init(app);
    // ARouter keeps the Application it first started with; routes without a context start their
    // screen from it, so hand it this test's Application.
    java.lang.reflect.Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter")
        .getDeclaredField("mContext");
    context.setAccessible(true);
    boolean startedNow = context.get(null) == app;
    context.set(null, app);
    // When ARouter first started before these tables were registered (an earlier test's
    // Application), it found no interceptor service: look it up now, as its start does.
    Class<?> internal = Class.forName("com.alibaba.android.arouter.launcher._ARouter");
    java.lang.reflect.Field service = internal.getDeclaredField("interceptorService");
    service.setAccessible(true);
    if (service.get(null) == null) {
      // The lookup makes the service, which makes the interceptors, unless an earlier test made it.
      java.lang.reflect.Field providers = Class.forName("com.alibaba.android.arouter.core.Warehouse")
          .getDeclaredField("providers");
      providers.setAccessible(true);
      startedNow |= !((java.util.Map<?, ?>) providers.get(null))
          .containsKey(com.alibaba.android.arouter.core.InterceptorServiceImpl.class);
      Method afterInit = internal.getDeclaredMethod("afterInit");
      afterInit.setAccessible(true);
      afterInit.invoke(null);
    }
    // Each test has its own Application to hand the interceptors.
    CoreTestSupport.initInterceptors(app, startedNow);
  }

  /** The fragment of a FRAGMENT route, with its arguments, as the fragment host makes it. */
  public static android.support.v4.app.Fragment fragment(String path, Bundle args) throws Exception {
    Postcard postcard = ARouter.getInstance().build(path);
    LogisticsCenter.completion(postcard);
    android.support.v4.app.Fragment fragment =
        (android.support.v4.app.Fragment) postcard.getDestination().getConstructor().newInstance();
    fragment.setArguments(args);
    return fragment;
  }

  /** The screen class and intent of a route, as ARouter would start it. */
  public static Intent intent(String path, Bundle extras) {
    Postcard postcard = ARouter.getInstance().build(path);
    LogisticsCenter.completion(postcard);
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), postcard.getDestination());
    if (extras != null) {
      intent.putExtras(extras);
    }
    return intent;
  }

  /**
   * Opens the screen of a route up to showing it (created, started, visible). Resume is left out:
   * BaseSupportActivity.onResume asks AndPermission 2.0.2 for storage, and that library needs
   * AndroidX core, which the build does not serve.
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
    T activity = Robolectric.buildActivity(type, intent).create().start().postCreate(null).visible().get();
    idle();
    return activity;
  }

  public static void idle() {
    for (int i = 0; i < 3; i++) {
      ShadowLooper.idleMainLooper();
    }
  }

  /** Calls a screen's private method, e.g. the load that its onResume runs. */
  public static Object call(Object target, String method) throws Exception {
    Method m = null;
    for (Class<?> c = target.getClass(); m == null && c != null; c = c.getSuperclass()) {
      try {
        m = c.getDeclaredMethod(method);
      } catch (NoSuchMethodException e) {
        // look further up
      }
    }
    if (m == null) {
      throw new NoSuchMethodException(method);
    }
    m.setAccessible(true);
    Object result = m.invoke(target);
    idle();
    return result;
  }

  /** The next screen the app started (ARouter may start it from its own threads). */
  public static Intent nextStarted() throws Exception {
    ShadowApplication app = Shadows.shadowOf(RuntimeEnvironment.getApplication());
    Intent[] found = new Intent[1];
    waitFor(() -> (found[0] = app.getNextStartedActivity()) != null);
    return found[0];
  }

  /** The device's location as the location SDK would have reported it (LocationHelper keeps it). */
  public static void locatedIn(String city, String latLng) throws Exception {
    Object helper = cn.sylatec.library.location.LocationHelper.getInstance();
    java.lang.reflect.Field c = helper.getClass().getDeclaredField("city");
    c.setAccessible(true);
    c.set(helper, city);
    java.lang.reflect.Field l = helper.getClass().getDeclaredField("latLng");
    l.setAccessible(true);
    l.set(helper, latLng);
  }

  /**
   * Runs the main looper until the condition holds (at most 5 s); the looper's clock moves on
   * 200 ms a round, so the app's timers (posted with a delay) fire too.
   */
  public static void waitFor(Callable<Boolean> condition) throws Exception {
    long end = System.currentTimeMillis() + 5000;
    while (System.currentTimeMillis() < end) {
      ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS);
      if (Boolean.TRUE.equals(condition.call())) {
        return;
      }
      Thread.sleep(20);
    }
    throw new AssertionError("condition not met in 5 s");
  }
}
