package cn.sylatec.aspirin.askdoctor.hybrid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.InputStream;

import cn.sylatec.aspirin.askdoctor.AskTestSupport;
import cn.sylatec.aspirin.askdoctor.R;
import cn.sylatec.aspirin.feature.ui.widget.js.JsBridge;

/**
 * The hybrid pages: the screen loads its bundled page, and answers the page's bridge calls
 * (pageInit, then getServerData) as the page script makes them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class HybridPagesTest {

  /**
   * signIn posts to the server that start has set up, so it must come after start.
   */
  @Before
  public void setUp() throws Exception {
    AskTestSupport.start();
    AskTestSupport.routes();
    AskTestSupport.signIn();
  }

  @After
  public void tearDown() {
    AskTestSupport.stop();
  }

  /** What the page gets back for one bridge call (the javascript: URL the app loads). */
  private static String call(WebView web, String method, String params, int id) throws Exception {
    // The interface is taken from the shadow's registered JavaScript interfaces, so the call
    // reaches the app exactly as a page script would make it, without running any script.
    JsBridge bridge = (JsBridge) shadowOf(web).getJavascriptInterface("AndroidJSBridger");
    bridge.invoke(method, params, id);
    // A one-slot array lets the lambda hand back the URL it last read.
    String[] last = new String[1];
    AskTestSupport.waitFor(() -> {
      last[0] = shadowOf(web).getLastLoadedUrl();
      // Matching on the trailing id skips earlier answers. For example, with id 2 the helper waits
      // for a URL ending ", 2)" and passes over pageInit's answer ending ", 1)". waitFor fails
      // after 5 s if no such answer arrives.
      return last[0] != null && last[0].endsWith(", " + id + ")");
    });
    return last[0];
  }

  /** ASK-5 */
  @Test
  public void questionPageGetsItsIdAndTheQuestion() throws Exception {
    Bundle extras = new Bundle();
    extras.putString("key_question_id", "701");
    Activity activity = AskTestSupport.open("/askdoctor/question/detail", extras);
    WebView web = activity.findViewById(R.id.wv_question_detail);
    // The URL is passed as the assertion message, so a failure shows which page was loaded.
    assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().endsWith("dxy_hybrid/question_detail.html"));
    asset("question_detail.html");

    // The id from the intent extras reaches the page as a JSON string, "701".
    assertTrue(call(web, "pageInit", "{}", 1).contains("\"id\":\"701\""));
    // The params field is itself JSON held in a string, hence the doubled escaping.
    String reply = call(web, "getServerData",
        "{\"method\":\"GET\",\"url\":\"/app/i/ask/biz/question\",\"params\":\"{\\\"id\\\":\\\"701\\\"}\"}", 2);
    assertTrue(reply, reply.contains("最近血压偏高"));
  }

  /**
   * ASK-5: the app's bridge goes into the page as it loads; the patient's follow-up is sent and
   * added to the page.
   */
  @Test
  public void questionPageTakesTheBridgeAndAFollowUp() throws Exception {
    // The signed-in user's id, as the Mine tab keeps it.
    cn.sylatec.aspirin.feature.common.draft.AppPreferences.saveUserId(RuntimeEnvironment.getApplication(), "1");
    Bundle extras = new Bundle();
    extras.putString("key_question_id", "702");
    Activity activity = AskTestSupport.open("/askdoctor/question/detail", extras);
    WebView web = activity.findViewById(R.id.wv_question_detail);
    // The chrome client's progress callbacks are driven by hand, in order. At 50 the screen loads
    // its bridge script and at 100 its ready event, and each assertion reads the URL loaded just
    // before it.
    shadowOf(web).getWebChromeClient().onProgressChanged(web, 50);
    String bridge = shadowOf(web).getLastLoadedUrl();
    assertTrue(bridge, bridge.startsWith("javascript: ") && bridge.contains("AndroidJSBridger.invoke("));
    shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
    assertTrue(shadowOf(web).getLastLoadedUrl().contains("DXYJSBridgeReady"));

    // The question data is served before the append box is checked, so its visibility follows from
    // that data.
    call(web, "pageInit", "{}", 1);
    call(web, "getServerData",
        "{\"method\":\"GET\",\"url\":\"/app/i/ask/biz/question\",\"params\":\"{\\\"id\\\":\\\"702\\\"}\"}", 2);
    assertEquals(android.view.View.VISIBLE, activity.findViewById(R.id.ll_ask_question_append_container).getVisibility());
    ((android.widget.EditText) activity.findViewById(R.id.et_ask_question_append)).setText("退烧以后还需要继续吃药吗？谢谢医生");
    activity.findViewById(R.id.tv_ask_question_append_ok).performClick();
    // Sending goes through the server, so the test waits for the addQuestion call to be loaded
    // instead of reading the URL at once.
    AskTestSupport.waitFor(() -> shadowOf(web).getLastLoadedUrl().startsWith("javascript:addQuestion("));
    assertTrue(shadowOf(web).getLastLoadedUrl().contains("退烧以后还需要继续吃药吗"));
  }

  /** ASK-5: an image sent with a follow-up is not kept for the next follow-up. */
  @Test
  public void followUpImageIsNotKeptForTheNextOne() throws Exception {
    cn.sylatec.aspirin.feature.common.draft.AppPreferences.saveUserId(RuntimeEnvironment.getApplication(), "1");
    Bundle extras = new Bundle();
    extras.putString("key_question_id", "702");
    Activity activity = AskTestSupport.open("/askdoctor/question/detail", extras);
    WebView web = activity.findViewById(R.id.wv_question_detail);
    call(web, "pageInit", "{}", 1);
    call(web, "getServerData",
        "{\"method\":\"GET\",\"url\":\"/app/i/ask/biz/question\",\"params\":\"{\\\"id\\\":\\\"702\\\"}\"}", 2);
    // The image picker is the fragment the screen holds in its select_image_layout container.
    cn.sylatec.aspirin.feature.ui.dialog.ImageSelectFragment picker = (cn.sylatec.aspirin.feature.ui.dialog.ImageSelectFragment)
        ((android.support.v4.app.FragmentActivity) activity).getSupportFragmentManager().findFragmentById(R.id.select_image_layout);
    // loadRemoteImages records the file id after some asynchronous work, so the test waits until
    // getFileIds shows "7001".
    picker.loadRemoteImages(java.util.Collections.singletonList("7001"));
    AskTestSupport.waitFor(() -> picker.getFileIds().contains("7001"));
    ((android.widget.EditText) activity.findViewById(R.id.et_ask_question_append)).setText("退烧以后还需要继续吃药吗？谢谢医生");
    activity.findViewById(R.id.tv_ask_question_append_ok).performClick();
    AskTestSupport.waitFor(() -> shadowOf(web).getLastLoadedUrl().startsWith("javascript:addQuestion("));
    // The sent follow-up carries the image id, and afterwards the picker holds no ids, so the next
    // follow-up starts without it.
    assertTrue(shadowOf(web).getLastLoadedUrl().contains("7001"));
    assertTrue(picker.getFileIds().isEmpty());
  }

  /** ASK-16: a health bag's detail page. */
  @Test
  public void healthBagPageGetsTheFaq() throws Exception {
    Bundle extras = new Bundle();
    // Unlike the question page, this route takes its id as an int extra.
    extras.putInt("id", 801);
    Activity activity = AskTestSupport.open("/askdoctor/health/bag/detail", extras);
    asset("faq_detail.html");
    // This screen's WebView is found by walking the view tree rather than by a view id.
    WebView web = (WebView) findWeb(activity);
    assertTrue(call(web, "pageInit", "{}", 1).contains("801"));
    String reply = call(web, "getServerData",
        "{\"method\":\"GET\",\"url\":\"/app/i/ask/faq\",\"params\":\"{\\\"id\\\":\\\"801\\\"}\"}", 2);
    assertTrue(reply, reply.contains("高血压患者日常需要注意什么"));
  }

  /** ASK-32: the FAQ list page, opened with a list's faq_id, gets that list's FAQs only. */
  @Test
  public void faqListPageLoadsItsPage() throws Exception {
    Bundle extras = new Bundle();
    extras.putInt("faq_id", 52002);
    Activity activity = AskTestSupport.open("/clovedoctor/faq/list", extras);
    asset("faq_list.html");
    WebView web = (WebView) findWeb(activity);
    assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("faq_list.html"));
    // Here the id arrives as a JSON number, 52002 with no quotes, because the route got it as an
    // int.
    assertTrue(call(web, "pageInit", "{}", 1).contains("\"id\":52002"));
    // Request ids only need to differ from the earlier calls on this page; matching is done on the
    // suffix alone.
    String reply = call(web, "getServerData",
        "{\"method\":\"GET\",\"url\":\"/app/i/ask/faq/list\",\"params\":\"{\\\"id\\\":52002}\"}", 3);
    // The reply must hold a question from list 52002 and none from the other list.
    assertTrue(reply, reply.contains("儿童发热何时需要就医") && !reply.contains("高血压患者"));
  }

  /**
   * Opening the asset fails if the file is missing, and read() returns -1 for an empty file, so
   * the check also fails when the file has no content.
   */
  private static void asset(String name) throws Exception {
    try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open("dxy_hybrid/" + name)) {
      assertTrue(in.read() > 0);
    }
  }

  /**
   * Walks the window's views breadth-first from the decor view and returns the first WebView it
   * meets; fails the test if there is none.
   */
  private static android.view.View findWeb(Activity activity) {
    java.util.ArrayDeque<android.view.View> queue = new java.util.ArrayDeque<>();
    queue.add(activity.getWindow().getDecorView());
    while (!queue.isEmpty()) {
      android.view.View v = queue.poll();
      if (v instanceof WebView) {
        return v;
      }
      if (v instanceof android.view.ViewGroup) {
        for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
          queue.add(((android.view.ViewGroup) v).getChildAt(i));
        }
      }
    }
    throw new AssertionError("no web view");
  }
}
