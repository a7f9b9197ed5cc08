/*
 * Opens the drug page for one drug id against a StandInServer and checks what it draws and what
 * each control starts. The controls lead to the OTC page, the pregnancy and lactation level pages,
 * the warnings list and the font-size dialog. Each click is followed at once by reading the next
 * started intent, so every launch is matched to the click before it.
 */
package cn.sylatec.android.aspirin.ui.activity.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import cn.sylatec.android.aspirin.ui.activity.OldScreens;
import cn.sylatec.standin.StandInServer;

/** APPUI-17: the drug page names the drug, labels OTC class 2 as "OTC 甲" and cuts the FDA note off its level. */
@RunWith(RobolectricTestRunner.class)
public class DrugMultipleActivityTest {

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
    public void showsTheDrugWithItsOtcLabelAndOpensTheOtcPage() throws Exception {
        Intent intent = DrugMultipleActivity.getCallingIntent(RuntimeEnvironment.getApplication(), 801, "阿司匹林肠溶片", "示例制药一厂");
        DrugMultipleActivity activity = Robolectric.buildActivity(DrugMultipleActivity.class, intent).setup().get();

        // Waits on the OTC label with its trailing arrow; the other texts are read only after it
        // shows.
        assertTrue(OldScreens.waitForText(activity, "OTC 甲 >"));
        List<String> texts = OldScreens.texts(activity.getWindow().getDecorView());
        assertTrue(texts.contains("阿司匹林肠溶片"));
        assertTrue(texts.contains("示例制药一厂"));
        // "C" is the pregnancy level with the FDA note cut off, and the same value goes out as
        // "pre_lv" below.
        assertTrue(texts.contains("C"));

        activity.cfView.performClick();
        Intent otc = shadowOf(activity).getNextStartedActivity();
        assertEquals(OtcInfoActivity.class.getName(), otc.getComponent().getClassName());
        // OTC class 2 reaches the OTC page as the int level 2. The default of -1 makes a missing
        // extra fail.
        assertEquals(2, otc.getIntExtra("level", -1));

        // The warning rows: pregnancy level, lactation level and the drug's warnings.
        activity.warn1RootView.performClick();
        assertEquals("C", shadowOf(activity).getNextStartedActivity().getStringExtra("pre_lv"));
        activity.warn2RootView.performClick();
        assertEquals("L3", shadowOf(activity).getNextStartedActivity().getStringExtra("lac_lv"));
        activity.warn3RootView.performClick();
        Intent warnings = shadowOf(activity).getNextStartedActivity();
        assertEquals(ContraindicationActivity.class.getName(), warnings.getComponent().getClassName());
        // The warnings page gets the drug id as a String under "warning_ids".
        assertEquals("801", warnings.getStringExtra("warning_ids"));

        // The font button opens the font-size dialog.
        activity.fontView.performClick();
        // Idling the main looper lets posted work run before the latest dialog is read.
        ShadowLooper.idleMainLooper();
        assertTrue(OldScreens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("字体大小"));
    }
}
