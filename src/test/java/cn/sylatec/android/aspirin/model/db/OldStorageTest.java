/*
 * Exercises two local stores: the greenDAO ScanHistory table, read through
 * SearchScanHistoryPresenter, and the medication reminders kept by MedicationRemindDBManager.
 * Before each test, reflection clears the static singletons of both classes, so each test opens
 * its stores against its own application context. The scan test inserts rows directly through the
 * DAO and then reads and deletes them through the presenter. The presenter answers asynchronously
 * to an anonymous view, so the answers pile up in lists whose sizes waitFor polls. The reminder
 * test calls the manager synchronously.
 */
package cn.sylatec.android.aspirin.model.db;

import static cn.sylatec.android.aspirin.OldTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import cn.sylatec.android.aspirin.common.dao.bean.Warn;
import cn.sylatec.android.aspirin.common.dao.medicationremind.MedicationRemindDBManager;
import cn.sylatec.android.aspirin.model.db.dao.GreenDao;
import cn.sylatec.android.aspirin.model.db.dao.ScanHistoryDao;
import cn.sylatec.android.aspirin.model.db.entity.ScanHistory;
import cn.sylatec.android.aspirin.presenter.SearchScanHistoryPresenter;
import cn.sylatec.android.aspirin.ui.view.SearchScanHistoryView;

/**
 * The old generations' local storage: the greenDAO scan history behind ScanCodeHistoryActivity
 * (APPREST-15) and the content-provider medication reminders behind the dose reminder screens
 * (APPREST-17), each with the rules its screens rest on. The app's manifest declares AspirinProvider.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class OldStorageTest {

    private Context context;

    @Before
    public void freshStores() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // Both stores keep the first context of the process; each test has its own application.
        reset(GreenDao.class, "daoSession");
        reset(MedicationRemindDBManager.class, "instance");
    }

    /**
     * Nulls a static field by reflection. getDeclaredField throws NoSuchFieldException if the
     * field is renamed, and set(null, …) throws NullPointerException if the field is not static.
     */
    private static void reset(Class<?> owner, String field) throws Exception {
        Field f = owner.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }

    /**
     * The rows differ only in code, drug id and scan state; all other fields are fixed. A null
     * drugId marks a scan that recognised no drug.
     */
    private static ScanHistory scan(String code, Integer drugId, int state) {
        return new ScanHistory(null, code, 1, drugId, 0, "阿司匹林肠溶片", "示例制药", "2030-01-01", state, 1);
    }

    /** APPREST-15: "0" lists the recognised drugs, a code lists that code's drugs; deleting one, then all. */
    @Test
    public void scanHistoryFiltersAndDeletes() throws Exception {
        ScanHistoryDao dao = GreenDao.getDaoSession(context).getScanHistoryDao();
        dao.insert(scan("6901234567890", 801, 1));
        dao.insert(scan("6901234567891", null, 0));   // not recognised: no drug
        dao.insert(scan("6901234567892", 802, 0));    // drug, but scan state 0

        // Each callback appends, so index n holds the presenter's nth answer. Waiting on the list
        // size before each next call keeps the steps in order.
        final List<List<ScanHistory>> lists = new ArrayList<>();
        final List<Boolean> deletes = new ArrayList<>();
        SearchScanHistoryView view = new SearchScanHistoryView() {
            @Override public void getSearchScanHistorySuccess(List<ScanHistory> h) { lists.add(h); }
            @Override public void deleteScanHistorySuccess(boolean ok) { deletes.add(ok); }
            @Override public void showToastMessage(String message) { }
        };
        SearchScanHistoryPresenter presenter = new SearchScanHistoryPresenter(context, view, "test");

        // "0" keeps only recognised scans. Of the three rows, only the one with drug 801 and state
        // 1 passes; the null-drug row and the state-0 row with drug 802 are both dropped.
        presenter.getScanHistoryList("0");
        waitFor(() -> lists.size() == 1);
        assertEquals(1, lists.get(0).size());
        assertEquals("6901234567890", lists.get(0).get(0).getCodeNumber());

        // A specific code returns that code's row even though its state is 0, so the state filter
        // applies only to the "0" query.
        presenter.getScanHistoryList("6901234567892");
        waitFor(() -> lists.size() == 2);
        assertEquals(1, lists.get(1).size());

        // An empty code applies no filter and returns all three inserted rows.
        presenter.getScanHistoryList("");
        waitFor(() -> lists.size() == 3);
        assertEquals(3, lists.get(2).size());

        // Deleting one row from the full list leaves two: 3 → 2.
        presenter.deleteScanHistory(lists.get(2).get(0));
        waitFor(() -> deletes.size() == 1);
        assertEquals(2, dao.count());
        // A null entry deletes every remaining row. The callback reports success, and the table
        // count drops to 0.
        presenter.deleteScanHistory(null);
        waitFor(() -> deletes.size() == 2);
        assertTrue(deletes.get(1));
        assertEquals(0, dao.count());
    }

    /** APPREST-17: a reminder stored through the provider reads back with its times; an update of an unknown alarm writes nothing. */
    @Test
    public void medicationRemindersGoThroughTheProvider() {
        // The reminder goes in through addRemind and is read back by its request code, passed as a
        // string.
        MedicationRemindDBManager db = MedicationRemindDBManager.getInstance(context);
        Warn warn = new Warn();
        warn.person = "本人";
        warn.drugName = "阿司匹林肠溶片";
        warn.requestCode = 4201;
        warn.isWarn = 1;
        warn.startTime = "2026-12-17";
        warn.repeat = "1,2,3,4,5,6,7";
        warn.times = "2";
        warn.timeList.add("08:00");
        warn.timeList.add("20:00");
        db.addRemind(warn);

        // The stored reminder keeps its two times in insertion order, so index 1 is the second
        // time added.
        Warn back = db.getRemindForCode("4201");
        assertEquals("阿司匹林肠溶片", back.drugName);
        assertEquals(2, back.timeList.size());
        assertEquals("20:00", back.timeList.get(1));
        assertEquals(1, back.isWarn);

        // Clearing isWarn and calling updateRemind persists the change for the same request code.
        back.isWarn = 0;
        db.updateRemind(back);
        assertEquals(0, db.getRemindForCode("4201").isWarn);

        Warn unknown = new Warn();
        unknown.requestCode = 9999;
        unknown.drugName = "布洛芬";
        // Updating a request code that was never added creates no row, so the lookup stays null
        // and the count stays 1. A non-numeric code also yields null instead of throwing.
        db.updateRemind(unknown);
        assertNull(db.getRemindForCode("9999"));
        assertNull(db.getRemindForCode("not a number"));
        assertEquals(1, db.getRemindCount());
    }
}
