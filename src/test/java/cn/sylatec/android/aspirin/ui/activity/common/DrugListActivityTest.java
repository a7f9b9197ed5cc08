package cn.sylatec.android.aspirin.ui.activity.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import cn.sylatec.android.aspirin.OldTestSupport;
import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.api.model.Drug;
import cn.sylatec.android.aspirin.ui.activity.OldScreens;
import cn.sylatec.standin.StandInServer;

/** APPUI-31: a disease's component lists the drugs that hold it (the intent DiseasePagerAdapter builds). */
@RunWith(RobolectricTestRunner.class)
public class DrugListActivityTest {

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
    public void aComponentListsItsDrugs() throws Exception {
        Intent intent = new Intent();
        // Because the class is named by string, a rename or move of DrugListActivity fails here at
        // run time, not at compile time.
        intent.setClassName(RuntimeEnvironment.getApplication(), "cn.sylatec.android.aspirin.ui.activity.common.DrugListActivity");
        intent.putExtra("componentId", 31);
        intent.putExtra("componentName", "阿莫西林");
        final DrugListActivity activity = Robolectric.buildActivity(DrugListActivity.class, intent).setup().get();

        assertEquals("阿莫西林", ((TextView) activity.findViewById(R.id.tv_pages_title)).getText().toString());
        // The second page comes back empty, which closes the list.
        OldTestSupport.waitFor(() -> activity.drugs.size() == 2 && activity.page.getPage() == 3);
        // The wait expects two drugs in total and a page counter of 3 once the empty page has
        // arrived. The first drug is the one the stub lists first.
        assertEquals("阿莫西林胶囊", ((Drug) activity.drugs.get(0)).showName);

        // The first row shows the drug and a tap opens its detail.
        ListView list = (ListView) activity.findViewById(R.id.lv_drug_pages);
        // getView builds a detached row, so its texts can be read without laying out the list.
        View row = list.getAdapter().getView(0, null, list);
        assertTrue(OldScreens.texts(row).contains("阿莫西林胶囊"));
        // The adapter's item id is passed as the click id, as a real click would pass it.
        list.performItemClick(row, 0, list.getAdapter().getItemId(0));
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(DrugDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen receives the whole Drug as a serializable extra under the key drug.
        assertEquals("阿莫西林胶囊", ((Drug) detail.getSerializableExtra("drug")).showName);
    }
}
