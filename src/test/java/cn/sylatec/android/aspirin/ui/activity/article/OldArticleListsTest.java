package cn.sylatec.android.aspirin.ui.activity.article;

import static cn.sylatec.android.aspirin.OldTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import cn.sylatec.android.aspirin.AppStandIn;
import cn.sylatec.android.aspirin.OldTestSupport;
import cn.sylatec.android.aspirin.entity.article.ArticleItem;

/** APPUI-27 article lists: related articles of a keyword, a topic's articles, an author's articles. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class OldArticleListsTest {

    private AppStandIn standIn;

    @Before
    public void start() throws Exception {
        standIn = AppStandIn.start(RuntimeEnvironment.getApplication());
        OldTestSupport.phoneWithDeviceId(RuntimeEnvironment.getApplication());
    }

    @After
    public void stop() {
        standIn.stop();
    }

    /** The drug and disease screens open the related articles with their keyword. */
    @Test
    public void relatedArticlesOfAKeyword() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AboutArticleListActivity.class);
        intent.putExtra("keyWord", "高血压");
        final AboutArticleListActivity activity =
                Robolectric.buildActivity(AboutArticleListActivity.class, intent).setup().get();
        waitFor(() -> activity.articles.size() > 0);
        assertEquals(2, activity.articles.size());
        assertEquals("高血压的日常饮食", activity.articles.get(0).title);
        assertEquals(2, activity.pageIndex);
    }

    /** The main screen opens a topic by its id; the article that was read moves to the top. */
    @Test
    public void topicArticlesWithTheReadArticleFirst() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArticleSpecialTopicListActivity.class);
        intent.putExtra("specialId", 11);
        intent.putExtra("id", 202);
        final ArticleSpecialTopicListActivity activity =
                Robolectric.buildActivity(ArticleSpecialTopicListActivity.class, intent).setup().get();
        waitFor(() -> activity.articles.size() > 0 && activity.specialTopic != null);
        assertEquals(2, activity.articles.size());
        assertEquals(202, activity.articles.get(0).getId());
        assertEquals("关于高血压的科普合集", activity.summaryView.getText().toString());
        assertEquals(1, activity.totalPages);
    }

    /** The topic list keeps a failed page quiet: no articles, progress hidden. */
    @Test
    public void unknownTopicShowsNoArticles() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArticleSpecialTopicListActivity.class);
        intent.putExtra("specialId", 99);
        final ArticleSpecialTopicListActivity activity =
                Robolectric.buildActivity(ArticleSpecialTopicListActivity.class, intent).setup().get();
        waitFor(() -> activity.loadedPages == 1);
        assertTrue(activity.articles.isEmpty());
    }

    /** An author's articles come as {result: {items, totalItems}}. */
    @Test
    public void authorArticles() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AuthorArticleListActivity.class);
        intent.putExtra("authorId", 8);
        final AuthorArticleListActivity activity =
                Robolectric.buildActivity(AuthorArticleListActivity.class, intent).setup().get();
        waitFor(() -> activity.articles.size() > 0);
        ArticleItem item = activity.articles.get(0);
        assertEquals(203, item.id);
        assertEquals("感冒与流感的区别", item.title);
    }
}
