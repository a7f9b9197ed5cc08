/*
 * Exercises the fake-drug screens against a stub server started and stopped through OldScreens for
 * each test. The home screen's search button opens the fake-drug search. A keyword search lists
 * only the matching notices, and pressing Enter in the search box searches the same way. An error
 * on a later page keeps results already shown. The v1 notice page shows the drug name and shares a
 * link built from its id.
 */
package cn.sylatec.android.aspirin.ui.activity.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.ui.activity.OldScreens;
import cn.sylatec.android.aspirin.ui.activity.search.SearchFakeDrugActivity;
import cn.sylatec.standin.StandInServer;

/**
 * APPUI-26: the fake-drug home opens the fake-drug search, which lists the notices matching the
 * keyword; the v1 notice page and its share.
 */
@RunWith(RobolectricTestRunner.class)
public class FakeDrugActivityTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        // OldScreens starts the server and points the app at it; tearDown stops it through the
        // same helper.
        server = OldScreens.startServer();
    }

    @After
    public void tearDown() {
        OldScreens.stopServer(server);
    }

    @Test
    public void searchListsTheMatchingFakeDrugs() throws Exception {
        FakeDrugActivity home = Robolectric.buildActivity(FakeDrugActivity.class,
                FakeDrugActivity.getCallingIntent(RuntimeEnvironment.getApplication())).setup().get();
        home.findViewById(R.id.fake_drug_search).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(SearchFakeDrugActivity.class.getName(), next.getComponent().getClassName());

        SearchFakeDrugActivity search = Robolectric.buildActivity(SearchFakeDrugActivity.class, next).setup().get();
        // Calls the search directly with the keyword, as the search button would.
        search.onSearchClick("阿莫西林");

        assertTrue(OldScreens.waitForText(search, "阿莫西林胶囊（假）"));
        assertTrue(OldScreens.texts(search.getWindow().getDecorView()).contains("冒用示例药业"));
        // A notice that does not match the keyword must not be listed.
        assertFalse(OldScreens.texts(search.getWindow().getDecorView()).contains("感冒灵颗粒（假）"));
    }

    @Test
    public void aFailedLaterPageKeepsTheShownResults() throws Exception {
        SearchFakeDrugActivity search = Robolectric.buildActivity(SearchFakeDrugActivity.class,
                SearchFakeDrugActivity.getCallingIntent(RuntimeEnvironment.getApplication())).setup().get();
        search.onSearchClick("阿莫西林");
        assertTrue(OldScreens.waitForText(search, "阿莫西林胶囊（假）"));

        // What FakeDrugPresenter reports when a page after the first fails.
        search.showError(false);

        assertTrue(OldScreens.texts(search.getWindow().getDecorView()).contains("阿莫西林胶囊（假）"));
    }

    @Test
    public void enterInTheSearchBoxSearchesTheTypedKeyword() throws Exception {
        SearchFakeDrugActivity search = Robolectric.buildActivity(SearchFakeDrugActivity.class,
                SearchFakeDrugActivity.getCallingIntent(RuntimeEnvironment.getApplication())).setup().get();
        ((EditText) search.findViewById(R.id.et_search)).setText("阿莫西林");
        View box = search.findViewById(R.id.m_search_view);
        // The box cannot take focus without this, and the key event would not reach it.
        box.setFocusableInTouchMode(true);
        box.requestFocus();
        // Enter on the focused search view runs the search with the typed text.
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));

        assertTrue(OldScreens.waitForText(search, "阿莫西林胶囊（假）"));
    }

    @Test
    public void theV1NoticeShowsItsDrugAndSharesItsLink() {
        // Passes every field the v1 notice page reads as string extras, with id "77".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(),
                cn.sylatec.android.aspirin.ui.activity.fakedrug.FakeDrugDetailActivity.class)
                .putExtra("id", "77").putExtra("commonName", "壮骨丸").putExtra("productName", "强力壮骨丸")
                .putExtra("company", "示例药业").putExtra("productType", "虚假宣传").putExtra("source", "药监局")
                .putExtra("publishYear", "2016").putExtra("publishTime", "-03");
        cn.sylatec.android.aspirin.ui.activity.fakedrug.FakeDrugDetailActivity notice = Robolectric.buildActivity(
                cn.sylatec.android.aspirin.ui.activity.fakedrug.FakeDrugDetailActivity.class, intent).setup().get();
        // The title joins the common name and the product name in parentheses.
        assertTrue(OldScreens.texts(notice.getWindow().getDecorView()).contains("壮骨丸(强力壮骨丸)"));

        Toolbar toolbar = (Toolbar) notice.findViewById(R.id.toolbar);
        // Runs the share action as if the menu item were tapped.
        toolbar.getMenu().performIdentifierAction(R.id.menu_share, 0);
        Intent chooser = shadowOf(notice).getNextStartedActivity();
        // The started activity is a chooser; the real send intent is inside it as EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text contains the notice link built from id 77 with the Android source
        // parameter.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("/fake/drug/77?source=Android"));
    }
}
