/*
 * Opens the pregnancy grade result screen through an Intent and checks what it shows for a keyword
 * query and for barcode queries, with a StandInServer reading the stubs data directory. The start
 * helper puts action bar type 3 in the intent and adds the caller's bundle. In that bundle, type 0
 * carries AspirinParams under "params" and type 1 carries a "barcode" string. Each test waits for
 * selectedDrugs to be filled before it reads the name, level and grade views.
 */
package cn.sylatec.android.aspirin.ui.activity.pregnant;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Bundle;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import cn.sylatec.android.aspirin.OldTestSupport;
import cn.sylatec.android.aspirin.api.AspirinParams;
import cn.sylatec.standin.StandInServer;

/** APPUI-31: the v1 pregnancy lookup shows the FDA grade of the drug found by name or barcode. */
@RunWith(RobolectricTestRunner.class)
public class PregnantResultActivityTest {

    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = new StandInServer(new File("stubs/cn/sylatec/standin/data"));
        // The address returned by start is published as aspirin.server before any activity is
        // built, so the screens under test reach this server.
        System.setProperty("aspirin.server", server.start());
    }

    @After
    public void stopServer() {
        System.clearProperty("aspirin.server");
        server.shutdown();
    }

    private static PregnantResultActivity start(Bundle args) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PregnantResultActivity.class);
        intent.putExtra("actionbar_type", 3);
        // putExtras places the bundle's entries next to actionbar_type, so each test picks its
        // lookup only through the type and its matching extra.
        intent.putExtras(args);
        return Robolectric.buildActivity(PregnantResultActivity.class, intent).setup().get();
    }

    @Test
    public void keywordQueryShowsTheGradeOfTheFirstDrug() throws Exception {
        AspirinParams params = new AspirinParams();
        params.keyword = "阿莫西林";
        Bundle args = new Bundle();
        args.putInt("type", 0);
        args.putParcelable("params", params);
        final PregnantResultActivity activity = start(args);

        OldTestSupport.waitFor(() -> activity.selectedDrugs != null);
        // Both matches are kept in selectedDrugs, yet the three views show the first drug's name,
        // level and grade text.
        assertEquals(2, activity.selectedDrugs.size());
        assertEquals("阿莫西林胶囊", activity.nameView.getText().toString());
        assertEquals("B级", activity.levelView.getText().toString());
        assertEquals("动物研究证明对胎儿无损害", activity.gradeView.getText().toString());
    }

    @Test
    public void aDrugWithoutGradeReadsAsNAndAnUnknownBarcodeShowsAToast() throws Exception {
        Bundle args = new Bundle();
        args.putInt("type", 1);
        args.putString("barcode", "6900000000502");
        final PregnantResultActivity activity = start(args);
        OldTestSupport.waitFor(() -> activity.selectedDrugs != null);
        // A drug found by barcode that has no grade shows the N level and the no-grade text,
        // rather than leaving the views blank.
        assertEquals("N级", activity.levelView.getText().toString());
        assertEquals("暂无FDA妊娠分级信息", activity.gradeView.getText().toString());

        // The same bundle is reused with only the barcode changed. The code with no match starts a
        // second screen, and the check is made on the latest toast text rather than on that
        // screen's views.
        args.putString("barcode", "0000");
        start(args);
        OldTestSupport.waitFor(() -> "未找到该药品的妊娠分级".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }
}
