/*
 * Checks that the author screen, opened with author_id 1 against a server started fresh for each
 * test, shows a title from that author's list and no title from another author's list.
 */
package cn.sylatec.android.aspirin.ui.activity.article;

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

/** APPUI-27: an author's page lists only that author's articles. */
@RunWith(RobolectricTestRunner.class)
public class AuthorDetailActivityTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        // OldScreens.startServer gives each test its own server, and tearDown stops it so no state
        // carries into the next test.
        server = OldScreens.startServer();
    }

    @After
    public void tearDown() {
        OldScreens.stopServer(server);
    }

    @Test
    public void listsTheAuthorsArticles() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AuthorDetailActivity.class);
        intent.putExtra("author_id", 1);
        AuthorDetailActivity activity = Robolectric.buildActivity(AuthorDetailActivity.class, intent).setup().get();

        assertTrue(OldScreens.waitForText(activity, "高血压科普第1篇"));
        // The absence check only means something after the wait above has seen the list filled;
        // run before loading, it would pass on an empty screen.
        assertFalse(OldScreens.texts(activity.getWindow().getDecorView()).contains("糖尿病科普第1篇"));
    }
}
