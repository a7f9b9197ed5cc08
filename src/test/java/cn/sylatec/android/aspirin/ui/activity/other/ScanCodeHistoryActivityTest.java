/*
 * Checks how scans are stored and shown. A presenter is used only for its insert methods: it
 * stores one drug-finding code twice and one code that found nothing once. The test then reads the
 * greenDAO table directly and opens the history screen. The table must hold one row per code with
 * a scan count, while the screen lists only the code that found a drug.
 */
package cn.sylatec.android.aspirin.ui.activity.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import cn.sylatec.android.aspirin.bean.SearchScanBean;
import cn.sylatec.android.aspirin.model.db.dao.GreenDao;
import cn.sylatec.android.aspirin.model.db.entity.ScanHistory;
import cn.sylatec.android.aspirin.presenter.SearchScanPresenter;
import cn.sylatec.android.aspirin.ui.activity.OldScreens;

/** APPUI-21: scans are kept once per code and counted; the history lists only codes that found a drug. */
@RunWith(RobolectricTestRunner.class)
public class ScanCodeHistoryActivityTest {

    @Test
    public void historyListsFoundDrugsOnceWithTheirScanCount() throws Exception {
        SearchScanPresenter scans = new SearchScanPresenter(RuntimeEnvironment.getApplication(), null, "test");
        SearchScanBean found = new SearchScanBean();
        found.setDrugId(801);
        found.setType(1);
        found.setShowName("阿司匹林肠溶片");
        found.setCompany("示例制药一厂");
        found.setCodeType("1");
        found.setValidateDate("2028-01-01");
        scans.insertOrReplace("81234567890123456789", found);
        // The same code inserted twice stays one row, and its count rises to 2.
        scans.insertOrReplace("81234567890123456789", found);
        // The not-found code still gets a row, which makes two rows in all, but the screen must
        // not list it.
        scans.insertOrReplaceNoExit("89999999999999999999");

        List<ScanHistory> rows = GreenDao.getDaoSession(RuntimeEnvironment.getApplication()).getScanHistoryDao().loadAll();
        assertEquals(2, rows.size());
        // Index 0 assumes loadAll returns the first-inserted code first.
        assertEquals(2, rows.get(0).getScanTimes());

        ScanCodeHistoryActivity activity = Robolectric.buildActivity(ScanCodeHistoryActivity.class,
                ScanCodeHistoryActivity.getCallingIntent(RuntimeEnvironment.getApplication())).setup().get();
        assertTrue(OldScreens.waitForText(activity, "阿司匹林肠溶片"));
        List<String> texts = OldScreens.texts(activity.getWindow().getDecorView());
        assertTrue(texts.contains("示例制药一厂"));
        // The joined text list is searched, so the code is caught even inside a longer string.
        assertFalse(texts.toString().contains("89999999999999999999"));
    }
}
