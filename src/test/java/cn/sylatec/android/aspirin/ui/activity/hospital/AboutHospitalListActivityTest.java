/*
 * Tests the hospital lookup opened from a disease detail against a stub server. The list is
 * filtered by disease, post code and location level. Tapping a hospital opens its multi-section
 * screen, which loads the section's introduction and doctors. A second test stops the server while
 * a later page loads and expects the page counter to go back so that page can be asked for again.
 * The server address is handed to the app through the aspirin.server system property.
 */
package cn.sylatec.android.aspirin.ui.activity.hospital;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import cn.sylatec.android.aspirin.OldTestSupport;
import cn.sylatec.android.aspirin.entity.hospital.HospitalSection;
import cn.sylatec.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/**
 * APPUI-31 (hospital look-up): the hospitals that treat a disease, as the disease detail opens
 * them (title, post code, level), then a hospital's detail with its section's doctors.
 */
@RunWith(RobolectricTestRunner.class)
public class AboutHospitalListActivityTest {

    /**
     * Started before each test and shut down after it; the paging test also shuts it down midway
     * to make a request fail.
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

    /**
     * Builds the intent the way the disease detail screen does: disease title, post code and
     * location level extras.
     */
    private static Intent fromDiseaseDetail(String title, String postCode, int level) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AboutHospitalListActivity.class);
        intent.putExtra("diseaseTitle", title);
        intent.putExtra("postCode", postCode);
        intent.putExtra("locationLevel", level);
        return intent;
    }

    @Test
    public void diseaseHospitalsInTheRegionLeadToTheHospitalAndItsDoctors() throws Exception {
        final AboutHospitalListActivity list = Robolectric
                .buildActivity(AboutHospitalListActivity.class, fromDiseaseDetail("急性咽炎", "110000", 2)).setup().get();
        // Hospitals load asynchronously; waits for the first page before asserting.
        OldTestSupport.waitFor(() -> !list.hospitals.isEmpty());
        // Only the hospital in post code 110000 that treats the disease; the county one is elsewhere.
        assertEquals(1, list.hospitals.size());
        assertEquals("示例市第一人民医院", list.hospitals.get(0).name);
        // One matching hospital fits on a single page.
        assertEquals(1, list.totalPages);

        // Passes the first hospital to the click listener, as a row tap would.
        new HospitalItemClickListener(list).onItemClick(list.hospitals.get(0));
        Intent opened = shadowOf(list).getNextStartedActivity();
        assertEquals(HospitalMultipleActivity.class.getName(), opened.getComponent().getClassName());
        // The hospital travels as a Serializable HospitalSection under "item".
        HospitalSection item = (HospitalSection) opened.getSerializableExtra("item");
        assertEquals(801, item.hospitalId);

        final HospitalMultipleActivity hospital = Robolectric.buildActivity(HospitalMultipleActivity.class, opened)
                .setup().get();
        // Waits for both the two doctors and the section introduction, since they may arrive
        // separately.
        OldTestSupport.waitFor(() -> hospital.adapter.getItemCount() == 2
                && "耳鼻喉科设门诊与病房。".contentEquals(hospital.introView.getText()));
        // Two doctors, all of the section's: no "more" button.
        assertEquals(View.GONE, hospital.moreButton.getVisibility());
    }

    @Test
    public void failedPageGivesThePageBack() throws Exception {
        final AboutHospitalListActivity list = Robolectric
                .buildActivity(AboutHospitalListActivity.class, fromDiseaseDetail("中耳炎", null, 0)).setup().get();
        OldTestSupport.waitFor(() -> list.hospitals.size() == 2);
        // Stops the server so the next request fails.
        server.shutdown();
        // Sets the state a scroll to page 2 produces, then loads that page directly.
        list.pageIndex = 2;
        list.loading = true;
        list.loadHospitals();
        // loading is cleared when the failed request finishes.
        OldTestSupport.waitFor(() -> !list.loading);
        // The failed second page is asked for again on the next scroll.
        assertEquals(1, list.pageIndex);
        assertEquals(2, list.hospitals.size());
        // A failed page must not leave totalPages below 1.
        assertTrue(list.totalPages >= 1);
    }
}
