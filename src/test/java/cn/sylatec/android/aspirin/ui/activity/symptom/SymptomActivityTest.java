/*
 * Drives the symptom lookup screen against a StandInServer on the stubs data directory. The
 * grouped list is read through the adapter. A tapped child starts SearchResultListActivity with
 * AspirinParams. Typed searches are checked for the too-short refusal and for trimming. The action
 * bar type given to start chooses which list loads, and a tapped search carries that type on as
 * params.category.
 */
package cn.sylatec.android.aspirin.ui.activity.symptom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import cn.sylatec.android.aspirin.OldTestSupport;
import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.api.AspirinParams;
import cn.sylatec.android.aspirin.api.model.Category;
import cn.sylatec.android.aspirin.ui.activity.common.SearchResultListActivity;
import cn.sylatec.standin.StandInServer;

/** APPUI-31: the v1 symptom lookup lists the symptoms and searches the one tapped. */
@RunWith(RobolectricTestRunner.class)
public class SymptomActivityTest {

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

    private static SymptomActivity start(int actionBarType) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SymptomActivity.class);
        intent.putExtra("actionbar_type", actionBarType);
        return Robolectric.buildActivity(SymptomActivity.class, intent).setup().get();
    }

    @Test
    public void aTappedDiseaseSymptomOpensItsSearch() throws Exception {
        final SymptomActivity activity = start(4);
        // The adapter is set only after the list has arrived, so a non-null adapter marks the load
        // as finished.
        OldTestSupport.waitFor(() -> activity.adapter != null);
        assertEquals("头部", ((Category) activity.adapter.getGroup(0)).name);
        assertEquals("头痛", activity.adapter.getChild(0, 0));

        // Flat position 1 is the row under the first group header, the same child the asserts
        // above read. The click finishes this screen straight away, without any wait.
        activity.resultList.performItemClick(null, 1, 1);
        assertTrue(activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchResultListActivity.class.getName(), next.getComponent().getClassName());
        AspirinParams params = next.getExtras().getParcelable("params");
        assertEquals("头痛", params.keyword);
        // searchType 3 comes from the tap, and category 4 matches the action bar type this screen
        // was opened with.
        assertEquals(3, params.searchType);
        assertEquals(4, params.category);
    }

    @Test
    public void healthFunctionsLoadAndAOneLetterSearchIsRefused() throws Exception {
        final SymptomActivity activity = start(5);
        OldTestSupport.waitFor(() -> activity.adapter != null);
        // The first group of the health function list holds three children.
        assertEquals(3, activity.adapter.getChildrenCount(0));

        ((EditText) activity.findViewById(R.id.search_text_edit)).setText(" 减 ");
        // The padded entry holds one character between spaces, yet it is refused with the
        // at-least-two toast and nothing starts. So the text is trimmed before its length is
        // checked.
        activity.findViewById(R.id.search_symptom_btn).performClick();
        assertEquals("请输入至少2个中文或英文字母", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aPaddedSearchSendsTheTrimmedKeyword() throws Exception {
        // There is no wait for the adapter here, because the search button works before the list
        // has loaded.
        SymptomActivity activity = start(5);
        ((EditText) activity.findViewById(R.id.search_text_edit)).setText(" 减肥 ");
        // A padded entry of two characters passes, and the keyword in the started intent has its
        // spaces removed.
        activity.findViewById(R.id.search_symptom_btn).performClick();
        AspirinParams params = shadowOf(activity).getNextStartedActivity().getExtras().getParcelable("params");
        assertEquals("减肥", params.keyword);
    }
}
