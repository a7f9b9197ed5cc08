/*
 * Sends one request through the client from OkHttpClientFactory.createClient, and one through a
 * bare OkHttpClient holding only AuthTokenInterceptor. Each has a recording interceptor added
 * after, and the test checks that both carried the session ticket in the auth token header. The
 * server is started and signed in before each test, so SsoHelper.getTicket returns the ticket that
 * both recorded headers must match.
 */
package cn.sylatec.aspirin.common;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import cn.sylatec.aspirin.testing.CoreTestSupport;
import cn.sylatec.sso.v2.interceptor.AuthTokenInterceptor;
import cn.sylatec.sso.v2.util.SsoHelper;
import cn.sylatec.standin.StandInServer;

/** The signed-in user's session goes with the app's requests as DXY-AUTH-TOKEN. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class OkHttpClientFactoryTest {

  private final Context context = RuntimeEnvironment.getApplication();
  private StandInServer server;

  @Before
  public void setUp() throws Exception {
    server = CoreTestSupport.startServer();
    CoreTestSupport.signIn(server);
  }

  @After
  public void tearDown() {
    CoreTestSupport.stopServer(server);
  }

  @Test
  public void signedInRequestsCarryTheSessionToken() throws Exception {
    final List<String> sent = new ArrayList<>();
    // Added last, it sees the request after the earlier interceptors have set its headers, then
    // passes it on unchanged.
    Interceptor recorder = chain -> {
      sent.add(chain.request().header("DXY-AUTH-TOKEN"));
      return chain.proceed(chain.request());
    };
    Request request = new Request.Builder().url(server.getBaseUrl() + "api/startup/data").build();
    OkHttpClientFactory.createClient(context).newBuilder().addInterceptor(recorder).build()
        .newCall(request).execute().close();
    new OkHttpClient.Builder().addInterceptor(new AuthTokenInterceptor(context)).addInterceptor(recorder).build()
        .newCall(request).execute().close();

    // One value is recorded per call; a missing header would be recorded as null and fail the
    // equality checks below.
    assertEquals(2, sent.size());
    assertEquals(SsoHelper.getTicket(context), sent.get(0));
    assertEquals(SsoHelper.getTicket(context), sent.get(1));
  }
}
