/*
 * Starts its own StandInServer from the data directory and hands its address to the app through
 * the "aspirin.server" system property. The property is cleared afterwards, so later tests do not
 * reach a stopped server. The test waits for the list to hold two items, clicks the first through
 * the screen's item listener, and checks the detail intent.
 */
package cn.sylatec.android.aspirin.ui.activity.other;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import cn.sylatec.android.aspirin.OldTestSupport;
import cn.sylatec.android.aspirin.entity.healthevaluation.HealthEvaluationItem;
import cn.sylatec.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** The old health self-evaluations: the list from the server, an evaluation's page by its item. */
@RunWith(RobolectricTestRunner.class)
public class HealthEvaluationActivityTest {

    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = new StandInServer(new File("stubs/cn/sylatec/standin/data"));
        // The address returned by start() is what the app reads from the property, so it must be
        // set before the activity is built.
        System.setProperty("aspirin.server", server.start());
    }

    @After
    public void stopServer() {
        System.clearProperty("aspirin.server");
        server.shutdown();
    }

    @Test
    public void evaluationsAreListedAndOpenTheirPage() throws Exception {
        final HealthEvaluationActivity list = Robolectric.buildActivity(HealthEvaluationActivity.class).setup().get();
        // Polls until two items have loaded; pageCount 1 then shows that they came as a single
        // page.
        OldTestSupport.waitFor(() -> list.items != null && list.items.size() == 2);
        assertEquals(1, list.pageCount);

        new HealthEvaluationItemClickListener(list).onItemClick(list.items.get(0));
        Intent opened = shadowOf(list).getNextStartedActivity();
        assertEquals(HealthEvaluationDetailActivity.class.getName(), opened.getComponent().getClassName());
        // The item travels as a Serializable extra, so its title can be read back from the intent.
        assertEquals("睡眠质量自测", ((HealthEvaluationItem) opened.getSerializableExtra("item")).title);
    }
}
