/*
 * Opens the vaccine detail screen through its calling intent with a vaccine id and name, against a
 * server started by OldScreens. It checks the texts drawn from the answer, and that the member
 * section stays off screen.
 */
package cn.sylatec.android.aspirin.ui.activity.vaccine;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.ui.activity.OldScreens;
import cn.sylatec.standin.StandInServer;

/** APPUI-22: a vaccine looked up by id shows its details, without the member section. */
@RunWith(RobolectricTestRunner.class)
public class VaccineDetailActivityTest {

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
    public void lookupShowsTheVaccine() throws Exception {
        VaccineDetailActivity activity = Robolectric.buildActivity(VaccineDetailActivity.class,
                VaccineDetailActivity.getCallingIntent(RuntimeEnvironment.getApplication(), "62", "卡介苗")).setup().get();

        // Waiting for the description text marks the answer as drawn. The name and the schedule
        // note are then read from every text in the window, the note by substring because it can
        // sit inside a longer text.
        assertTrue(OldScreens.waitForText(activity, "预防结核病"));
        List<String> texts = OldScreens.texts(activity.getWindow().getDecorView());
        assertTrue(texts.contains("卡介苗"));
        assertTrue(texts.toString().contains("出生时接种。"));
        // isShown is false when this view or any of its parents is not visible, so the section is
        // off screen whichever of them hides it.
        assertFalse(activity.findViewById(R.id.ll_member).isShown());
    }
}
