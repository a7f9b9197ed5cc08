/*
 * Starts the drug results screen with a keyword through its calling intent, against a server from
 * OldScreens.startServer. It checks the drawn texts for a hit, and the toast and the loading view
 * for a search with no match.
 */
package cn.sylatec.android.aspirin.ui.activity.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import cn.sylatec.android.aspirin.R;

import cn.sylatec.android.aspirin.ui.activity.OldScreens;
import cn.sylatec.standin.StandInServer;

/** APPUI-16: the per-type drug results for the keyword the search passes on. */
@RunWith(RobolectricTestRunner.class)
public class SearchDrugActivityTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = OldScreens.startServer();
    }

    @After
    public void tearDown() {
        OldScreens.stopServer(server);
    }

    @Test
    public void showsTheDrugsMatchingTheKeyword() throws Exception {
        Intent intent = SearchDrugActivity.getCallingIntent(RuntimeEnvironment.getApplication(), "阿司匹林");
        // The screen searches once its window has focus.
        SearchDrugActivity activity = Robolectric.buildActivity(SearchDrugActivity.class, intent).setup()
                .windowFocusChanged(true).get();

        // Waiting for the expected drug name to appear marks the answer as drawn, before the
        // negative check runs.
        assertTrue(OldScreens.waitForText(activity, "阿司匹林泡腾片"));
        // The check runs on the joined text of every view in the window, so the other drug's name
        // must appear in no view at all.
        assertFalse(OldScreens.texts(activity.getWindow().getDecorView()).toString().contains("布洛芬"));
    }

    @Test
    public void aSearchWithoutResultsSaysSo() throws Exception {
        SearchDrugActivity activity = Robolectric.buildActivity(SearchDrugActivity.class,
                SearchDrugActivity.getCallingIntent(RuntimeEnvironment.getApplication(), "不存在的药")).setup()
                .windowFocusChanged(true).get();

        // The loop idles the main looper up to 100 times with 50 ms sleeps between, about five
        // seconds, so the network answer can be delivered and its toast posted. If the loop times
        // out, the assert after it reports the actual text.
        for (int i = 0; i < 100 && !"没有查到数据".equals(ShadowToast.getTextOfLatestToast()); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertEquals("没有查到数据", ShadowToast.getTextOfLatestToast());
        // The loading row is hidden once the empty answer has been handled, so it does not keep
        // spinning after the toast.
        assertEquals(View.GONE, activity.findViewById(R.id.ll_load).getVisibility());
    }
}
