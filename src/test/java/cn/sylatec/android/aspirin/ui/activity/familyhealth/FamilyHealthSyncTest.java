/*
 * Checks FamilyHealthManager's sync of members that were saved locally, using a server started
 * through OldScreens and an emptied drug_box table. A saved member first shows in getUnsynced.
 * After sync it either has a server drugBoxId and source 3, or, with the server stopped, keeps
 * source 1 and stays unsynced. Completion is read from the static synced flag, which each test
 * first sets to the opposite of the value it waits for.
 */
package cn.sylatec.android.aspirin.ui.activity.familyhealth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.sylatec.android.aspirin.OldTestSupport;
import cn.sylatec.android.aspirin.dao.FamilyDatabase;
import cn.sylatec.android.aspirin.dao.drugbox.DrugBoxDao;
import cn.sylatec.android.aspirin.entity.familyhealth.DrugBox;
import cn.sylatec.android.aspirin.ui.activity.OldScreens;
import cn.sylatec.android.aspirin.ui.activity.familyhealth.manager.FamilyHealthManager;
import cn.sylatec.standin.StandInServer;

/** APPUI-30: members added offline are sent to the server at sign-in and take its drug box id. */
@RunWith(RobolectricTestRunner.class)
public class FamilyHealthSyncTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        OldTestSupport.phoneWithDeviceId(RuntimeEnvironment.getApplication());
        server = OldScreens.startServer();
        // Only drug_box is emptied, so the unsynced count of 1 below comes only from this test's
        // member.
        FamilyDatabase.getInstance(context).getWritableDatabase().delete("drug_box", null, null);
    }

    @After
    public void tearDown() {
        // The second test stops the server itself and sets the field to null, so it is stopped
        // only once.
        if (server != null) {
            OldScreens.stopServer(server);
        }
    }

    @Test
    public void newMembersAreAddedOnTheServerAndMarkedSynced() throws Exception {
        DrugBox box = DrugBox.createDefault();
        box.name = "奶奶";
        DrugBoxDao.getInstance(context).save(box);
        assertEquals(1, DrugBoxDao.getInstance(context).getUnsynced().size());

        // synced is static and outlives a test, so it is reset to false to make the wait see this
        // sync finishing.
        FamilyHealthManager.synced = false;
        FamilyHealthManager.getInstance(context).sync();
        OldTestSupport.waitFor(() -> FamilyHealthManager.synced);

        DrugBox stored = DrugBoxDao.getInstance(context).findByName("奶奶");
        assertTrue(stored.drugBoxId > 0);
        // After a successful sync the row has a positive server id and source 3, and getUnsynced
        // no longer lists it.
        assertEquals(3, stored.source);
        assertEquals(0, DrugBoxDao.getInstance(context).getUnsynced().size());
    }

    @Test
    public void aMemberTheServerNeverGotStaysUnsynced() throws Exception {
        DrugBox box = DrugBox.createDefault();
        box.name = "爷爷";
        DrugBoxDao.getInstance(context).save(box);
        OldScreens.stopServer(server);
        // Cleared so tearDown does not stop the server a second time.
        server = null;

        FamilyHealthManager.synced = true;
        FamilyHealthManager.getInstance(context).sync();
        // synced starts true here, so the wait needs both conditions to see it turn false while
        // the row is still unsynced.
        OldTestSupport.waitFor(() -> !DrugBoxDao.getInstance(context).getUnsynced().isEmpty() && !FamilyHealthManager.synced);
        assertFalse(FamilyHealthManager.synced);
        assertEquals(1, DrugBoxDao.getInstance(context).findByName("爷爷").source);
    }
}
