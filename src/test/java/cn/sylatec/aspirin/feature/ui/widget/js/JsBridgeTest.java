/*
 * Checks the JS bridge request path end to end. A local test server is started, and a JsWebView is
 * hosted in a plain activity. A JsBridge subclass passes each invoke to
 * JsBridgePresenter.handleRequestWithCallback. The answer is read back from the last URL the web
 * view loaded, a javascript: call of DXYJSBridge.callback with the JSON and the callback id. Both
 * a successful GET and a failing POST must produce such a callback.
 */
package cn.sylatec.aspirin.feature.ui.widget.js;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import cn.sylatec.aspirin.mvp.presenter.JsBridgePresenter;
import cn.sylatec.aspirin.testing.CoreTestRunner;
import cn.sylatec.aspirin.testing.CoreTestSupport;
import cn.sylatec.standin.StandInServer;

/** core-17: a page's request through the JS bridge is made by the app and answered to the page. */
@RunWith(CoreTestRunner.class)
@Config(application = Application.class)
public class JsBridgeTest {

  private StandInServer server;
  private JsWebView web;
  private JsBridge bridge;

  @Before
  public void setUp() throws Exception {
    // The server is stopped in tearDown, so one runs per test.
    server = CoreTestSupport.startServer();
    CoreTestSupport.rxInPlace();
    Activity page = Robolectric.buildActivity(Activity.class).setup().get();
    web = new JsWebView(page);
    page.setContentView(web);
    JsBridgePresenter presenter = new JsBridgePresenter(page);
    // As the web screens do: every bridge message is a request for the presenter.
    bridge = new JsBridge(web) {
      @Override
      public void invoke(JsBridgeMessage bridgeMessage) {
        // The second argument is passed as null here.
        presenter.handleRequestWithCallback(bridgeMessage, null);
      }
    };
    web.addJsBridge(bridge);
  }

  @After
  public void tearDown() {
    CoreTestSupport.stopServer(server);
  }

  /** The page's callback: javascript:DXYJSBridge.callback(DATA, ID). */
  private JSONObject answer(int callbackId) throws Exception {
    // Runs the tasks queued on the main looper, where the callback URL is loaded; without this
    // getLastLoadedUrl may still be null.
    ShadowLooper.idleMainLooper();
    String url = shadowOf(web).getLastLoadedUrl();
    String prefix = "javascript:DXYJSBridge.callback(";
    assertTrue(url, url.startsWith(prefix) && url.endsWith(", " + callbackId + ")"));
    // Cuts off the prefix and the ", id)" tail. For example,
    // "javascript:DXYJSBridge.callback({...}, 7)" leaves "{...}".
    return new JSONObject(url.substring(prefix.length(), url.length() - (", " + callbackId + ")").length()));
  }

  @Test
  public void getRequestIsAnsweredWithTheServersJson() throws Exception {
    // params is itself a JSON string nested inside the request, hence the double escaping; asking
    // for two items per page is what the final assertion counts.
    bridge.invoke("request", "{\"method\":\"get\",\"url\":\"https://ask.example/app/i/ask/search/hot\","
        + "\"params\":\"{\\\"items_per_page\\\":\\\"2\\\"}\"}", 7);
    JSONObject answer = answer(7);
    assertEquals(200, answer.getInt("code"));
    JSONObject data = answer.getJSONObject("data");
    assertTrue(data.getBoolean("success"));
    assertEquals(2, data.getJSONObject("data").getJSONArray("items").length());
  }

  @Test
  public void failedRequestIsStillAnswered() throws Exception {
    // A path the server does not serve: the answer carries code 404 and an empty string as data,
    // not a missing key.
    bridge.invoke("request", "{\"method\":\"post\",\"url\":\"https://ask.example/app/i/nowhere\"}", 8);
    JSONObject answer = answer(8);
    assertEquals(404, answer.getInt("code"));
    assertEquals("", answer.getString("data"));
  }
}
