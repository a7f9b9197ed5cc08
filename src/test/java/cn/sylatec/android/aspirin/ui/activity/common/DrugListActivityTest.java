package cn.sylatec.android.aspirin.ui.activity.common;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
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
        intent.setClassName(RuntimeEnvironment.getApplication(), "cn.sylatec.android.aspirin.ui.activity.common.DrugListActivity");
        intent.putExtra("componentId", 31);
        intent.putExtra("componentName", "阿莫西林");
        final DrugListActivity activity = Robolectric.buildActivity(DrugListActivity.class, intent).setup().get();

        assertEquals("阿莫西林", ((TextView) activity.findViewById(R.id.tv_pages_title)).getText().toString());
        OldTestSupport.waitFor(() -> activity.drugs.size() == 2);
        assertEquals("阿莫西林胶囊", ((Drug) activity.drugs.get(0)).showName);
        assertEquals(3, activity.page.getPage());
    }
}
