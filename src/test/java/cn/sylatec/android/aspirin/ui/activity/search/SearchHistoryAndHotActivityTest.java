/*
 * Checks the tip list under the search box of the search start screen, where the tips come from a
 * server started by OldScreens. One test types twice in quick succession and expects the list to
 * follow only the later text. The other clears the box before the tip answer arrives and expects
 * the tip layout to stay hidden. To know that the answer has arrived, the second test listens on
 * the Volley request queue held by RequestManager.
 */
package cn.sylatec.android.aspirin.ui.activity.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.android.volley.RequestQueue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

import cn.sylatec.android.aspirin.OldTestSupport;
import cn.sylatec.android.aspirin.R;

import cn.sylatec.android.aspirin.ui.activity.OldScreens;
import cn.sylatec.volley.RequestManager;
import cn.sylatec.standin.StandInServer;

/** The search start screen's tips under the search box, from the server. */
@RunWith(RobolectricTestRunner.class)
public class SearchHistoryAndHotActivityTest {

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
    public void tipsFollowTheTextTypedLast() throws Exception {
        SearchHistoryAndHotActivity activity = Robolectric.buildActivity(SearchHistoryAndHotActivity.class,
                SearchHistoryAndHotActivity.getCallingIntent(RuntimeEnvironment.getApplication())).setup().get();
        EditText box = (EditText) activity.findViewById(R.id.et_search);
        RecyclerView tips = (RecyclerView) activity.findViewById(R.id.tip_list);

        box.setText("失");
        // Two quick edits send two tip requests, and the tip for the later text appearing shows
        // that its answer was drawn.
        box.setText("失眠吃");
        assertTrue(OldScreens.waitForText(activity, "失眠吃什么药"));
        // Idling 500 ms of looper time lets a late answer for the first text arrive. The list must
        // still hold exactly one row afterwards, so an older answer does not replace the newer
        // tips.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        for (int i = 0; i < 100 && tips.getAdapter().getItemCount() != 1; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertEquals(1, tips.getAdapter().getItemCount());
    }

    @Test
    public void tipsThatArriveAfterTheBoxIsClearedStayHidden() throws Exception {
        SearchHistoryAndHotActivity activity = Robolectric.buildActivity(SearchHistoryAndHotActivity.class,
                SearchHistoryAndHotActivity.getCallingIntent(RuntimeEnvironment.getApplication())).setup().get();
        EditText box = (EditText) activity.findViewById(R.id.et_search);
        boolean[] answered = {false};
        // The queue is read by reflection from the mRequestQueue field. The listener flags any
        // request whose URL contains search/tips once it finishes, whether it succeeded or failed.
        RequestQueue queue = ReflectionHelpers.getField(RequestManager.getInstance(), "mRequestQueue");
        queue.addRequestEventListener((request, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_FINISHED && request.getUrl().contains("search/tips")) {
                answered[0] = true;
            }
        });

        box.setText("失");
        box.setText("");
        OldTestSupport.waitFor(() -> answered[0]);
        // The hidden state is only checked after the tip answer is in, because an earlier check
        // would pass before the tips ever had a chance to show.
        assertEquals(View.GONE, activity.findViewById(R.id.tip_layout).getVisibility());
    }
}
