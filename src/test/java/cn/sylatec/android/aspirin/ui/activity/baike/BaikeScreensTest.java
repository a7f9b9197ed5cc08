package cn.sylatec.android.aspirin.ui.activity.baike;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.sylatec.android.aspirin.OldTestSupport;
import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.api.model.TopicDetailItem;
import cn.sylatec.android.aspirin.ui.activity.OldScreens;
import cn.sylatec.standin.StandInServer;

/**
 * APPUI-31 (baike): a topic lists its entries, an entry opens its news item, which is kept as a
 * favourite and shared from the drawer; the tab screen's tabs turn its pages.
 */
@RunWith(RobolectricTestRunner.class)
public class BaikeScreensTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        // The returned server is kept so tearDown stops this same instance.
        server = OldScreens.startServer();
    }

    @After
    public void tearDown() {
        OldScreens.stopServer(server);
    }

    @Test
    public void aTopicEntryOpensItsNewsItemWhichCanBeKept() throws Exception {
        Intent topic = new Intent(RuntimeEnvironment.getApplication(), BaikeTopicDetailActivity.class)
                .putExtra("topic_id", "11");
        BaikeTopicDetailActivity entries = Robolectric.buildActivity(BaikeTopicDetailActivity.class, topic).setup().get();
        // The entries load asynchronously from the server, so waiting for a known entry title
        // makes sure the adapter is filled before its rows are scanned.
        assertTrue(OldScreens.waitForText(entries, "春季过敏怎么办"));
        ListView rows = entries.refreshListView.getRefreshableView();
        // The adapter may hold items of other types, so only the first TopicDetailItem row is
        // clicked and the loop stops there. If there is none, nothing is started and the next step
        // fails.
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            if (rows.getAdapter().getItem(i) instanceof TopicDetailItem) {
                rows.performItemClick(rows.getAdapter().getView(i, null, rows), i, 0);
                break;
            }
        }

        // Robolectric does not launch started activities itself, so the intent captured from the
        // list screen is used to build the news screen.
        final BaikeNewsDetailActivity news = Robolectric.buildActivity(BaikeNewsDetailActivity.class,
                shadowOf(entries).getNextStartedActivity()).setup().get();
        final WebView page = (WebView) news.findViewById(R.id.news_content);
        // The page body arrives through loadDataWithBaseURL after a network load, so the test
        // polls until the shadow has recorded such a call.
        OldTestSupport.waitFor(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("春季花粉多"));

        news.findViewById(R.id.fav).performClick();
        assertTrue(news.favorited);
        assertEquals(news.getString(R.string.message_collect_success), ShadowToast.getTextOfLatestToast());
        news.findViewById(R.id.share).performClick();
        ListView targets = (ListView) news.findViewById(R.id.left_drawer);
        assertTrue(OldScreens.texts(targets).contains(news.getString(R.string.share_to_moments)));
        // The second drawer row is chosen, and the test expects that choice to set shareType to 3.
        targets.performItemClick(targets.getAdapter().getView(1, null, targets), 1, 1);
        assertEquals(3, news.shareType);
    }

    @Test
    public void theTabsTurnThePages() {
        BaikeTabActivity tabs = Robolectric.buildActivity(BaikeTabActivity.class).setup().get();
        // The first tab starts selected. A click on tab 2 must move the pager to index 1 and move
        // the selection with it.
        assertTrue(tabs.tab1.isSelected());
        tabs.findViewById(R.id.tab_2).performClick();
        assertEquals(1, tabs.viewPager.getCurrentItem());
        assertTrue(tabs.tab2.isSelected());
        assertTrue(!tabs.tab1.isSelected());
    }
}
