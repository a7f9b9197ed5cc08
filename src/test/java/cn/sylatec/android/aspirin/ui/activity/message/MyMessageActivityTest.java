package cn.sylatec.android.aspirin.ui.activity.message;

import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.sylatec.android.aspirin.ui.activity.OldScreens;
import cn.sylatec.standin.StandInServer;

/** APPUI-23: the old message list shows the first page of the user's messages. */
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
    public void showsTheMessages() throws Exception {
        MyMessageActivity activity = Robolectric.buildActivity(MyMessageActivity.class,
                MyMessageActivity.getCallingIntent(RuntimeEnvironment.getApplication())).setup().get();

        assertTrue(OldScreens.waitForText(activity, "您的问题已有医生回复（1）"));
    }
}
