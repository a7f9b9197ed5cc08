package cn.sylatec.aspirin.article;

import static cn.sylatec.aspirin.article.ArticleStandInRule.extras;
import static cn.sylatec.aspirin.article.ArticleStandInRule.open;
import static cn.sylatec.aspirin.article.ArticleStandInRule.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.List;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.sylatec.aspirin.bean.articlebean.VideoDetailBean;
import cn.sylatec.aspirin.article.ui.activity.ArticleDetailActivity;
import cn.sylatec.aspirin.article.ui.activity.ArticleTopicActivity;
import cn.sylatec.aspirin.article.ui.activity.AuthorDetailActivity;
import cn.sylatec.aspirin.article.ui.activity.CommonCommentActivity;
import cn.sylatec.aspirin.feature.ui.widget.js.JsBridge;
import cn.sylatec.aspirin.bean.articlebean.ArticleBean;
import cn.sylatec.aspirin.bean.articlebean.ArticleCommentBean;
import cn.sylatec.aspirin.bean.articlebean.AuthorBean;
import cn.sylatec.aspirin.bean.articlebean.SpecialArticleDetailBean;

/** MOD-19, 21 to 24: the article screens, opened by their routes against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ArticleScreensTest {

  /**
   * Starts the server and points the app at it before each test; shuts both down after.
   */
  @Rule public ArticleStandInRule standIn = new ArticleStandInRule();

  /**
   * The article, author, topic and list screens share this id; the video and comment screens use
   * comment_list instead.
   */
  private static RecyclerView list(android.app.Activity activity) {
    return activity.findViewById(R.id.recycler_view);
  }

  @Test
  public void articleDetailLoadsTheOfflinePageAndShowsTheCommentCount() throws Exception {
    ArticleDetailActivity activity = open("/article/detail", extras("articleId", 2000));

    WebView page = activity.findViewById(R.id.wv_article_detail);
    // Opening the asset throws if the file is missing, so this also shows the loaded page exists
    // in the build's assets.
    assertEquals("file:///android_asset/dxy_hybrid/article_detail.html", shadowOf(page).getLastLoadedUrl());
    activity.getAssets().open("dxy_hybrid/article_detail.html").close();
    assertEquals("3", ((TextView) activity.findViewById(R.id.comment_num)).getText().toString());

    // The page starts, is told its article, and asks for the article through the bridge.
    cn.sylatec.aspirin.feature.ui.widget.js.JsBridge bridge =
        (cn.sylatec.aspirin.feature.ui.widget.js.JsBridge) shadowOf(page).getJavascriptInterface("AndroidJSBridger");
    // The third argument is the call's id. After idling, the bridge's reply to pageInit is the
    // last loaded URL, which should carry the article id.
    bridge.invoke("pageInit", "{}", 1);
    ArticleStandInRule.idle();
    assertTrue(shadowOf(page).getLastLoadedUrl(), shadowOf(page).getLastLoadedUrl().contains("\"id\":2000"));
    // The bridge makes the request described by this JSON against the server. The title in the
    // loaded reply shows the article was fetched.
    bridge.invoke("getServerData",
        "{\"method\":\"get\",\"url\":\"https://health.example/app/i/columns/article/single\",\"params\":{\"id\":\"2000\"}}", 2);
    ArticleStandInRule.idle();
    assertTrue(shadowOf(page).getLastLoadedUrl(), shadowOf(page).getLastLoadedUrl().contains("高血压科普第1篇"));
  }

  /** What the bridge hands the page for its article request (the javascript: URL it loads). */
  private static String articleAnswer(WebView page, int id) {
    ((JsBridge) shadowOf(page).getJavascriptInterface("AndroidJSBridger")).invoke("getServerData",
        "{\"method\":\"get\",\"url\":\"https://health.example/app/i/columns/article/single\",\"params\":{\"id\":\"" + id + "\"}}", 2);
    // The rule runs io work at once, so idling the main looper is enough to have the reply loaded.
    ArticleStandInRule.idle();
    return shadowOf(page).getLastLoadedUrl();
  }

  @Test
  public void articlesOfTheFeedAndOfADiseaseTabOpenWithTheirText() {
    // As a home feed row (1001) and a disease's 科普文章 row (1401) open the article screen.
    Object[][] listed = {{1001, "高血压的日常管理（1）", "医生02", "关于高血压，医生总结了几个常见误区"},
        {1401, "高血压的饮食原则", "王医生", "高血压的饮食原则，医生告诉你"}};
    // Each row holds the article id first, then strings its answer must contain.
    for (Object[] row : listed) {
      ArticleDetailActivity activity = open("/article/detail", extras("articleId", row[0]));
      String answer = articleAnswer(activity.findViewById(R.id.wv_article_detail), (Integer) row[0]);
      // Starts at 1 because row[0] is the id.
      for (int i = 1; i < row.length; i++) {
        assertTrue(answer, answer.contains((String) row[i]));
      }
    }
  }

  /**
   * The address the page gives its link of this id, as its script does (Robolectric runs none):
   * the link's data-href with each {field} from the item.
   */
  private static String link(String page, String id, JsonObject item) {
    // Finds the element with this id and captures its data-href template.
    Matcher form = Pattern.compile("id=\"" + id + "\" data-href=\"([^\"]+)\"").matcher(page);
    assertTrue(id, form.find());
    // Matches each {field} placeholder in the template.
    Matcher field = Pattern.compile("\\{(\\w+)\\}").matcher(form.group(1));
    StringBuffer url = new StringBuffer();
    while (field.find()) {
      // Uri.encode also escapes $ and \, which appendReplacement would otherwise read as group
      // references. A field missing from the item makes item.get return null and the call throw.
      // For a template such as a/{id}/b and an item with id 1001, the result is a/1001/b.
      field.appendReplacement(url, Uri.encode(item.get(field.group(1)).getAsString()));
    }
    // Adds the text after the last placeholder.
    return field.appendTail(url).toString();
  }

  @Test
  public void articlePageLinksOpenItsCommentsItsAuthorAndItsTagsArticles() throws Exception {
    ArticleDetailActivity activity = open("/article/detail", extras("articleId", 1001));
    WebView page = activity.findViewById(R.id.wv_article_detail);
    String answer = articleAnswer(page, 1001);
    // The answer is a javascript call whose first argument is the JSON. That argument lies between
    // the first '(' and the last ", ", and the article is data.data.items[0].
    JsonObject article = new JsonParser().parse(answer.substring(answer.indexOf('(') + 1, answer.lastIndexOf(", ")))
        .getAsJsonObject().getAsJsonObject("data").getAsJsonObject("data").getAsJsonArray("items").get(0).getAsJsonObject();
    String html;
    try (Scanner in = new Scanner(activity.getAssets().open("dxy_hybrid/article_detail.html"), "UTF-8")) {
      // The \A delimiter makes the whole stream one token, so next() returns the full page.
      html = in.useDelimiter("\\A").next();
    }

    // Each link tapped, with the address the page makes from the answer, opens its screen.
    Object[][] taps = {{"comments", article, CommonCommentActivity.class, 1001},
        {"author", article, AuthorDetailActivity.class, 2},
        {"tag", article.getAsJsonArray("tags").get(0).getAsJsonObject(), ArticleTopicActivity.class, 301}};
    // Declared outside the loop so the last intent (the tag's) can be checked for its name
    // afterward.
    Intent next = null;
    for (Object[] tap : taps) {
      // Handing the address to the WebViewClient stands in for a tap on the link.
      shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, link(html, (String) tap[0], (JsonObject) tap[1]));
      // Waits up to five seconds, because ARouter runs its interceptors on other threads before
      // starting the screen.
      next = ArticleStandInRule.nextStarted();
      assertEquals(((Class<?>) tap[2]).getName(), next.getComponent().getClassName());
      // The id extra is read as an int; 0 means it was absent.
      assertEquals(tap[3], next.getIntExtra("id", 0));
    }
    assertEquals("高血压", next.getStringExtra("name"));
  }

  @Test
  public void videoShowsItsDetailFirstAndThenItsOwnComments() {
    // The video screen puts its VideoDetailBean first, then exactly one comment of its own.
    android.app.Activity activity = open("/article/video", extras("id", 1501));

    RecyclerView comments = activity.findViewById(R.id.comment_list);
    assertEquals("一分钟学会量血压", ((VideoDetailBean) rows(comments).get(0)).title);
    List<ArticleCommentBean> shown = rows(comments, ArticleCommentBean.class);
    assertEquals(1, shown.size());
    assertEquals("视频讲解很直观", shown.get(0).content);
  }

  @Test
  public void specialShowsItsHeaderAndOnlyItsArticles() {
    android.app.Activity activity = open("/article/special", extras("id", 105));

    assertEquals("家庭健康专题", ((SpecialArticleDetailBean) rows(list(activity)).get(0)).name);
    List<ArticleBean> articles = rows(list(activity), ArticleBean.class);
    assertTrue(articles.size() > 0);
    for (ArticleBean article : articles) {
      // special_id is a string, so the route's int id 105 is compared as "105".
      assertEquals("105", article.special_id);
    }
  }

  @Test
  public void authorShowsTheAuthorAndOnlyTheirArticles() {
    android.app.Activity activity = open("/article/author", extras("id", 1));

    assertEquals("医生01", ((AuthorBean) rows(list(activity)).get(0)).author);
    List<ArticleBean> articles = rows(list(activity), ArticleBean.class);
    assertTrue(articles.size() > 0);
    for (ArticleBean article : articles) {
      assertEquals("医生01", article.author);
    }
  }

  @Test
  public void topicRecommendedAndDoctorListsHoldTheirArticles() {
    android.app.Activity topic = open("/article/topic", extras("id", 1, "name", "湿疹", "type", 1));
    // The topic screen's header row is the name string itself.
    assertEquals("湿疹", rows(list(topic)).get(0));
    List<ArticleBean> tagged = rows(list(topic), ArticleBean.class);
    assertTrue(tagged.size() > 0);
    for (ArticleBean article : tagged) {
      assertTrue(article.title, article.title.contains("湿疹"));
    }

    android.app.Activity recommended = open("/article/recommend/list", extras("id", 2000));
    List<ArticleBean> related = rows(list(recommended), ArticleBean.class);
    assertTrue(related.size() > 0);
    for (ArticleBean article : related) {
      // Recommendations for article 2000 are expected from special 103 and must exclude 2000
      // itself.
      assertEquals("103", article.special_id);
      assertTrue(article.id != 2000);
    }

    // A doctor's articles: only those of the doctor (ask_user_id).
    android.app.Activity doctors = open("/article/doctor/list", extras("id", 101));
    List<ArticleBean> own = rows(list(doctors), ArticleBean.class);
    assertTrue(own.size() > 0);
    for (ArticleBean article : own) {
      assertEquals("医生01", article.author);
    }
  }

  /** A topic without articles shows its name above the empty row, not a spinner that never ends. */
  @Test
  public void topicWithoutArticlesShowsTheEmptyRow() {
    android.app.Activity topic = open("/article/topic", extras("id", 1, "name", "无此标签", "type", 1));
    List<?> shown = rows(list(topic));
    assertEquals("无此标签", shown.get(0));
    // Compared by simple name, as the empty row's class is not imported here.
    assertEquals("EmptyItem", shown.get(shown.size() - 1).getClass().getSimpleName());
  }

  /** The author link of a home feed article (1005, 医生06) and of a disease tab's (1401, 王医生) opens a page listing it. */
  @Test
  public void authorPagesOfFeedAndDiseaseTabArticlesListThem() throws Exception {
    String html;
    // The page is read through the application's assets, since no screen is open yet.
    try (Scanner in = new Scanner(org.robolectric.RuntimeEnvironment.getApplication().getAssets()
        .open("dxy_hybrid/article_detail.html"), "UTF-8")) {
      html = in.useDelimiter("\\A").next();
    }
    for (int id : new int[] {1005, 1401}) {
      WebView page = ((ArticleDetailActivity) open("/article/detail", extras("articleId", id))).findViewById(R.id.wv_article_detail);
      String answer = articleAnswer(page, id);
      JsonObject article = new JsonParser().parse(answer.substring(answer.indexOf('(') + 1, answer.lastIndexOf(", ")))
          .getAsJsonObject().getAsJsonObject("data").getAsJsonObject("data").getAsJsonArray("items").get(0).getAsJsonObject();
      shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, link(html, "author", article));
      // Opens the author route with the extras of the intent the tap started, so the screen goes
      // through open's full setup and idling.
      android.app.Activity author = open("/article/author", ArticleStandInRule.nextStarted().getExtras());
      List<ArticleBean> articles = rows(list(author), ArticleBean.class);
      assertTrue(articles.size() > 0);
      for (ArticleBean listed : articles) {
        assertEquals(article.get("author").getAsString(), listed.author);
      }
      // The article just read is drawn among the page's rows.
      boolean drawn = false;
      // Any single row with height and the title counts; the height check keeps rows that were not
      // laid out from passing.
      for (android.view.View row : cn.sylatec.aspirin.testing.ScreenTaps.drawnRows(list(author))) {
        drawn |= row.getHeight() > 0 && cn.sylatec.android.aspirin.ui.activity.OldScreens.texts(row).contains(article.get("title").getAsString());
      }
      assertTrue(article.get("title").getAsString(), drawn);
    }
  }
}
