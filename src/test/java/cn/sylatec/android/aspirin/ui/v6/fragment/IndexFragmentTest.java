package cn.sylatec.android.aspirin.ui.v6.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import cn.sylatec.android.aspirin.OldTestSupport;
import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.ui.activity.BaseActivity;
import cn.sylatec.android.aspirin.ui.activity.OldScreens;
import cn.sylatec.android.aspirin.ui.v6.adapter.IndexTabTopAdapter;
import cn.sylatec.android.aspirin.ui.v6.activity.index.ToolBoxActivity;
import cn.sylatec.standin.StandInServer;

import com.alibaba.android.vlayout.layout.GridLayoutHelper;

/** APPUI-12 v6 index: the index reply lays out the four entry cells; the fourth opens the toolbox. */
@RunWith(RobolectricTestRunner.class)
public class IndexFragmentTest {

    private StandInServer server;

    /** The v6 main screen is gone; a plain host carries the index page as it did. */
    public static class Host extends BaseActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            FrameLayout root = new FrameLayout(this);
            root.setId(View.generateViewId());
            setContentView(root);
            // commitNow adds the fragment before onCreate returns, so its request starts during
            // setup().
            getSupportFragmentManager().beginTransaction().add(root.getId(), new IndexFragment()).commitNow();
        }
    }

    @Before
    public void setUp() throws Exception {
        server = OldScreens.startServer();
        OldTestSupport.phoneWithDeviceId(org.robolectric.RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        OldScreens.stopServer(server);
    }

    @Test
    public void theIndexShowsItsEntriesAndTheToolboxCellOpensTheToolbox() throws Exception {
        final Host host = Robolectric.buildActivity(Host.class).setup().get();
        final RecyclerView list = host.findViewById(R.id.rv_list);
        // The adapter is set only once the index reply has arrived, so its presence means the data
        // is there.
        OldTestSupport.waitFor(() -> list.getAdapter() != null);

        assertEquals(4, list.getAdapter().getItemCount());
        // Row 3 is the fourth cell, the toolbox entry.
        OldScreens.row(list, 3).performClick();
        assertEquals(ToolBoxActivity.class.getName(),
                Shadows.shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        // After a successful load the pull-to-refresh spinner must no longer be showing.
        assertFalse(((SwipeRefreshLayout) host.findViewById(R.id.swipeRefreshLayout)).isRefreshing());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aTabRowReusedAfterTheDotIsClearedShowsNoDot() {
        IndexTabTopAdapter adapter = new IndexTabTopAdapter(RuntimeEnvironment.getApplication(), new GridLayoutHelper(4, 4));
        // Uses the raw adapter type so the test can call createViewHolder and bindViewHolder on
        // it; this is why the unchecked warning is suppressed.
        RecyclerView.Adapter<RecyclerView.ViewHolder> tabs = (RecyclerView.Adapter) adapter;
        RecyclerView.ViewHolder holder = tabs.createViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        adapter.setShowRedDot(true);
        // Binds position 2 while the dot is on, so the holder's dot view is left visible.
        tabs.bindViewHolder(holder, 2);
        adapter.setShowRedDot(false);

        // The article tab's row, recycled for the doctor tab.
        tabs.bindViewHolder(holder, 0);
        // A rebind with the dot off must hide the dot explicitly; otherwise the visibility left
        // from position 2 would remain.
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.v_news_red_dot).getVisibility());
    }

    @Test
    public void withoutTheServerItSaysWhyAndStopsRefreshing() throws Exception {
        // Shut down before the host is built, so the fragment's first request fails.
        server.shutdown();
        final Host host = Robolectric.buildActivity(Host.class).setup().get();
        OldTestSupport.waitFor(() -> ShadowToast.shownToastCount() > 0);

        assertNotNull(ShadowToast.getTextOfLatestToast());
        // No adapter is set on failure, so no old or partial cells are shown.
        assertEquals(null, ((RecyclerView) host.findViewById(R.id.rv_list)).getAdapter());
        // Polled, because the spinner may stop after the toast has appeared.
        OldTestSupport.waitFor(() -> !((SwipeRefreshLayout) host.findViewById(R.id.swipeRefreshLayout)).isRefreshing());
    }
}
