/*
 * Drives the search page against a StandInServer that OldScreens starts before each test and stops
 * after it. A one-character keyword must end in a toast and not a search. A full keyword must
 * bring up a matching drug, whether it is typed and searched with the button or passed in the
 * intent's "name" extra.
 */
package cn.sylatec.android.aspirin.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.standin.StandInServer;

/** APPUI-32 (v1 process): the v1 search page lists the drugs for a keyword and asks for two characters. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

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
    public void aKeywordListsItsDrugsAndOneCharacterIsTooShort() throws Exception {
        // setup() takes the page through resume. Most tests in the other files stop after create
        // and start.
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        EditText keyword = (EditText) activity.findViewById(R.id.et_keyword);

        keyword.setText("阿");
        activity.findViewById(R.id.btn_search).performClick();
        // The keyword here is one character, below the two the page asks for, so the click must
        // produce this toast.
        assertEquals("请输入至少2个汉字或英文字母", ShadowToast.getTextOfLatestToast());

        keyword.setText("阿莫西林");
        activity.findViewById(R.id.btn_search).performClick();
        // The drug must be found by polling through OldScreens.waitForText, not by reading the
        // screen right after the click.
        assertTrue(OldScreens.waitForText(activity, "阿莫西林胶囊"));
    }

    @Test
    public void aNamePassedInIsSearchedAtOnce() throws Exception {
        android.content.Intent intent = new android.content.Intent(
                org.robolectric.RuntimeEnvironment.getApplication(), SearchActivity.class).putExtra("name", "阿莫西林");
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();

        // No click happens here, so the extra by itself must start the search while the page sets
        // up.
        assertTrue(OldScreens.waitForText(activity, "阿莫西林胶囊"));
    }
}
