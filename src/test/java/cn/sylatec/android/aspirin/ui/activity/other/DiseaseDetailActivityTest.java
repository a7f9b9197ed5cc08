/*
 * Checks the disease page and the disease search against a StandInServer started and stopped
 * around each test. The page is built either from an intent carrying a disease id or from the
 * intent that a search row starts. The tests then wait for server text to be drawn. Where a screen
 * shows a loading view, the test pumps the main looper until that view hides.
 */
package cn.sylatec.android.aspirin.ui.activity.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.ui.activity.OldScreens;
import cn.sylatec.android.aspirin.ui.activity.search.SearchDiseaseActivity;
import cn.sylatec.aspirin.testing.ScreenTaps;
import cn.sylatec.standin.StandInServer;

/** APPUI-18: a disease's name and definition from the drugs host, without its HTML tags; a searched disease's page. */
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
        // The id is passed as a String extra, not as an int.
        intent.putExtra("diseaseId", "42");
        intent.putExtra("diseaseName", "糖尿病");
        DiseaseDetailActivity activity = Robolectric.buildActivity(DiseaseDetailActivity.class, intent).setup().get();

        assertTrue(OldScreens.waitForText(activity, "以高血糖为特征的代谢性疾病。"));
        // The definition arrives wrapped in HTML tags, so no drawn text may still hold a paragraph
        // tag.
        assertFalse(OldScreens.texts(activity.getWindow().getDecorView()).toString().contains("<p>"));
    }

    /** The v5 disease search lists the diseases of the words; a row opens its page. */
    @Test
    public void aSearchedDiseaseOpensItsPage() throws Exception {
        SearchDiseaseActivity search = Robolectric.buildActivity(SearchDiseaseActivity.class,
                SearchDiseaseActivity.getCallingIntent(RuntimeEnvironment.getApplication(), "糖尿病", false)).setup()
                .windowFocusChanged(true).get();
        RecyclerView rows = (RecyclerView) search.findViewById(R.id.rv_list);
        // Polls up to 100 times, 50 ms apart (about 5 seconds), idling the main looper each round
        // so that replies posted there get handled. It stops early once the loading view is no
        // longer visible.
        for (int i = 0; i < 100 && search.findViewById(R.id.ll_load).getVisibility() == View.VISIBLE; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        // The query yields exactly one disease row.
        assertEquals(1, rows.getAdapter().getItemCount());
        OldScreens.row(rows, 0).performClick();
        DiseaseDetailActivity disease = Robolectric.buildActivity(DiseaseDetailActivity.class,
                shadowOf(search).getNextStartedActivity()).setup().get();
        assertTrue(OldScreens.waitForText(disease, "以高血糖为特征的代谢性疾病。"));
    }

    /** A disease's recommended hospitals name the region searched, the whole country at first; the name opens the picker. */
    @Test
    public void diseaseHospitalsNameTheWholeCountry() throws Exception {
        DiseaseDetailActivity disease = Robolectric.buildActivity(DiseaseDetailActivity.class,
                DiseaseDetailActivity.getCallingIntent(RuntimeEnvironment.getApplication(), "101", "高血压")).setup().get();
        assertTrue(OldScreens.waitForText(disease, "心内科"));
        TextView region = (TextView) disease.findViewById(R.id.tv_localtion);
        // Before any region is picked, the location label reads the whole country.
        assertEquals("全国", region.getText().toString());
        ScreenTaps.tap(region);
        // Tapping the label starts the region picker for a result, under request code 1005, the
        // same code the hospital list uses below.
        assertEquals(1005, shadowOf(disease).getNextStartedActivityForResult().requestCode);
    }
}
