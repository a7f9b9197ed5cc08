package cn.sylatec.android.aspirin.ui.activity.faq;

import static cn.sylatec.android.aspirin.OldTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ExpandableListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import cn.sylatec.android.aspirin.AppStandIn;
import cn.sylatec.android.aspirin.OldTestSupport;
import cn.sylatec.android.aspirin.R;

/** APPUI-31 FAQ: the related-question list and the question detail, opened as the disease screens open them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class OldFaqScreensTest {

    private AppStandIn standIn;

    @Before
    public void start() throws Exception {
        standIn = AppStandIn.start(RuntimeEnvironment.getApplication());
        // Device setup each test needs before any activity is built.
        OldTestSupport.phoneWithDeviceId(RuntimeEnvironment.getApplication());
    }

    @After
    public void stop() {
        standIn.stop();
    }

    /** The disease screen hands over its question search reply; a tap opens that question's answer. */
    @Test
    public void relatedQuestionsListAndOpenTheTappedOne() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AboutFaqListActivity.class);
        // A success reply with two items sharing article 501, so the adapter should hold exactly 2
        // rows.
        intent.putExtra("questionListJsonObject", "{\"success\":true,\"data\":{\"items\":["
                + "{\"id\":1,\"title\":\"高血压患者可以运动吗？\",\"article_id\":501,\"name\":\"高血压\"},"
                + "{\"id\":2,\"title\":\"高血压需要终身服药吗？\",\"article_id\":501,\"name\":\"高血压\"}]}}");
        // Passed through unchanged to the detail intent, as the last assertion checks.
        intent.putExtra("showWhichType", 1);
        AboutFaqListActivity activity = Robolectric.buildActivity(AboutFaqListActivity.class, intent).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.aboutFaqRecyclerView);
        assertEquals(2, list.getAdapter().getItemCount());

        // Lays out the list by hand so row views exist to click.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // Row index 1 is the second question, so its title, not the first one's, must reach
        // FaqDetailActivity.
        list.getChildAt(1).performClick();
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(FaqDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("高血压需要终身服药吗？", next.getStringExtra("title"));
        assertEquals("高血压", next.getStringExtra("diseaseName"));
        assertEquals(1, next.getIntExtra("showWhichType", 0));
    }

    /** Unreadable JSON leaves the list without an adapter rather than failing. */
    @Test
    public void brokenQuestionJsonShowsNoList() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AboutFaqListActivity.class);
        // Unparseable reply: the activity must not crash, and it sets no adapter.
        intent.putExtra("questionListJsonObject", "{not json");
        AboutFaqListActivity activity = Robolectric.buildActivity(AboutFaqListActivity.class, intent).setup().get();
        assertNull(((RecyclerView) activity.findViewById(R.id.aboutFaqRecyclerView)).getAdapter());
    }

    /** The detail searches the disease's questions and opens the one with the passed title. */
    @Test
    public void detailLoadsTheDiseaseQuestionsAndExpandsTheChosenOne() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FaqDetailActivity.class);
        intent.putExtra("diseaseName", "高血压");
        intent.putExtra("articleId", "501");
        intent.putExtra("title", "高血压需要终身服药吗？");
        intent.putExtra("showWhichType", 1);
        final FaqDetailActivity activity = Robolectric.buildActivity(FaqDetailActivity.class, intent).setup().get();
        // The question search runs off the main thread; waits until groups arrive before checking
        // them.
        waitFor(() -> activity.adapter.getGroupCount() > 0);
        ExpandableListView list = activity.expandableList;
        assertEquals(2, activity.adapter.getGroupCount());
        // Group 1 matches the passed title, so it alone is expanded on load.
        assertTrue(list.isGroupExpanded(1));
        assertTrue(!list.isGroupExpanded(0));

        // Expanding another group collapses the open one, so only one answer is open at a time.
        list.expandGroup(0);
        assertTrue("one answer open at a time", !list.isGroupExpanded(1));
    }
}
