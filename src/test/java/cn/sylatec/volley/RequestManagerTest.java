/*
 * Robolectric tests of RequestManager's protected-request handling, using a JDK HttpServer on a
 * free local port. The /drug/search handler records each call's X-Protect-code header. Until the
 * code is 2468, it answers with X-Protect headers and success false; after that, with items 3.
 * send queues a DxyJsonObjectRequest with a VerifyListener that logs the prompt and then supplies
 * a code or cancels. Each test therefore sees the prompt and the final reply or error in one list.
 */
package cn.sylatec.volley;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import cn.sylatec.library.Waits;
import cn.sylatec.volley.toolbox.DxyJsonObjectRequest;

/**
 * The Volley queue's X-Protect rule: a protected reply asks the user for a code and the request is
 * sent again with it. The server here is a small local one, since the rule lives in reply headers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RequestManagerTest {

  private HttpServer server;
  private String url;
  /**
   * This list is written on the server's handler thread and read by the test, hence the
   * synchronized block. String.valueOf records a missing header as "null".
   */
  private final List<String> seenCodes = new ArrayList<>();

  @Before
  public void setUp() throws Exception {
    // Port 0 lets the system pick a free port, which is read back after start to build url.
    server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
    server.createContext("/drug/search", (HttpExchange exchange) -> {
      String code = exchange.getRequestHeaders().getFirst("X-Protect-code");
      synchronized (seenCodes) {
        seenCodes.add(String.valueOf(code));
      }
      String body;
      // Only the exact code 2468 passes; any other code, or none, gets the protected reply, whose
      // X-Protect-path header names the path.
      if ("2468".equals(code)) {
        body = "{\"success\":true,\"items\":3}";
      } else {
        exchange.getResponseHeaders().set("X-Protect", "true");
        exchange.getResponseHeaders().set("X-Protect-path", "/drug/search");
        body = "{\"success\":false}";
      }
      byte[] bytes = body.getBytes("UTF-8");
      exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
      // The body length is sent up front, so the reply has a fixed length rather than a chunked
      // one.
      exchange.sendResponseHeaders(200, bytes.length);
      try (OutputStream out = exchange.getResponseBody()) {
        out.write(bytes);
      }
    });
    server.start();
    url = "http://127.0.0.1:" + server.getAddress().getPort() + "/drug/search?q=aspirin";
    RequestManager.init(RuntimeEnvironment.getApplication());
  }

  @After
  public void tearDown() {
    server.stop(0);
  }

  private void send(final List<String> results, final String answer) {
    DxyJsonObjectRequest request = new DxyJsonObjectRequest(url, new Response.Listener<JSONObject>() {
      @Override
      public void onResponse(JSONObject response) {
        results.add(response.toString());
      }
    }, new Response.ErrorListener() {
      @Override
      public void onErrorResponse(VolleyError error) {
        results.add("error " + error.getMessage());
      }
    });
    RequestManager.getInstance().sendRequest(request, "search", new RequestManager.VerifyListener() {
      @Override
      public void verifyCall(String path, RequestManager.VerifyCallbackListener callback) {
        // The listener is expected to receive the X-Protect-path value. okClick supplies the code
        // for the resend, and cancelClick ends the request.
        results.add("asked " + path);
        if (answer == null) {
          callback.cancelClick();
        } else {
          callback.okClick(answer);
        }
      }
    });
  }

  @Test
  public void aProtectedReplyAsksForTheCodeAndTheRequestIsSentAgainWithIt() throws Exception {
    List<String> results = new ArrayList<>();
    send(results, "2468");
    // Two entries are expected: the prompt, then the second reply. The server saw no code and then
    // 2468, so the request went out exactly twice.
    assertTrue(Waits.until(() -> results.size() == 2));
    assertEquals("asked /drug/search", results.get(0));
    assertEquals(3, new JSONObject(results.get(1)).getInt("items"));
    assertEquals("[null, 2468]", seenCodes.toString());
  }

  @Test
  public void cancellingTheCodeEndsTheRequestWithAnError() throws Exception {
    List<String> results = new ArrayList<>();
    send(results, null);
    assertTrue(Waits.until(() -> results.size() == 2));
    // Cancelling is expected to reach the error listener, with the manager's cancel text as the
    // VolleyError message.
    assertEquals("error 取消操作", results.get(1));
  }
}
