/*
 * Checks the FAQ screen's web page from two sides. One is the WebViewClient, which turns comment
 * links into starts of the comment screen. The other is the JavaScript bridge, which forwards a
 * page request to the server and calls the page back with the reply. The first test needs no
 * server. The second starts one itself and stops it in finally, so it is stopped even when an
 * assertion fails.
 */
package cn.sylatec.android.aspirin.ui.activity.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.ui.activity.OldScreens;
import cn.sylatec.android.aspirin.ui.widget.js.WebAppInterface;
import cn.sylatec.standin.StandInServer;
import cn.sylatec.android.aspirin.ui.activity.article.CommonCommentActivity;

/** APPUI-19: the FAQ list is the local hybrid page; its comment links open the comment screen, for adding or for reading. */
@RunWith(RobolectricTestRunner.class)
public class FaqList2ActivityTest {

    @Test
    public void loadsTheHybridPageAndRoutesCommentLinks() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FaqList2Activity.class);
        intent.putExtra("articleId", "52001");
        intent.putExtra("diseaseName", "高血压");
        FaqList2Activity activity = Robolectric.buildActivity(FaqList2Activity.class, intent).setup().get();
        WebView web = (WebView) activity.findViewById(R.id.wv_faqList);
        // The page comes from a local file rather than from a server URL; only its file name is
        // checked.
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("faq_list.html"));

        WebViewClient client = shadowOf(web).getWebViewClient();
        // Returning true means the WebView does not load the add link itself. The comment screen
        // starts instead, with the article id and editing turned on.
        assertTrue(client.shouldOverrideUrlLoading(web, "https://service.example/app/i/faq/comments/list/add/52001"));
        Intent add = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommonCommentActivity.class.getName(), add.getComponent().getClassName());
        assertEquals("52001", add.getStringExtra(CommonCommentActivity.ID));
        assertTrue(add.getBooleanExtra(CommonCommentActivity.DEFAULT_EDIT, false));

        // The list link without "add" opens the same screen for reading. Its editing flag is read
        // with a default of true, so a missing extra fails.
        client.shouldOverrideUrlLoading(web, "https://service.example/app/i/faq/comments/list/52001");
        Intent read = shadowOf(activity).getNextStartedActivity();
        assertEquals("52001", read.getStringExtra(CommonCommentActivity.ID));
        assertFalse(read.getBooleanExtra(CommonCommentActivity.DEFAULT_EDIT, true));
    }

    /** APPUI-19: the page's request, a path on the ask server, reaches the stand-in and gets the FAQ list. */
    @Test
    public void pageRequestGetsTheFaqList() throws Exception {
        // The device id is set before the server and the activity start.
        cn.sylatec.android.aspirin.OldTestSupport.phoneWithDeviceId(RuntimeEnvironment.getApplication());
        StandInServer server = OldScreens.startServer();
        try {
            FaqList2Activity activity = Robolectric.buildActivity(FaqList2Activity.class,
                    FaqList2Activity.getCallingIntent(RuntimeEnvironment.getApplication(), "52002")).setup().get();
            WebView web = (WebView) activity.findViewById(R.id.wv_faqList);
            ((WebAppInterface) shadowOf(web).getJavascriptInterface("AndroidJSBridger")).invoke("getServerData",
                    "{\"method\":\"GET\",\"url\":\"/app/i/ask/faq/list\",\"params\":\"{\\\"id\\\":\\\"52002\\\"}\"}", 3);
            // The bridge answers by loading a javascript URL whose call ends with the callback
            // number passed in (3). The loop therefore polls the last loaded URL, up to 100 rounds
            // of 50 ms, until it ends with ", 3)".
            String answer = null;
            for (int i = 0; i < 100 && (answer == null || !answer.endsWith(", 3)")); i++) {
                Thread.sleep(50);
                org.robolectric.shadows.ShadowLooper.idleMainLooper();
                answer = shadowOf(web).getLastLoadedUrl();
            }
            // The answer itself is the failure message. It must carry both the 200 code and a
            // question from the FAQ list.
            assertTrue(answer, answer.contains("\"code\":200") && answer.contains("儿童发热何时需要就医"));
        } finally {
            OldScreens.stopServer(server);
        }
    }
}
