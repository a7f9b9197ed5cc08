package cn.sylatec.aspirin.article;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import org.junit.rules.ExternalResource;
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
 * at it, and runs the app's io work at once so that idling the main looper delivers the results.
 */
public class ArticleStandInRule extends ExternalResource {

  public StandInServer server;

  @Override
  protected void before() throws IOException {
    server = new StandInServer(new File("stubs/cn/sylatec/standin/data"));
    System.setProperty("aspirin.server", server.start());
    RxJavaHooks.setOnIOScheduler(scheduler -> Schedulers.immediate());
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
