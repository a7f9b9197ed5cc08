package cn.sylatec.android.aspirin.ui.v6;

import static cn.sylatec.android.aspirin.OldTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.model.retrofit.BaseApiService;
import cn.sylatec.android.aspirin.ui.v6.activity.index.AudioListActivity;
import cn.sylatec.standin.StandInServer;

/** APPUI-12: the v6 audio list, opened as the v6 ask home opens it (AudioListActivity.start with three column ids). */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class OldAudioListScreenTest {

    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        // The stub directory is resolved against the working directory the tests run from.
        server = new StandInServer(new File("stubs/cn/sylatec/standin/data"));
        System.setProperty("aspirin.server", server.start());
        // Rebuilds the API service so it reads the "aspirin.server" address just set.
        BaseApiService.refreshInstance();
        cn.sylatec.android.aspirin.OldTestSupport.phoneWithDeviceId(RuntimeEnvironment.getApplication());
    }

    @After
    public void stopServer() {
        // Cleared before the rebuild below, so that service no longer points at the stopped
        // server.
        System.clearProperty("aspirin.server");
        server.shutdown();
        BaseApiService.refreshInstance();
    }

    private ActivityController<AudioListActivity> open(String[] ids) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AudioListActivity.class);
        intent.putExtra("ids", ids);
        // setup() runs the whole create-start-resume sequence before the activity is returned.
        return Robolectric.buildActivity(AudioListActivity.class, intent).setup();
    }

    @Test
    public void threeColumnsBecomeThreeTabs() throws Exception {
        final AudioListActivity activity = open(new String[]{"11", "12", "13"}).get();
        final TabLayout tabs = (TabLayout) activity.findViewById(R.id.tb);
        final View empty = activity.findViewById(R.id.ll_empty);
        // Waits for whichever comes first, the three tabs or the empty view, so a failed load ends
        // the wait too.
        waitFor(() -> tabs.getTabCount() == 3 || empty.getVisibility() == View.VISIBLE);
        // The latest toast text is the failure message, so a failed load shows its reported error.
        assertEquals(String.valueOf(ShadowToast.getTextOfLatestToast()), View.GONE, empty.getVisibility());
        assertEquals("慢病管理", tabs.getTabAt(1).getText().toString());
    }

    /** Without exactly three ids the screen shows its empty view at once. */
    @Test
    public void otherThanThreeIdsShowsTheEmptyView() {
        // Two ids are rejected at once, so no wait for the server is needed.
        AudioListActivity activity = open(new String[]{"11", "12"}).get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_empty).getVisibility());
        assertTrue(((TabLayout) activity.findViewById(R.id.tb)).getTabCount() == 0);
    }
}
