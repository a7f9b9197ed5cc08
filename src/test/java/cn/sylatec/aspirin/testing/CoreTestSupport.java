package cn.sylatec.aspirin.testing;

import android.app.Application;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.service.InterceptorService;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import cn.sylatec.aspirin.AppGlobals;
import cn.sylatec.sso.v2.SSOManager;
import cn.sylatec.sso.v2.model.SSOUserBean;
import cn.sylatec.standin.StandInServer;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import rx.android.plugins.RxAndroidPlugins;
import rx.android.plugins.RxAndroidSchedulersHook;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

/**
 * What the tests of the shared feature layer share: the stand-in server, a signed-in user, the
 * app's route tables (ARouter finds them by scanning dex files, which Robolectric does not have,
 * so they are registered the way ARouter's register plugin does), and RxJava run in place.
 */
public final class CoreTestSupport {

  private static final String[] TABLES = {
      "Root$$arouterapi", "Providers$$arouterapi", "Root$$feature", "Interceptors$$feature",
      "Providers$$feature", "Root$$aspirin", "Root$$askdoctor", "Root$$clovedoctor", "Root$$doctor",
      "Root$$search", "Root$$store", "Root$$article", "Root$$disease", "Root$$lecture"};

  private CoreTestSupport() {
  }

  public static StandInServer startServer() throws Exception {
    StandInServer server = new StandInServer(new File("stubs/cn/sylatec/standin/data"));
    System.setProperty("aspirin.server", server.start());
    AppGlobals.setAppContext(RuntimeEnvironment.getApplication());
    cn.sylatec.aspirin.util.ToastUtils.setContext(RuntimeEnvironment.getApplication());
    // The API singletons keep the base URL they were made with; point them at this server.
    cn.sylatec.aspirin.net.api.ServiceApi.getInstance().init(RuntimeEnvironment.getApplication(), AppGlobals.getTracker());
    cn.sylatec.aspirin.net.api.FileApi.getInstance().init(RuntimeEnvironment.getApplication(), AppGlobals.getTracker());
    return server;
  }

  public static void stopServer(StandInServer server) {
    System.clearProperty("aspirin.server");
    SSOManager.getInstance(RuntimeEnvironment.getApplication()).clearUserInfo();
    RxJavaHooks.reset();
    RxAndroidPlugins.getInstance().reset();
    server.shutdown();
  }

  /** Signs the demo user in at the stand-in SSO server and keeps the session as the SSO SDK does. */
  public static void signIn(StandInServer server) throws Exception {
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

  /** RxJava's io work and the main-thread hand-off both run in place, on the test thread. */
  public static void rxInPlace() {
    RxJavaHooks.setOnIOScheduler(s -> Schedulers.immediate());
    RxAndroidPlugins.getInstance().reset();
    RxAndroidPlugins.getInstance().registerSchedulersHook(new RxAndroidSchedulersHook() {
      @Override
      public rx.Scheduler getMainThreadScheduler() {
        return Schedulers.immediate();
      }
    });
  }

  /** Registers the route tables that are in the build and starts ARouter with its interceptors. */
  public static void routes() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    Method register = LogisticsCenter.class.getDeclaredMethod("register", String.class);
    register.setAccessible(true);
    for (String table : TABLES) {
      try {
        Class.forName("com.alibaba.android.arouter.routes.ARouter$$" + table);
      } catch (ClassNotFoundException e) {
        continue;
      }
      register.invoke(null, "com.alibaba.android.arouter.routes.ARouter$$" + table);
    }
    ARouter.init(app);
    // ARouter keeps the Application of its first start; each test has its own.
    Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
    context.setAccessible(true);
    boolean startedNow = context.get(null) == app;
    context.set(null, app);
    initInterceptors(app, startedNow);
  }

  /**
   * Hands each interceptor of the registered tables this test's Application. ARouter makes them
   * once, on its own thread, when it starts (in this test when startedNow); when an earlier test
   * started it before the tables were registered, they are made now. The list is read once each
   * of them is in it.
   */
  @SuppressWarnings("unchecked")
  public static void initInterceptors(Application app, boolean startedNow) throws Exception {
    Class<?> warehouse = Class.forName("com.alibaba.android.arouter.core.Warehouse");
    Field field = warehouse.getDeclaredField("interceptors");
    field.setAccessible(true);
    List<IInterceptor> interceptors = (List<IInterceptor>) field.get(null);
    Field indexField = warehouse.getDeclaredField("interceptorsIndex");
    indexField.setAccessible(true);
    Map<?, ?> index = (Map<?, ?>) indexField.get(null);
    if (!startedNow && interceptors.isEmpty()) {
      ARouter.getInstance().navigation(InterceptorService.class).init(app);
    }
    waitFor(() -> interceptors.size() >= index.size());
    for (IInterceptor interceptor : new ArrayList<>(interceptors)) {
      interceptor.init(app);
    }
  }

  /**
   * Forgets the last taps that ClickThrottle keeps in a static cache: each test's clock starts
   * again, so a tap of an earlier test would look like one made a moment ago.
   */
  public static void forgetTaps() throws Exception {
    Field field = Class.forName("cn.sylatec.aspirin.feature.common.glide.ClickThrottle").getDeclaredField("timestamps");
    field.setAccessible(true);
    ((android.util.LruCache<?, ?>) field.get(null)).evictAll();
  }

  /**
   * Creates, starts and shows a screen without resuming it. BaseSupportActivity's onResume asks
   * AndPermission for storage, and the served AndPermission 2.0.2 needs AndroidX's AppCompatDialog,
   * which this support-library build does not have.
   */
  public static <T extends android.app.Activity> T showWithoutResume(Class<T> screen, android.content.Intent intent) {
    return org.robolectric.Robolectric.buildActivity(screen, intent).create().start().postCreate(null).visible().get();
  }

  /** Grants runtime permissions, as a user who allowed them (screens ask for storage on resume). */
  public static void grant(String... permissions) {
    org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
  }

  /** Runs the main looper until the condition holds (at most 5 s); work may come from other threads. */
  public static void waitFor(Callable<Boolean> condition) throws Exception {
    long end = System.currentTimeMillis() + 5000;
    while (System.currentTimeMillis() < end) {
      ShadowLooper.idleMainLooper();
      if (Boolean.TRUE.equals(condition.call())) {
        return;
      }
      Thread.sleep(20);
    }
    throw new AssertionError("condition not met in 5 s");
  }
}
