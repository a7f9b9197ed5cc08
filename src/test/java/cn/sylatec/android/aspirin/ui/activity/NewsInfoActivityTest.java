/*
 * Opens NewsInfoActivity with an id and a title against a StandInServer created per test. The
 * screen's reply is read either by polling its shown text with OldScreens.waitForText or by
 * polling for a toast. Item 903 is expected to be shown, and item 999 to be reported missing.
 */
package cn.sylatec.android.aspirin.ui.activity;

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
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import cn.sylatec.standin.StandInServer;

/**
 * APPREST-2: a v1 news item is asked for with the device id of the v1 process globals
 * (MyApplication.deviceUuid) and shown.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsInfoActivityTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = OldScreens.startServer();
    }

    @After
    public void tearDown() {
        OldScreens.stopServer(server);
    }

    private NewsInfoActivity open(int id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsInfoActivity.class)
                .putExtra("id", id).putExtra("title", "用药资讯");
        // A full setup, so the request goes out as the screen starts.
        return Robolectric.buildActivity(NewsInfoActivity.class, intent).setup().get();
    }

    @Test
    public void theNewsItemIsShownForThisDevice() throws Exception {
        NewsInfoActivity activity = open(903);

        assertTrue(OldScreens.waitForText(activity, "药品宜放在阴凉干燥处保存。"));
        // The title from the item appears among the texts under the decor view, as well as the
        // body text.
        assertTrue(OldScreens.texts(activity.getWindow().getDecorView()).contains("夏季用药小贴士"));
    }

    @Test
    public void aMissingItemIsSaid() throws Exception {
        open(999);
        // Polls up to 100 times, 50 ms apart, which is about five seconds. It stops at the first
        // toast of any kind, so an earlier unrelated toast would fail the check below.
        for (int i = 0; i < 100 && ShadowToast.getTextOfLatestToast() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertEquals("资讯不存在", ShadowToast.getTextOfLatestToast());
    }
}
