package cn.sylatec.android.aspirin.ui.activity.other;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.sylatec.android.aspirin.ui.activity.OldScreens;
import cn.sylatec.standin.StandInServer;

/** APPUI-18: a disease's name and definition from the drugs host, without its HTML tags. */
@RunWith(RobolectricTestRunner.class)
public class DiseaseDetailActivityTest {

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
    public void showsTheDiseaseOfTheGivenId() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DiseaseDetailActivity.class);
        intent.putExtra("diseaseId", "42");
        intent.putExtra("diseaseName", "糖尿病");
        DiseaseDetailActivity activity = Robolectric.buildActivity(DiseaseDetailActivity.class, intent).setup().get();

        assertTrue(OldScreens.waitForText(activity, "以高血糖为特征的代谢性疾病。"));
        assertFalse(OldScreens.texts(activity.getWindow().getDecorView()).toString().contains("<p>"));
    }
}
