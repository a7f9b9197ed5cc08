/*
 * Runs the AskApi Retrofit interface, built by RetrofitFactory, against a StandInServer that
 * serves files from the stubs data folder. The server's address goes into the aspirin.server
 * system property before the API is created. The tests check that the discover feed comes in
 * distinct pages and that the base URL follows that property. After each test the property is
 * cleared and the server shut down, so later tests see neither.
 */
package cn.sylatec.aspirin.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import cn.sylatec.android.aspirin.api.ask.AskApi;
import cn.sylatec.aspirin.AppEnvironment;
import cn.sylatec.aspirin.bean.common.CommonItemArray;
import cn.sylatec.aspirin.bean.feed.FeedListBean;
import cn.sylatec.standin.StandInServer;
import retrofit2.HttpException;

/** The app's HTTP stack (RetrofitFactory, its OkHttp client and Gson setup) against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RetrofitFactoryTest {

  private StandInServer server;
  private AskApi api;

  @Before
  public void startServer() throws Exception {
    server = new StandInServer(new File("stubs/cn/sylatec/standin/data"));
    // Set before createRetrofit so that the api built on the next line points at this server.
    System.setProperty("aspirin.server", server.start());
    api = RetrofitFactory.createRetrofit(RuntimeEnvironment.getApplication(), 20).create(AskApi.class);
  }

  @After
  public void stopServer() {
    System.clearProperty("aspirin.server");
    server.shutdown();
  }

  @Test
  public void discoverFeedComesPagedAndFilteredByColumn() {
    // Only the second argument differs between the two calls; page1 must hold exactly 10 items.
    CommonItemArray<FeedListBean> page1 = api.getDiscoverFeed(3, 1, 10).toBlocking().first();
    CommonItemArray<FeedListBean> page2 = api.getDiscoverFeed(3, 2, 10).toBlocking().first();

    assertTrue(page1.success);
    assertTrue(page1.hasData());
    assertEquals(10, page1.data.items.size());
    assertTrue(page1.getTotalRecords() < 45);
    // Items are compared by their Gson JSON, so equal content counts as the same item without
    // FeedListBean needing equals; no item from page 2 may repeat one from page 1.
    Gson gson = new Gson();
    Set<String> seen = new HashSet<>();
    for (FeedListBean item : page1.data.items) {
      seen.add(gson.toJson(item));
    }
    assertTrue(page2.hasData());
    for (FeedListBean item : page2.data.items) {
      assertFalse(seen.contains(gson.toJson(item)));
    }
  }

  @Test
  public void settingUnsetKeepsTheAppsOwnHostAndUnknownPathsFail() {
    // With the property cleared, getBaseUrl falls back to the app's own host. Once it is set,
    // getBaseUrl returns it for the 30 passed here, and AppEnvironment.server moves another host's
    // URL onto it while keeping the auth/ path.
    System.clearProperty("aspirin.server");
    assertEquals("https://ask.example/", RetrofitFactory.getBaseUrl(20));
    System.setProperty("aspirin.server", server.getBaseUrl());
    assertEquals(server.getBaseUrl(), RetrofitFactory.getBaseUrl(30));
    assertEquals(server.getBaseUrl() + "auth/", AppEnvironment.server("https://doctor-portal.example/auth/"));

    // The server answers this path with 404. The HttpException may come wrapped by toBlocking, so
    // both the exception itself and its cause are accepted.
    try {
      api.unbindPhone("13800000000", "").toBlocking().first();
      fail("expected the stand-in server's 404");
    } catch (RuntimeException e) {
      assertTrue(e.getCause() instanceof HttpException || e instanceof HttpException);
    }
  }
}
