package cn.sylatec.android.aspirin.ui.activity.disease;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import cn.sylatec.android.aspirin.OldTestSupport;
import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.ui.activity.OldScreens;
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
 * APPUI-31 (disease look-up): the disease detail as the old main screen opens it ("diseases"
 * content, by id): its description and drugs, related diseases without itself, hospitals,
 * articles and questions found by its title; the v1 category list and a disease's three pages.
 */
@RunWith(RobolectricTestRunner.class)
public class DiseaseMultipleActivityTest {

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
    public void diseaseDetailFillsItsSections() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DiseaseMultipleActivity.class);
        intent.putExtra("id", 501);
        // NEW_TASK is set as for an intent started from a context that is not an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        final DiseaseMultipleActivity disease = Robolectric.buildActivity(DiseaseMultipleActivity.class, intent)
                .setup().get();
        // All four fields are awaited together because each is filled by its own request.
        OldTestSupport.waitFor(() -> disease.diseaseDetail != null && disease.hospitalSummary != null
                && disease.articles != null && disease.hospitals != null);
        // The title comes from the detail when the intent has none.
        assertEquals("急性咽炎", disease.title);
        assertEquals(2, disease.diseaseDetail.drugs.size());
        // 2 is the related count once the disease itself has been left out.
        assertEquals(2, disease.diseases.size());
        assertEquals(2, disease.hospitalSummary.count);
        assertEquals("110000", disease.hospitalSummary.location.postCode);
        assertEquals(4001, disease.articles.get(0).id);
        assertEquals("咽炎需要吃抗生素吗？", disease.hospitals.get(0).title);
    }

    @Test
    public void unknownDiseaseLeavesThePageEmpty() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DiseaseMultipleActivity.class);
        intent.putExtra("id", 999);
        final DiseaseMultipleActivity disease = Robolectric.buildActivity(DiseaseMultipleActivity.class, intent)
                .setup().get();
        // A failed load gives nothing to wait for, so the test sleeps briefly and then calls
        // waitFor with a condition that is already true before checking that the fields stayed
        // null.
        Thread.sleep(500);
        OldTestSupport.waitFor(() -> true);
        assertEquals(null, disease.diseaseDetail);
        assertEquals(null, disease.hospitalSummary);
    }

    @Test
    public void theCategoriesShowAndADiseaseOpensOnItsPages() throws Exception {
        DiseaseCategoryActivity categories = Robolectric.buildActivity(DiseaseCategoryActivity.class).setup().get();
        // Waiting for a known category name makes sure the list has loaded before the detail is
        // opened.
        assertTrue(OldScreens.waitForText(categories, "糖尿病"));

        // The extras the category screen gives a chosen disease.
        Intent intent = new Intent(categories, DiseaseDetailActivity.class)
                .putExtra("from", DiseaseCategoryActivity.class.getSimpleName())
                .putExtra("id", 101).putExtra("title", "高血压");
        // The from extra is the category screen's simple class name, so renaming that class
        // changes what the detail screen receives.
        DiseaseDetailActivity detail = Robolectric.buildActivity(DiseaseDetailActivity.class, intent).setup().get();
        assertTrue(OldScreens.waitForText(detail, "以体循环动脉血压增高为主要特征的临床综合征。"));
        // The third tab maps to pager index 2.
        detail.findViewById(R.id.tab_third).performClick();
        assertEquals(2, detail.viewPager.getCurrentItem());
        assertTrue(detail.tabThird.isSelected());
    }
}
