/*
 * Opens DrugToWarnActivity with comma-separated drug ids and a name as extras, against a server
 * that OldScreens starts before each test and stops after. Each test waits until the list has an
 * adapter, then counts its rows. A click on a row must open NewsInfoActivity for that warning's
 * news item.
 */
package cn.sylatec.android.aspirin.ui.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import cn.sylatec.android.aspirin.OldTestSupport;
import cn.sylatec.android.aspirin.R;
import cn.sylatec.standin.StandInServer;

/** APPUI-32 (v1): the warnings of the drugs passed in, each opening its news item. */
@RunWith(RobolectricTestRunner.class)
public class DrugToWarnActivityTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = OldScreens.startServer();
    }

    @After
    public void tearDown() {
        OldScreens.stopServer(server);
    }

    @Test
    public void listsTheWarningsOfTheDrugsAndOpensOne() throws Exception {
        // Ids "503,501" give two warnings.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DrugToWarnActivity.class)
                .putExtra("ids", "503,501").putExtra("name", "复方感冒药");
        DrugToWarnActivity activity = Robolectric.buildActivity(DrugToWarnActivity.class, intent).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.lv_list);
        // The adapter is only set once loading finishes, so its presence is what the test waits
        // on.
        OldTestSupport.waitFor(() -> list.getAdapter() != null);

        assertEquals(2, list.getAdapter().getCount());
        // Position 1 is the second row; its news item id is 902.
        list.performItemClick(null, 1, 0);
        Intent opened = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(NewsInfoActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(902, opened.getIntExtra("id", 0));
    }

    @Test
    public void drugsWithoutWarningsLeaveTheListEmpty() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DrugToWarnActivity.class)
                .putExtra("ids", "77").putExtra("name", "维生素C");
        DrugToWarnActivity activity = Robolectric.buildActivity(DrugToWarnActivity.class, intent).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.lv_list);
        OldTestSupport.waitFor(() -> list.getAdapter() != null);

        // For id "77" an adapter is still set, but it has no rows.
        assertEquals(0, list.getAdapter().getCount());
    }
}
