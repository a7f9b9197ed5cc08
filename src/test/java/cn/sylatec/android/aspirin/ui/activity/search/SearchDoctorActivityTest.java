package cn.sylatec.android.aspirin.ui.activity.search;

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

/** The v6 doctor search that the search's "more doctors" row opens with its words. */
@RunWith(RobolectricTestRunner.class)
public class SearchDoctorActivityTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = OldScreens.startServer();
    }

    @After
    public void tearDown() {
        OldScreens.stopServer(server);
    }

    /** Each found doctor's row is drawn, avatar included (the rows load it with the app's context). */
    @Test
    public void doctorSearchForTheWordsDrawsEachDoctorsRow() throws Exception {
        SearchDoctorActivity activity = Robolectric.buildActivity(SearchDoctorActivity.class,
                SearchDoctorActivity.getCallingIntent(RuntimeEnvironment.getApplication(), "高血压")).setup().get();
        assertTrue(OldScreens.waitForText(activity, "王医生"));
        assertTrue(OldScreens.texts(activity.getWindow().getDecorView()).contains("张医生"));
    }
}
