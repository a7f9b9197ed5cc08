/*
 * Opens the message list against a StandInServer started for each test and checks how tapping rows
 * moves the per-user read count that AppConfig stores under the signed-in user name.
 */
package cn.sylatec.android.aspirin.ui.activity.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.sylatec.android.aspirin.common.config.AppConfig;
import cn.sylatec.android.aspirin.common.utils.SSOUtil;
import cn.sylatec.android.aspirin.ui.activity.OldScreens;
import cn.sylatec.standin.StandInServer;

/** APPUI-23: the old message list shows the user's messages; reading one counts it, never past the total. */
@RunWith(RobolectricTestRunner.class)
public class MyMessageActivityTest {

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
    public void showsTheMessagesAndCountsReadOnesUpToTheTotal() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MyMessageActivity activity = Robolectric.buildActivity(MyMessageActivity.class,
                MyMessageActivity.getCallingIntent(app)).setup().get();
        assertTrue(OldScreens.waitForText(activity, "您的问题已有医生回复（1）"));

        String user = SSOUtil.getUserName(app);
        // The count is seeded at 23. Row 0 tapped twice counts once (24), and rows 1 and 2
        // together add only one more (25), so three distinct rows read still leave the count at
        // 25.
        AppConfig.setMessagePersonCount(app, user, 23);
        OldScreens.row(activity.rvMyMessageList, 0).performClick();
        assertEquals(24, AppConfig.getMessagePersonCount(app, user));
        OldScreens.row(activity.rvMyMessageList, 0).performClick();
        assertEquals(24, AppConfig.getMessagePersonCount(app, user));
        OldScreens.row(activity.rvMyMessageList, 1).performClick();
        OldScreens.row(activity.rvMyMessageList, 2).performClick();
        assertEquals(25, AppConfig.getMessagePersonCount(app, user));
    }
}
