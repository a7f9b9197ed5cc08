/*
 * Exercises the barcode scan screen, the scan history screen and the DrugHistoryDao behind them,
 * with a StandInServer answering the code lookups. A scanned code is fed in through sendRequest
 * instead of the camera. When the drug is found, the scan screen finishes and starts
 * ScanBarCodeHistoryActivity with the drug as a serializable "drug" extra, which the tests read
 * from the next started intent. The DAO is taken from the application context, so records inserted
 * before a screen starts are the ones that screen later sees. The last test calls the static
 * expiry helper on its own.
 */
package cn.sylatec.android.aspirin.ui.activity.scanbarcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.io.File;
import java.util.List;

import cn.sylatec.android.aspirin.OldTestSupport;
import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.dao.history.DrugHistoryDao;
import cn.sylatec.android.aspirin.entity.drug.Drug;
import cn.sylatec.android.aspirin.ui.activity.OldScreens;
import cn.sylatec.standin.StandInServer;

/** APPUI-21 (v1): a scanned code is looked up and opens the scan history with the drug found. */
@RunWith(RobolectricTestRunner.class)
public class ScanBarCodeActivityTest {

    /**
     * Every test gets a fresh server on the stubs data directory. One test also shuts it down
     * midway, so that later lookups go unanswered.
     */
    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = new StandInServer(new File("stubs/cn/sylatec/standin/data"));
        System.setProperty("aspirin.server", server.start());
    }

    @After
    public void stopServer() {
        System.clearProperty("aspirin.server");
        server.shutdown();
    }

    private static ScanBarCodeActivity start() {
        Application app = RuntimeEnvironment.getApplication();
        // The camera permission is granted before the screen is built. Only create() runs, so no
        // later lifecycle step happens before the test calls sendRequest itself.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        ActivityController<ScanBarCodeActivity> controller = Robolectric.buildActivity(ScanBarCodeActivity.class,
                new Intent(app, ScanBarCodeActivity.class));
        return controller.create().get();
    }

    @Test
    public void aScannedCodeOpensTheHistoryWithItsDrug() throws Exception {
        final ScanBarCodeActivity activity = start();
        activity.sendRequest("6901234567892");
        // Finishing marks a successful lookup that has started the next screen. The drug extra
        // then carries the code, name and expiry date from the server's answer.
        OldTestSupport.waitFor(activity::isFinishing);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ScanBarCodeHistoryActivity.class.getName(), next.getComponent().getClassName());
        Drug drug = (Drug) next.getSerializableExtra("drug");
        assertEquals("6901234567892", drug.code);
        assertEquals("阿司匹林肠溶片", drug.showName);
        assertEquals("2028-12-31", drug.expiryDate);
    }

    @Test
    public void anUnknownCodeScansOnAndAnUnreachableServerFallsBackOnTheHistory() throws Exception {
        final ScanBarCodeActivity activity = start();
        activity.sendRequest("123");
        // For an unknown code a toast naming the code appears, previewing stays true and nothing
        // is started, so scanning carries on.
        OldTestSupport.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("123"));
        assertTrue(activity.previewing);
        assertNull(shadowOf(activity).getNextStartedActivity());

        Drug known = new Drug();
        known.code = "6900000000777";
        known.showName = "已扫过的药";
        // With the record saved and the server shut down, the lookup gets no answer. The screen
        // still finishes and passes on the drug from the local history for that code, with its
        // saved name.
        DrugHistoryDao.getInstance(activity).insert(known);
        server.shutdown();
        activity.sendRequest("6900000000777");
        OldTestSupport.waitFor(activity::isFinishing);
        Drug shown = (Drug) shadowOf(activity).getNextStartedActivity().getSerializableExtra("drug");
        assertEquals("已扫过的药", shown.showName);
    }

    @Test
    public void aCodeTypedInOpensTheHistoryWithTheSavedCodes() throws Exception {
        Drug earlier = new Drug();
        earlier.code = "6900000000777";
        earlier.showName = "已扫过的药";
        DrugHistoryDao.getInstance(RuntimeEnvironment.getApplication()).insert(earlier);
        final ScanBarCodeActivity scan = start();
        Toolbar toolbar = (Toolbar) scan.findViewById(R.id.toolbar_with_logo);
        // onCreateOptionsMenu is called by hand to fill the toolbar menu, so that the manual-entry
        // item can be triggered by its id.
        scan.onCreateOptionsMenu(toolbar.getMenu());
        toolbar.getMenu().performIdentifierAction(R.id.menu_scan_handInput, 0);

        MaterialDialog entry = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("输入条码", entry.getTitleView().getText().toString());
        entry.getInputEditText().setText("6901234567892");
        // The positive button sends the typed code just as a scan does, and the scan screen
        // finishes once the code is found.
        entry.getActionButton(DialogAction.POSITIVE).performClick();
        OldTestSupport.waitFor(scan::isFinishing);

        // The history screen is built from the very intent that the scan screen started. Its
        // visible texts must include both the newly found drug and the one saved before.
        ScanBarCodeHistoryActivity history = Robolectric.buildActivity(ScanBarCodeHistoryActivity.class,
                shadowOf(scan).getNextStartedActivity()).setup().get();
        List<String> shown = OldScreens.texts(history.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("阿司匹林肠溶片") && shown.contains("已扫过的药"));
    }

    @Test
    public void historyKeepsOneRecordPerCodeNewestFirst() {
        DrugHistoryDao history = DrugHistoryDao.getInstance(RuntimeEnvironment.getApplication());
        // The codes go in as 1, 2, 1, each after a removeByCode for the same code. That leaves two
        // records, with the second 1 as the newest at index 0. deleteOldest then drops 2, so 1
        // stays first and the count is 1.
        for (String code : new String[]{"1", "2", "1"}) {
            Drug drug = new Drug();
            drug.code = code;
            history.removeByCode(code);
            history.insert(drug);
        }
        List<Drug> all = history.getAll();
        assertEquals(2, all.size());
        assertEquals("1", all.get(0).code);
        history.deleteOldest();
        assertEquals("1", history.getAll().get(0).code);
        assertEquals(1, history.getCount());
    }

    @Test
    public void aRescannedCodeInAFullHistoryKeepsTheOldestRecord() {
        DrugHistoryDao history = DrugHistoryDao.getInstance(RuntimeEnvironment.getApplication());
        // Fifty records, c0 to c49, are inserted in order, which leaves c0 as the oldest. Opening
        // the history screen with c10 again keeps the count at 50 and moves c10 to the front. c0
        // stays last, so the rescan causes no trimming.
        for (int i = 0; i < 50; i++) {
            Drug drug = new Drug();
            drug.code = "c" + i;
            history.insert(drug);
        }
        Drug again = new Drug();
        again.code = "c10";
        again.showName = "再扫的药";
        Robolectric.buildActivity(ScanBarCodeHistoryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ScanBarCodeHistoryActivity.class)
                        .putExtra("drug", again)).setup();

        List<Drug> all = history.getAll();
        assertEquals(50, all.size());
        assertEquals("c10", all.get(0).code);
        assertEquals("c0", all.get(all.size() - 1).code);
    }

    @Test
    public void expiryStatusTellsExpiredFromSoonAndLater() {
        TextView view = new TextView(RuntimeEnvironment.getApplication());
        // The view passed in is where the helper sets the color. A past date gives the expired
        // text with color ec7063. A far-off date gives a months-until text. Input that cannot be
        // parsed as a date returns null.
        assertEquals("已过期, 禁用!", ScanBarCodeHistoryActivity.getExpiryStatus("2000-01-01", view));
        assertEquals(Color.parseColor("#ec7063"), view.getCurrentTextColor());
        assertTrue(ScanBarCodeHistoryActivity.getExpiryStatus("2999-01-01", view).endsWith("个月后过期"));
        assertNull(ScanBarCodeHistoryActivity.getExpiryStatus("not a date", view));
    }
}
