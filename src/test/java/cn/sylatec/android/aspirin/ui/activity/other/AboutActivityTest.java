/*
 * Builds the About screen and the web screens it leads to without any server. Each one is checked
 * through Robolectric shadows: the started intents, the last URL or inline data a WebView was
 * asked to load, and the clipboard. The debug-screen tests depend on call order: a long press on
 * the version line starts the debug screen only after the sign text has been tapped, and one
 * launch uses that up. The copy test triggers the container's copy item and then answers the
 * JavaScript it evaluated by hand.
 */
package cn.sylatec.android.aspirin.ui.activity.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.ui.widget.webview.AspirinWebView;

/**
 * APPUI-24 and APPUI-25: the old About screen, its hidden way into the debug screen, and the web
 * container it opens; the version log and the old web screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @Test
    public void showsTheVersionAndOpensTheSiteInTheWebContainer() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // The expected text is formatted from the same string resource with "1.0" and 1. The check
        // therefore follows the resource's wording and pins only those two values.
        assertEquals(about.getString(R.string.about_version, "1.0", 1),
                ((TextView) about.findViewById(R.id.tv_about_version)).getText().toString());

        about.findViewById(R.id.rl_about_webUrl).performClick();

        Intent web = shadowOf(about).getNextStartedActivity();
        assertEquals(CommonWebViewActivity.class.getName(), web.getComponent().getClassName());
        String site = about.getString(R.string.app_site_url);
        assertEquals(site, web.getStringExtra("web_url"));
        CommonWebViewActivity page = Robolectric.buildActivity(CommonWebViewActivity.class, web).setup().get();
        WebView webView = (WebView) page.findViewById(R.id.wv_common);
        // Checks that the container itself asked its WebView for the URL from the intent, not
        // merely that the intent carried it.
        assertEquals(site, shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void versionLongPressOpensTheDebugScreenOnlyAfterASignTap() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        TextView version = (TextView) about.findViewById(R.id.tv_about_version);

        // Before any sign tap a long press starts nothing.
        version.performLongClick();
        assertNull(shadowOf(about).getNextStartedActivity());

        about.findViewById(R.id.signText).performClick();
        version.performLongClick();
        assertEquals(TestActivity.class.getName(), shadowOf(about).getNextStartedActivity().getComponent().getClassName());

        // A further long press after the launch starts nothing again, so one sign tap allows one
        // launch.
        version.performLongClick();
        assertNull(shadowOf(about).getNextStartedActivity());
    }

    /** Seven taps on the sign text leave the screen up in a shipped build. */
    @Test
    public void sevenSignTapsLeaveTheScreenUp() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // Seven sign taps in a row must not stop the following long press from launching the debug
        // screen.
        for (int i = 0; i < 7; i++) {
            about.findViewById(R.id.signText).performClick();
        }

        ((TextView) about.findViewById(R.id.tv_about_version)).performLongClick();
        assertEquals(TestActivity.class.getName(), shadowOf(about).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theVersionLogAndTheWebScreenShowTheirPages() {
        VersionUpdateInfoActivity log = Robolectric.buildActivity(VersionUpdateInfoActivity.class).setup().get();
        WebView page = (WebView) log.findViewById(R.id.webview);
        // The version log loads inline HTML through loadDataWithBaseURL, so its data is checked
        // rather than a URL.
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("版本更新说明"));
        assertEquals("版本更新说明", ((Toolbar) log.findViewById(R.id.toolbar)).getTitle().toString());

        Intent open = new Intent(log, WebViewActivity.class).putExtra("url", "https://www.aspirin.example/help")
                .putExtra("title", "帮助");
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, open).setup().get();
        // This screen reads the "url" and "title" extras, whereas the About screen's container
        // reads "web_url".
        assertEquals("https://www.aspirin.example/help", shadowOf(web.mWebview).getLastLoadedUrl());
    }

    /** APPUI-24: the disclaimer opens the page bundled with the app in the web container. */
    @Test
    public void theDisclaimerOpensTheBundledPage() throws Exception {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        about.findViewById(R.id.rl_about_disclaimer).performClick();

        Intent web = shadowOf(about).getNextStartedActivity();
        // Only the asset URL goes into the intent. Opening the asset proves the file is bundled,
        // and reading a first byte above zero proves it is not empty.
        assertEquals("file:///android_asset/exeception_clause.html", web.getStringExtra("web_url"));
        try (java.io.InputStream page = about.getAssets().open("exeception_clause.html")) {
            org.junit.Assert.assertTrue(page.read() > 0);
        }
    }

    /** Copying a selection in the web container copies its text, quotes and line breaks included. */
    @Test
    public void copyingASelectionCopiesItsText() {
        Intent web = new Intent(RuntimeEnvironment.getApplication(), CommonWebViewActivity.class)
                .putExtra("web_url", "https://www.aspirin.example/help");
        CommonWebViewActivity page = Robolectric.buildActivity(CommonWebViewActivity.class, web).setup().get();
        AspirinWebView webView = (AspirinWebView) page.findViewById(R.id.wv_common);

        // The container's copy item asks the page for the selection by evaluating JavaScript. The
        // page's reply is then given by hand through the recorded callback.
        webView.startActionMode(null);
        webView.actionModeCallback2.onActionItemClicked(null, new RoboMenuItem(R.id.show_copy));
        // The reply is a JSON string literal, as evaluateJavascript hands one back: it has outer
        // quotes, \" for quotes, \n for a line break and \\ for a backslash. On the clipboard
        // these become ", a real line break and a single backslash.
        shadowOf(webView).getLastEvaluatedJavascriptCallback()
                .onReceiveValue("\"他说：\\\"多喝水\\\"\\n每天\\\\两次\"");

        ClipboardManager clipboard = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("他说：\"多喝水\"\n每天\\两次", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
