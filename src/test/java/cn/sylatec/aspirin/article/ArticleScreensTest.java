package cn.sylatec.aspirin.article;

import static cn.sylatec.aspirin.article.ArticleStandInRule.extras;
import static cn.sylatec.aspirin.article.ArticleStandInRule.open;
import static cn.sylatec.aspirin.article.ArticleStandInRule.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.TextView;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.sylatec.aspirin.bean.articlebean.VideoDetailBean;
import cn.sylatec.aspirin.article.ui.activity.ArticleDetailActivity;
import cn.sylatec.aspirin.bean.articlebean.ArticleBean;
import cn.sylatec.aspirin.bean.articlebean.ArticleCommentBean;
import cn.sylatec.aspirin.bean.articlebean.AuthorBean;
import cn.sylatec.aspirin.bean.articlebean.SpecialArticleDetailBean;

/** MOD-19, 21 to 24: the article screens, opened by their routes against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ArticleScreensTest {

  @Rule public ArticleStandInRule standIn = new ArticleStandInRule();

  private static RecyclerView list(android.app.Activity activity) {
    return activity.findViewById(R.id.recycler_view);
  }

  @Test
  public void articleDetailLoadsTheOfflinePageAndShowsTheCommentCount() throws Exception {
    ArticleDetailActivity activity = open("/article/detail", extras("articleId", 2000));

    WebView page = activity.findViewById(R.id.wv_article_detail);
    assertEquals("file:///android_asset/dxy_hybrid/article_detail.html", shadowOf(page).getLastLoadedUrl());
    activity.getAssets().open("dxy_hybrid/article_detail.html").close();
    assertEquals("3", ((TextView) activity.findViewById(R.id.comment_num)).getText().toString());

    // The page starts, is told its article, and asks for the article through the bridge.
    cn.sylatec.aspirin.feature.ui.widget.js.JsBridge bridge =
        (cn.sylatec.aspirin.feature.ui.widget.js.JsBridge) shadowOf(page).getJavascriptInterface("AndroidJSBridger");
    bridge.invoke("pageInit", "{}", 1);
    ArticleStandInRule.idle();
    assertTrue(shadowOf(page).getLastLoadedUrl(), shadowOf(page).getLastLoadedUrl().contains("\"id\":2000"));
    bridge.invoke("getServerData",
        "{\"method\":\"get\",\"url\":\"https://health.example/app/i/columns/article/single\",\"params\":{\"id\":\"2000\"}}", 2);
    ArticleStandInRule.idle();
    assertTrue(shadowOf(page).getLastLoadedUrl(), shadowOf(page).getLastLoadedUrl().contains("高血压科普第1篇"));
  }

  @Test
  public void videoShowsItsDetailFirstAndThenItsOwnComments() {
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
}
