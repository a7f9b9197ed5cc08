package cn.sylatec.android.aspirin.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.ui.activity.BaseActivity;
import cn.sylatec.android.aspirin.ui.activity.OldScreens;
import cn.sylatec.aspirin.testing.CoreTestSupport;
import cn.sylatec.standin.StandInServer;

/** APPUI-32: the drawer of the v2-3 main screen follows the sign-in and hands its items to the host. */
@RunWith(RobolectricTestRunner.class)
public class NewNavigationFragmentTest {

    /**
     * Set only by the signed-in test, so tearDown stops it only when it is non-null.
     */
    private StandInServer server;

    /** A host as NewMainActivity is one: it hears the drawer's items and its start selection. */
    public static class Host extends BaseActivity implements NavigationListener, NewNavigationCallback {
        /**
         * Each id the drawer reports, appended in click order, so the assertion also checks the
         * order.
         */
        final List<Integer> selected = new ArrayList<>();
        /**
         * Last position passed to switchTo; stays 0 unless the drawer calls it.
         */
        int switchedTo;
        NewNavigationFragment drawer;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            FrameLayout root = new FrameLayout(this);
            // A generated id gives the fragment a container to be added into, with no layout
            // resource.
            root.setId(View.generateViewId());
            setContentView(root);
            drawer = new NewNavigationFragment();
            // commitNow runs the transaction at once, so the drawer's views exist by the time
            // setup() returns and the tests look them up.
            getSupportFragmentManager().beginTransaction().add(root.getId(), drawer).commitNow();
        }

        @Override public void onNavigationSelected(int id) { selected.add(id); }
        @Override public void switchTo(int position) { switchedTo = position; }
        @Override public void onRefreshRequested() { }
    }

    @After
    public void tearDown() {
        if (server != null) {
            CoreTestSupport.stopServer(server);
        }
    }

    @Test
    public void signedOutTheDrawerOffersSignInAndStartsAtHome() {
        // setup() runs create, start and resume, so the drawer has made its start call by now.
        Host host = Robolectric.buildActivity(Host.class).setup().get();

        // The drawer calls switchTo(1) while it is created; the home item is expected selected
        // along with it.
        assertEquals(1, host.switchedTo);
        assertEquals(View.VISIBLE, host.findViewById(R.id.layout_logged_out).getVisibility());
        assertEquals(View.GONE, host.findViewById(R.id.layout_logged_in).getVisibility());
        assertTrue(host.findViewById(R.id.navigation_home).isSelected());
    }

    @Test
    public void signedInItShowsTheUserAndPassesItsItemsOn() throws Exception {
        server = CoreTestSupport.startServer();
        // Signing in before the host is built is what makes the drawer come up in its signed-in
        // layout.
        CoreTestSupport.signIn(server);
        Host host = Robolectric.buildActivity(Host.class).setup().get();

        assertEquals("演示用户", ((TextView) host.findViewById(R.id.profile_name)).getText().toString());
        assertEquals(View.VISIBLE, host.findViewById(R.id.layout_logged_in).getVisibility());
        host.findViewById(R.id.navigation_settings).performClick();
        host.findViewById(R.id.navigation_reservation).performClick();
        // Settings then reservation report 8 then 3, in that order; the selection follows the last
        // click.
        assertEquals(java.util.Arrays.asList(8, 3), host.selected);
        assertTrue(host.findViewById(R.id.navigation_reservation).isSelected());
        assertTrue(!host.findViewById(R.id.navigation_home).isSelected());
    }
}
