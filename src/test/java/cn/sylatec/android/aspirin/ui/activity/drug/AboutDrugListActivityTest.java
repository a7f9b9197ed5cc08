package cn.sylatec.android.aspirin.ui.activity.drug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import cn.sylatec.android.aspirin.OldTestSupport;
import cn.sylatec.android.aspirin.entity.disease.DiseaseComponent;
import cn.sylatec.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** A disease's drug component lists its drugs, and a drug opens the drug detail by id. */
@RunWith(RobolectricTestRunner.class)
public class AboutDrugListActivityTest {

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

    @Test
    public void componentDrugsOpenTheDrugDetail() throws Exception {
        DiseaseComponent component = new DiseaseComponent();
        component.id = 12;
        component.name = "布洛芬";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AboutDrugListActivity.class)
                .putExtra("diseaseComponentItem", component);
        final AboutDrugListActivity list = Robolectric.buildActivity(AboutDrugListActivity.class, intent).setup().get();
        // drugList stays null until the response has been handled, so the test polls on it.
        OldTestSupport.waitFor(() -> list.drugList != null);
        assertEquals(1, list.drugList.size());
        assertEquals(3102, list.drugList.get(0).id);

        // The item listener is built and called directly with the drug, without going through the
        // list view.
        new AboutDrugItemListener(list).onItemClick(list.drugList.get(0));
        Intent opened = shadowOf(list).getNextStartedActivity();
        // The detail class is named by string, so a move or rename of DrugMultipleActivity shows
        // up here at run time.
        assertEquals("cn.sylatec.android.aspirin.ui.activity.drug.DrugMultipleActivity", opened.getComponent().getClassName());
        assertEquals(3102, opened.getIntExtra("id", 0));
    }

    /** The drug detail's "more" before its related drugs arrived: only its marker, so the list is requested. */
    @Test
    public void drugDetailsMoreWithoutItsListRequestsTheList() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AboutDrugListActivity.class)
                .putExtra("DrugSimpleManual", "DrugSimpleManual");
        final AboutDrugListActivity list = Robolectric.buildActivity(AboutDrugListActivity.class, intent).setup().get();
        OldTestSupport.waitFor(() -> list.drugList != null);
        // Only a non-empty list is required, because its size depends on the stub data.
        assertTrue(list.drugList.size() > 0);
    }
}
