/*
 * Checks where JumpManager.jump sends push and link bundles, by reading the intents Robolectric
 * records as started. Bundles come from getPushBundle, filled with a "push_type" and sometimes a
 * "push_url", or from getAspirinBundle with a URL. The article test runs the app against
 * AppStandIn's server and then drives the article page's JavaScript bridge through the answer
 * helper. That helper polls the WebView's last loaded URL for the bridge's callback.
 */
package cn.sylatec.android.aspirin.common.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import cn.sylatec.android.aspirin.AppStandIn;
import cn.sylatec.android.aspirin.OldTestSupport;
import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.ui.activity.article.ArticleDetailActivity;
import cn.sylatec.android.aspirin.ui.activity.message.MyMessageActivity;
import cn.sylatec.android.aspirin.ui.activity.other.CommonWebViewActivity;
import cn.sylatec.android.aspirin.ui.widget.js.WebAppInterface;

/** The push/deep-link dispatcher. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class JumpManagerTest {

  /**
   * Jumps started from this Application context have no activity task of their own, unlike the
   * activity-started jump below.
   */
  private final Application app = RuntimeEnvironment.getApplication();

  @Test
  public void aMessagePushOpensMyMessagesInANewTask() {
    Bundle bundle = JumpManager.getPushBundle();
    bundle.putString("push_type", "50");
    JumpManager.jump(app, bundle);

    Intent started = shadowOf(app).getNextStartedActivity();
    assertEquals(MyMessageActivity.class.getName(), started.getComponent().getClassName());
    // Masking keeps only the NEW_TASK bit, so the check holds whatever other flags the intent
    // carries. The flag is needed because the jump starts from a non-activity context.
    assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
  }

  @Test
  public void bundlesWithoutAJumpOrPushTypeOpenNothing() {
    // Two cases, one check: getNextStartedActivity returns null only if neither call started
    // anything, whether the bundle was empty or a push bundle with no type.
    JumpManager.jump(app, new Bundle());
    JumpManager.jump(app, JumpManager.getPushBundle());
    assertNull(shadowOf(app).getNextStartedActivity());
  }

  /** A special-column link whose last part is a name, not an id, opens in the web screen. */
  @Test
  public void aSpecialColumnLinkWithoutAnIdOpensTheWebScreen() {
    // "spring2019" is not numeric, so the link cannot open the column screen by id and falls back
    // to the web screen.
    String url = "https://dxy.com/column/special/spring2019";
    Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
    JumpManager.jump(screen, JumpManager.getAspirinBundle(url));

    Intent started = shadowOf(screen).getNextStartedActivity();
    assertEquals(CommonWebViewActivity.class.getName(), started.getComponent().getClassName());
    // The web screen receives the whole link, unchanged, in its "web_url" extra.
    assertEquals(url, started.getStringExtra("web_url"));
  }

  /**
   * An article push opens the v5 article screen on its bundled page.html, which gets the article
   * through the screen's bridge; its references link opens the bundled reference.html, whose request
   * the web screen answers with the article's references.
   */
  @Test
  public void anArticlePushOpensTheBundledArticlePageAndItsReferences() throws Exception {
    // Must run before start: the old API clients send the device id and channel with each request.
    OldTestSupport.phoneWithDeviceId(app);
    AppStandIn standIn = AppStandIn.start(app);
    try {
      Bundle bundle = JumpManager.getPushBundle();
      bundle.putString("push_type", "6");
      bundle.putString("push_url", "https://portal.example/column/2000");
      JumpManager.jump(app, bundle);
      // Builds the article screen from the intent jump recorded, so it sees the push's extras as
      // it would on a device.
      ArticleDetailActivity article = Robolectric.buildActivity(ArticleDetailActivity.class,
          shadowOf(app).getNextStartedActivity()).setup().get();
      WebView page = article.findViewById(R.id.wv_article_detail);
      assertEquals("file:///android_asset/dxy_hybrid/page.html", shadowOf(page).getLastLoadedUrl());
      // Opening the asset fails if page.html is not bundled; the stream is closed at once.
      app.getAssets().open("dxy_hybrid/page.html").close();
      // The id 2000 comes from the last segment of the push_url above.
      assertTrue(answer(page, "pageInit", "{}", 1).contains("\"id\":2000"));
      // "params" is itself a JSON string, so its quotes are escaped twice: once for JSON and once
      // for Java.
      String single = "{\"method\":\"get\",\"url\":\"https://portal.example/app/i/columns/article/single\","
          + "\"params\":\"{\\\"id\\\":\\\"2000\\\"}\"}";
      String reply = answer(page, "getServerData", single, 2);
      assertTrue(reply, reply.contains("高血压科普第1篇"));

      // Calling the client directly stands for the page following its references link, without
      // loading it in a browser.
      shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "file:///android_asset/dxy_hybrid/reference.html");
      Intent references = shadowOf(app).getNextStartedActivity();
      assertEquals(CommonWebViewActivity.class.getName(), references.getComponent().getClassName());
      assertEquals("file:///android_asset/dxy_hybrid/reference.html", references.getStringExtra("web_url"));
      app.getAssets().open("dxy_hybrid/reference.html").close();
      WebView web = Robolectric.buildActivity(CommonWebViewActivity.class, references).setup().get()
          .findViewById(R.id.wv_common);
      // The same single-article request, asked through the web screen's bridge, comes back with
      // the article's references as well.
      String referenced = answer(web, "getServerData", single, 3);
      assertTrue(referenced, referenced.contains("高血压科普第1篇") && referenced.contains("中国高血压防治指南"));
    } finally {
      standIn.stop();
    }
  }

  /** What the screen's bridge answers one of the page's calls with (the javascript: callback). */
  private static String answer(WebView page, String method, String params, int id) throws Exception {
    ((WebAppInterface) shadowOf(page).getJavascriptInterface("AndroidJSBridger")).invoke(method, params, id);
    // The bridge answers by loading a javascript: URL ending in ", id)". Waiting for that ending
    // tells this call's reply apart from earlier ones; for example, id 2 waits for a URL ending ",
    // 2)".
    String last = null;
    // Up to 100 rounds of 50 ms, about 5 s, each idling the main looper so replies posted from
    // network threads are loaded.
    for (int i = 0; i < 100 && (last == null || !last.endsWith(", " + id + ")")); i++) {
      Thread.sleep(50);
      ShadowLooper.idleMainLooper();
      last = shadowOf(page).getLastLoadedUrl();
    }
    // On timeout the failure message is the last URL seen.
    assertTrue(last, last.endsWith(", " + id + ")"));
    return last;
  }
}
