package cn.sylatec.android.aspirin;

import android.content.Context;

import com.google.gson.Gson;

import java.io.File;

import cn.sylatec.aspirin.AppGlobals;
import cn.sylatec.sso.v2.SSOManager;
import cn.sylatec.sso.v2.model.SSOUserBean;
import cn.sylatec.standin.StandInServer;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

/** Test support: the stand-in server as the app's server, requests run at once, and sign-in. */
public final class AppStandIn {

  public final StandInServer server;

  private AppStandIn(StandInServer server) {
    this.server = server;
  }

  /** Starts the stand-in server, points the app at it and runs io work on the calling thread. */
  public static AppStandIn start(Context context) throws Exception {
    StandInServer server = new StandInServer(new File("stubs/cn/sylatec/standin/data"));
    System.setProperty("aspirin.server", server.start());
    AppGlobals.setAppContext(context.getApplicationContext());
    RxJavaHooks.setOnIOScheduler(scheduler -> Schedulers.immediate());
    return new AppStandIn(server);
  }

  public void stop() {
    RxJavaHooks.reset();
    System.clearProperty("aspirin.server");
    server.shutdown();
  }

  /** Signs in on the stand-in's SSO server and keeps the session as the app's login does. */
  public void signIn(Context context, String user, String password) throws Exception {
    Request request = new Request.Builder().url(server.getBaseUrl() + "api/login/v2")
        .post(new FormBody.Builder().add("u", user).add("p", password).build()).build();
    try (Response response = new OkHttpClient().newCall(request).execute()) {
      SSOUserBean bean = new Gson().fromJson(response.body().string(), SSOUserBean.class);
      SSOManager.getInstance(context).setUserInfo(bean);
    }
  }
}
