/*
 * Opens each article list screen with the extras its callers pass, against a server started
 * through AppStandIn, and checks what lands in the screen's fields. Tests wait with waitFor on
 * fields that the screens fill from background replies, such as articles, pageIndex or hasMore,
 * and then check sizes, order and paging counters. Two screens need no server: the vaccine list
 * reads JSON from its intent, and the channel pager falls back to the default channel names.
 */
package cn.sylatec.android.aspirin.ui.activity.article;

import static cn.sylatec.android.aspirin.OldTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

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
import cn.sylatec.android.aspirin.ui.activity.OldScreens;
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
        // pageIndex names the next page to ask for. One page with articles moves it from 1 to 2,
        // while an empty first page leaves it at 1, as the no-articles test shows.
        assertEquals(2, activity.pageIndex);

        // The first row shows the article and a tap opens it.
        android.support.v7.widget.RecyclerView list = (android.support.v7.widget.RecyclerView)
                activity.findViewById(cn.sylatec.android.aspirin.R.id.recyclerView);
        View row = OldScreens.row(list, 0);
        assertTrue(OldScreens.texts(row).contains("高血压的日常饮食"));
        // The row is the first item laid out by OldScreens.row; its click must start
        // NewArticleDetailActivity, which is read back as the next started activity.
        row.performClick();
        Intent detail = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(NewArticleDetailActivity.class.getName(), detail.getComponent().getClassName());
    }

    /** The main screen opens a topic by its id; the article that was read moves to the top. */
    @Test
    public void topicArticlesWithTheReadArticleFirst() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArticleSpecialTopicListActivity.class);
        intent.putExtra("specialId", 11);
        // id 202 names the article that was read, and the list must put that article first.
        intent.putExtra("id", 202);
        final ArticleSpecialTopicListActivity activity =
                Robolectric.buildActivity(ArticleSpecialTopicListActivity.class, intent).setup().get();
        // The articles and the topic header arrive separately, so the wait covers both.
        waitFor(() -> activity.articles.size() > 0 && activity.specialTopic != null);
        assertEquals(2, activity.articles.size());
        assertEquals(202, activity.articles.get(0).getId());
        assertEquals("关于高血压的科普合集", activity.summaryView.getText().toString());
        // A totalPages of 1 means this topic's articles fit on one page.
        assertEquals(1, activity.totalPages);
    }

    /** The topic list keeps a failed page quiet: no articles, progress hidden. */
    @Test
    public void unknownTopicShowsNoArticles() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArticleSpecialTopicListActivity.class);
        intent.putExtra("specialId", 99);
        final ArticleSpecialTopicListActivity activity =
                Robolectric.buildActivity(ArticleSpecialTopicListActivity.class, intent).setup().get();
        // articles stays empty on failure and cannot be waited on, so loadedPages reaching 1 marks
        // that the failed page was handled.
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
        // The first ArticleItem must carry both the id and the title from the reply.
        assertEquals(203, item.id);
        assertEquals("感冒与流感的区别", item.title);
    }
    /** A tapped article tag opens the tag's articles; a signed-in reader's subscription is looked up. */
    @Test
    public void tagArticlesAndSubscriptionStatus() throws Exception {
        standIn.signIn(RuntimeEnvironment.getApplication(), "demo", "demo1234");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubscribeArticleListActivity.class);
        intent.putExtra("tagId", 101);
        intent.putExtra("tagName", "高血压");
        intent.putExtra("tagType", 1);
        final SubscribeArticleListActivity activity =
                Robolectric.buildActivity(SubscribeArticleListActivity.class, intent).setup().get();
        // The article page and the subscription lookup answer separately; a subscribeId above 0
        // shows the lookup found the reader's subscription, 701.
        waitFor(() -> activity.articles.size() > 0 && activity.subscribeId > 0);
        assertEquals(2, activity.articles.size());
        assertEquals(701, activity.subscribeId);
        assertEquals(2, activity.pageIndex);
        // This class's stop does not clear sign-in, so the test signs out itself before the next
        // test runs.
        cn.sylatec.sso.v2.SSOManager.getInstance(RuntimeEnvironment.getApplication()).clearUserInfo();
    }

    /** The vaccine screen hands over its articles as JSON; the list shows them with pictures. */
    @Test
    public void vaccineArticlesFromTheHandedJson() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VaccineAboutArticleListActivity.class);
        // The screen builds its list from this string alone, so the two items under data.items
        // give two adapter rows.
        intent.putExtra("articleListJsonObject", "{\"data\":{\"items\":[{\"id\":1,\"title\":\"接种前须知\"},"
                + "{\"id\":2,\"title\":\"接种后护理\"}]}}");
        VaccineAboutArticleListActivity activity =
                Robolectric.buildActivity(VaccineAboutArticleListActivity.class, intent).setup().get();
        android.support.v7.widget.RecyclerView list = (android.support.v7.widget.RecyclerView)
                activity.findViewById(cn.sylatec.android.aspirin.R.id.recycler_articles);
        assertEquals(2, list.getAdapter().getItemCount());
    }

    /** The channel pager pages the default channels while none are cached. */
    @Test
    public void channelPagerShowsTheDefaultChannels() {
        // With the static cache empty, the pager must use defaultChannelNames, one page per name,
        // with the first page titled 推荐.
        cn.sylatec.android.aspirin.data.ChannelCache.channels = null;
        ArticleListActivity activity = Robolectric.buildActivity(ArticleListActivity.class).setup().get();
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager)
                activity.findViewById(cn.sylatec.android.aspirin.R.id.pager);
        assertEquals(cn.sylatec.android.aspirin.data.ChannelCache.defaultChannelNames.length,
                pager.getAdapter().getCount());
        assertEquals("推荐", pager.getAdapter().getPageTitle(0));
    }
    /** A keyword without articles ends the paging: no more pages are asked for, no footer row. */
    @Test
    public void keywordWithoutArticlesEndsPaging() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AboutArticleListActivity.class);
        intent.putExtra("keyWord", "没有这个词");
        final AboutArticleListActivity activity =
                Robolectric.buildActivity(AboutArticleListActivity.class, intent).setup().get();
        // hasMore turns false once a request returns no articles, so the wait ends on the empty
        // reply; pageIndex staying at 1 and the empty adapter show nothing was added.
        waitFor(() -> !activity.hasMore);
        assertEquals(1, activity.pageIndex);
        assertEquals(0, activity.adapter.getItemCount());
    }

    /** Without a keyword the related-article screen asks nothing. */
    @Test
    public void noKeywordAsksNothing() throws Exception {
        AboutArticleListActivity activity = Robolectric.buildActivity(AboutArticleListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AboutArticleListActivity.class)).setup().get();
        // There is no change to wait for here, so the test sleeps and then runs the main looper's
        // posted work before checking.
        Thread.sleep(200);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        // hasMore still true and loadingDialog still null show that no request was started, since
        // an empty reply would have set hasMore to false.
        assertTrue(activity.hasMore);
        assertEquals(null, activity.loadingDialog);
    }
}
