package cn.sylatec.android.aspirin.ui.v6.activity.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import cn.sylatec.android.aspirin.OldTestSupport;
import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.common.manager.JumpManager;
import cn.sylatec.android.aspirin.ui.activity.OldScreens;
import cn.sylatec.aspirin.testing.ScreenTaps;
import cn.sylatec.standin.StandInServer;

/** A special topic, opened by a type-55 push with its key: the topic's summary above its questions. */
@RunWith(RobolectricTestRunner.class)
public class SpecialTopicActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Started fresh for each test and shut down in tearDown.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = OldScreens.startServer();
        // Sets up the device identity before any screen sends a request.
        OldTestSupport.phoneWithDeviceId(app);
    }

    @After
    public void tearDown() {
        OldScreens.stopServer(server);
    }

    @Test
    public void aTopicPushOpensTheTopicWithItsQuestions() throws Exception {
        Bundle push = JumpManager.getPushBundle();
        push.putString("push_type", "55");
        // The topic key child_fever is carried only in the push URL's query.
        push.putString("push_url", "https://portal.example/aspirin/topic?key=child_fever");
        JumpManager.jump(app, push);
        // Takes the recorded start off the queue, so the null check below proves that no second
        // start happened.
        Intent opened = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(SpecialTopicActivity.class.getName(), opened.getComponent().getClassName());
        // Opened once, in a new task (a push's context is no activity).
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
        assertNull(Shadows.shadowOf(app).getNextStartedActivity());

        // Builds the screen from the very intent the push produced, so it receives the same key.
        SpecialTopicActivity activity = Robolectric.buildActivity(SpecialTopicActivity.class, opened).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_special_topic);
        // Three rows means the summary row plus two question rows, and they appear only once the
        // server has answered.
        OldTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("关于宝宝发烧，向医生提问", ((TextView) activity.findViewById(R.id.tv_btn_ask)).getText().toString());
        List<View> rows = ScreenTaps.drawnRows(list);
        // Row 0 is the topic summary, and rows 1 and 2 are the questions.
        assertTrue(OldScreens.texts(rows.get(0)).contains("儿科医生解答宝宝发烧时最常见的问题"));
        assertTrue(OldScreens.texts(rows.get(1)).containsAll(java.util.Arrays.asList("李医生", "宝宝发烧38.5度需要吃退烧药吗？")));
        assertTrue(OldScreens.texts(rows.get(2)).contains("宝宝发烧时可以洗澡吗？"));
        shareWaitsForTheTopicsTitle(activity);
    }

    /** Before a topic has loaded the share icon shares nothing (no "null" title); once loaded it shares. */
    private void shareWaitsForTheTopicsTitle(SpecialTopicActivity loaded) throws Exception {
        // This screen gets an intent with no topic key, so no topic ever loads.
        SpecialTopicActivity unloaded = Robolectric.buildActivity(SpecialTopicActivity.class,
                new Intent(app, SpecialTopicActivity.class)).setup().get();
        unloaded.onRightClick(null);
        // Runs pending fragment transactions so that a share fragment committed by the click can
        // be found by its tag.
        unloaded.getFragmentManager().executePendingTransactions();
        assertNull(unloaded.getFragmentManager().findFragmentByTag("SpecialTopicActivity"));

        loaded.onRightClick(null);
        loaded.getFragmentManager().executePendingTransactions();
        assertTrue(loaded.getFragmentManager().findFragmentByTag("SpecialTopicActivity") != null);
    }
}
