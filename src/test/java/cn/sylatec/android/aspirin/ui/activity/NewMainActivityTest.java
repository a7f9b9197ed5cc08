package cn.sylatec.android.aspirin.ui.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.net.Uri;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import cn.sylatec.android.aspirin.ui.activity.vaccine.VaccineListActivity;
import cn.sylatec.aspirin.testing.CoreTestSupport;
import cn.sylatec.standin.StandInServer;

/** APPUI-32: the v2-3 drawer main screen opens what its links ask for. */
@RunWith(RobolectricTestRunner.class)
public class NewMainActivityTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = OldScreens.startServer();
    }

    @After
    public void tearDown() {
        CoreTestSupport.stopServer(server);
    }

    private static Intent link(String uri) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).putExtra("export", true);
    }

    @Test
    public void signedInTheVaccineLinkOpensTheVaccineList() throws Exception {
        CoreTestSupport.signIn(server);
        NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class,
                link("dxy-aspirin://advisory/vaccines")).setup().get();

        assertEquals(VaccineListActivity.class.getName(),
                Shadows.shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
