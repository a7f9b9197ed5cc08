/*
 * Drives the message list screen in Robolectric against a StandInServer and checks four things:
 * the first page loads, a tapped unread row turns read, a refresh reloads page one, and a server
 * that does not answer leaves the list empty with the empty view shown. setUp gives the phone a
 * device id and starts the server before each test. tearDown stops the server and clears the
 * aspirin.server property so that no test inherits another's address. The tests read the
 * activity's items list and pageIndex directly, and wait for the asynchronous loads before
 * asserting.
 */
package cn.sylatec.android.aspirin.ui.activity.personinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.sylatec.android.aspirin.OldTestSupport;
import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.ui.activity.OldScreens;
import cn.sylatec.standin.StandInServer;

/** APPUI-24 message centre (older screen): the first page of messages is listed; a tapped unread one is marked read. */
@RunWith(RobolectricTestRunner.class)
public class PersonMessageActivityTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        OldTestSupport.phoneWithDeviceId(RuntimeEnvironment.getApplication());
        server = OldScreens.startServer();
    }

    @After
    public void tearDown() {
        // The null check is needed because the empty-view test stops the server itself and sets
        // this field to null, so tearDown must not stop it a second time.
        if (server != null) {
            OldScreens.stopServer(server);
        }
        // The property is cleared here as well, because the empty-view test writes the address
        // back after it has stopped the server.
        System.clearProperty("aspirin.server");
    }

    @Test
    public void firstPageIsListedAndATappedMessageIsRead() throws Exception {
        PersonMessageActivity activity = Robolectric.buildActivity(PersonMessageActivity.class).setup().get();
        OldTestSupport.waitFor(() -> activity.items.size() > 0);
        // pageIndex reads 1 once the first page is in, and status 0 shows that the first row
        // starts out unread before the tap.
        assertEquals(1, activity.pageIndex);
        assertEquals("您的问题已有医生回复（1）", activity.items.get(0).getContent());
        assertEquals(0, activity.items.get(0).getStatus());

        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rv_message_list);
        // Clicking row 0 is what triggers the read marking, and the wait only ends once that
        // item's status has become 1.
        OldScreens.row(list, 0).performClick();
        OldTestSupport.waitFor(() -> activity.items.get(0).getStatus() == 1);
    }

    @Test
    public void pullToRefreshLoadsTheFirstPageAgain() throws Exception {
        PersonMessageActivity activity = Robolectric.buildActivity(PersonMessageActivity.class).setup().get();
        OldTestSupport.waitFor(() -> activity.items.size() > 0);
        int firstPageSize = activity.items.size();

        // pageIndex is reset to 0 so that the wait below can tell when the refresh is done: it
        // ends once the index leaves 0. The asserts then expect 1 again, with the same size and
        // first message as before, so the refresh replaces the list rather than appending to it.
        activity.pageIndex = 0;
        activity.onRefresh();
        OldTestSupport.waitFor(() -> activity.pageIndex != 0);
        assertEquals(1, activity.pageIndex);
        assertEquals(firstPageSize, activity.items.size());
        assertEquals("您的问题已有医生回复（1）", activity.items.get(0).getContent());
    }

    @Test
    public void noAnswerKeepsTheListEmptyAndShowsTheEmptyView() throws Exception {
        // The app still points at the server, which no longer answers.
        String url = System.getProperty("aspirin.server");
        // Stopping the server and then writing its old address back leaves the app aiming at a
        // port that nothing answers. The field is nulled so that tearDown skips the second stop.
        OldScreens.stopServer(server);
        server = null;
        System.setProperty("aspirin.server", url);
        PersonMessageActivity activity = Robolectric.buildActivity(PersonMessageActivity.class).setup().get();
        OldTestSupport.waitFor(() -> activity.findViewById(R.id.tv_message_empty).getVisibility() == android.view.View.VISIBLE);
        assertTrue(activity.items.isEmpty());
    }
}
