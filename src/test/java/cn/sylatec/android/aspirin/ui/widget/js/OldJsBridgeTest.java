/*
 * Checks the web page bridge from start to finish. A page call to getServerData, carrying a JSON
 * request and a callback index, goes to JsBridgePresenter. The answer is loaded back into the
 * WebView as a javascript DXYJSBridge.callback URL. Each test attaches a WebView to an activity
 * and overrides the bridge's invoke so it hands each callback to the presenter. The tests cover a
 * page the server answers, a path it refuses, and a server that cannot be reached; the last two
 * must both give code 404.
 */
package cn.sylatec.android.aspirin.ui.widget.js;

import static cn.sylatec.android.aspirin.OldTestSupport.waitFor;
import static org.junit.Assert.assertTrue;

import android.webkit.WebView;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import cn.sylatec.android.aspirin.OldTestSupport;
import cn.sylatec.android.aspirin.model.retrofit.BaseApiService;
import cn.sylatec.android.aspirin.presenter.v6.JsBridgePresenter;
import cn.sylatec.standin.StandInServer;

/**
 * APPUI-25: the JS bridge of the v6 web pages (the question detail page): a page's
 * DXYJSBridge.invoke asks the server through JsBridgePresenter, and the answer goes back to the
 * page as DXYJSBridge.callback({code, data}, index).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class OldJsBridgeTest {

    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        // Serves stub replies from files under stubs. start() returns the base URL, which is then
        // published as the aspirin.server property.
        server = new StandInServer(new File("stubs/cn/sylatec/standin/data"));
        System.setProperty("aspirin.server", server.start());
        // Rebuilds the API client so it reads the new aspirin.server value.
        BaseApiService.refreshInstance();
        OldTestSupport.phoneWithDeviceId(RuntimeEnvironment.getApplication());
    }

    @After
    public void stopServer() {
        // The property is cleared before the client is rebuilt, so the rebuilt client no longer
        // points at the stopped server.
        System.clearProperty("aspirin.server");
        server.shutdown();
        BaseApiService.refreshInstance();
    }

    @Test
    public void pageRequestIsAnsweredThroughTheCallback() throws Exception {
        // On a page: a WebView runs posted work only once it is attached to a window.
        android.app.Activity page = org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get();
        final WebView webView = new WebView(page);
        // The WebView is attached to the activity's window, because it runs posted work only while
        // attached.
        page.setContentView(webView);
        final JsBridgePresenter presenter = new JsBridgePresenter(RuntimeEnvironment.getApplication());
        WebAppInterface bridge = new WebAppInterface(webView) {
            @Override
            public void invoke(JsCallback jsCallback) {
                // Sends each bridge call to the presenter, which asks the server and answers
                // through the callback.
                presenter.requestServerData(jsCallback);
            }
        };
        // params is a JSON string holding "{}", not a nested object. Index 4 must come back as the
        // last argument of the callback.
        bridge.invoke("getServerData",
                "{\"method\":\"get\",\"url\":\"https://page.example/app/i/ask/question?id=701\",\"params\":\"{}\"}", 4);

        // The answer arrives asynchronously as a javascript: URL, so the test polls the WebView's
        // last loaded URL.
        waitFor(() -> {
            String last = Shadows.shadowOf(webView).getLastLoadedUrl();
            return last != null && last.startsWith("javascript:DXYJSBridge.callback(");
        });
        String js = Shadows.shadowOf(webView).getLastLoadedUrl();
        // The script is used as the failure message. It must carry code 200, text from the
        // question reply, and the index 4 at the end.
        assertTrue(js, js.contains("\"code\":200") && js.contains("儿科") && js.endsWith(", 4)"));
    }

    @Test
    public void pageRequestTheServerRefusesIsAnsweredWithCode404() throws Exception {
        android.app.Activity page = org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get();
        final WebView webView = new WebView(page);
        page.setContentView(webView);
        final JsBridgePresenter presenter = new JsBridgePresenter(RuntimeEnvironment.getApplication());
        WebAppInterface bridge = new WebAppInterface(webView) {
            @Override
            public void invoke(JsCallback jsCallback) {
                presenter.requestServerData(jsCallback);
            }
        };
        bridge.invoke("getServerData",
                "{\"method\":\"get\",\"url\":\"https://page.example/app/i/ask/no-such-page?id=701\",\"params\":\"{}\"}", 5);

        waitFor(() -> {
            String last = Shadows.shadowOf(webView).getLastLoadedUrl();
            return last != null && last.startsWith("javascript:DXYJSBridge.callback(");
        });
        String js = Shadows.shadowOf(webView).getLastLoadedUrl();
        // A refused request still reaches the page, with code 404 and its own index 5.
        assertTrue(js, js.contains("\"code\":404") && js.endsWith(", 5)"));
    }

    @Test
    public void pageRequestThatCannotReachTheServerIsAnsweredWithCode404() throws Exception {
        android.app.Activity page = org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get();
        final WebView webView = new WebView(page);
        page.setContentView(webView);
        final JsBridgePresenter presenter = new JsBridgePresenter(RuntimeEnvironment.getApplication());
        WebAppInterface bridge = new WebAppInterface(webView) {
            @Override
            public void invoke(JsCallback jsCallback) {
                presenter.requestServerData(jsCallback);
            }
        };
        // Stopped after the bridge is built but before the call, so the request cannot connect at
        // all.
        server.shutdown();
        bridge.invoke("getServerData",
                "{\"method\":\"get\",\"url\":\"https://page.example/app/i/ask/question?id=701\",\"params\":\"{}\"}", 6);

        waitFor(() -> {
            String last = Shadows.shadowOf(webView).getLastLoadedUrl();
            return last != null && last.startsWith("javascript:DXYJSBridge.callback(");
        });
        String js = Shadows.shadowOf(webView).getLastLoadedUrl();
        // An unreachable server gives the same code, 404, as a refused path.
        assertTrue(js, js.contains("\"code\":404") && js.endsWith(", 6)"));
    }
}
