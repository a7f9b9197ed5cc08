/*
 * Drives two drug screens under Robolectric against a StandInServer whose start() result is
 * published as the aspirin.server system property and cleared again after each test. The first
 * test opens the warning list with the name, ids and title extras, waits for the rows to load,
 * clicks the first warning, and then builds the news screen from the intent that click started.
 * The second test passes a DrugAction naming two drugs to the interaction detail screen and waits
 * for its notes.
 */
package cn.sylatec.android.aspirin.ui.activity.drug;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import cn.sylatec.android.aspirin.OldTestSupport;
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
 * APPUI-31 (drug look-up): a drug's safety warnings, opened as the drug detail opens them (name,
 * warning ids, title), and a warning's news item.
 */
@RunWith(RobolectricTestRunner.class)
public class DrugToWarnActivityTest {

    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        // A new server is built and started before every test, so no activity below is created
        // until the property holds this test's value.
        server = new StandInServer(new File("stubs/cn/sylatec/standin/data"));
        System.setProperty("aspirin.server", server.start());
    }

    @After
    public void stopServer() {
        // The property is cleared before shutdown so its value cannot outlive this test.
        System.clearProperty("aspirin.server");
        server.shutdown();
    }

    @Test
    public void warningsOfTheDrugOpenTheirNews() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DrugToWarnActivity.class);
        intent.putExtra("name", "阿莫西林胶囊");
        // The ids go in as one comma-separated string; two ids here are why the wait below expects
        // exactly two rows.
        intent.putExtra("ids", "71,72");
        intent.putExtra("actionBarTitle", "安全警示");
        final DrugToWarnActivity warn = Robolectric.buildActivity(DrugToWarnActivity.class, intent).setup().get();
        // The rows load asynchronously, so the test polls the adapter count before reading the
        // warnings list.
        OldTestSupport.waitFor(() -> warn.adapter.getItemCount() == 2);
        assertEquals("阿莫西林过敏反应提示", warn.warnings.get(0).title);

        // The listener is called directly with the first warning rather than through a list row;
        // the expected effect is a started NewsInfoActivity carrying the warning's news id as a
        // String extra.
        new WarnItemClickListener(warn).onWarnClick(warn.warnings.get(0));
        Intent opened = shadowOf(warn).getNextStartedActivity();
        assertEquals(NewsInfoActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("601", opened.getStringExtra("id"));

        // The news screen is built from the very intent the click produced, so its extras reach it
        // unchanged.
        final NewsInfoActivity news = Robolectric.buildActivity(NewsInfoActivity.class, opened).setup().get();
        OldTestSupport.waitFor(() -> news.contentView.getText().toString().contains("过敏反应"));
        assertEquals("https://www.aspirin.example/news/601", news.pendingUrl);
    }

    @Test
    public void interactionNotesAreShownBesideTheTwoDrugs() throws Exception {
        cn.sylatec.android.aspirin.entity.drug.DrugAction action = new cn.sylatec.android.aspirin.entity.drug.DrugAction();
        action.drugA = "阿莫西林胶囊";
        action.drugB = "甲氨蝶呤片";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DrugToActionDetailActivity.class)
                .putExtra("action", action);
        final DrugToActionDetailActivity detail = Robolectric.buildActivity(DrugToActionDetailActivity.class, intent)
                .setup().get();
        // noteA turning non-null marks the end of the load, and noteB is then read without a
        // second wait.
        OldTestSupport.waitFor(() -> detail.noteA != null);
        assertEquals("合用时应监测毒性反应。", detail.noteB);
    }
}
