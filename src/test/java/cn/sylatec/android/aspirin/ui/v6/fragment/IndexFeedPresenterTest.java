package cn.sylatec.android.aspirin.ui.v6.fragment;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Bundle;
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
import org.robolectric.shadows.ShadowLooper;

import cn.sylatec.android.aspirin.OldTestSupport;
import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.bean.v6.FeedFreeLimitQuestion;
import cn.sylatec.android.aspirin.bean.v6.FeedIndexPic;
import cn.sylatec.android.aspirin.model.retrofit.BaseApiService;
import cn.sylatec.android.aspirin.presenter.v6.FeedPresenter;
import cn.sylatec.android.aspirin.ui.activity.BaseActivity;
import cn.sylatec.android.aspirin.ui.activity.OldScreens;
import cn.sylatec.android.aspirin.ui.view.v6.FeedIndexFreeView;
import cn.sylatec.android.aspirin.ui.view.v6.FeedIndexView;
import cn.sylatec.standin.StandInServer;

/** APPUI-12: the v6 index's pictures and free questions, each by its own feed key. */
@RunWith(RobolectricTestRunner.class)
public class IndexFeedPresenterTest {

    private StandInServer server;
    private FeedIndexPic pictures;
    /**
     * These are fields because the anonymous views assign them and the waitFor lambdas read them.
     */
    private FeedFreeLimitQuestion questions;

    @Before
    public void setUp() throws Exception {
        server = OldScreens.startServer();
        // Rebuilds the API client so that it uses the server that was just started.
        BaseApiService.refreshInstance();
    }

    @After
    public void tearDown() {
        OldScreens.stopServer(server);
    }

    /** A plain host for the index pictures tab. */
    public static class FeedHost extends BaseActivity {
        /**
         * Created along with the host so the test can reach the fragment and call refreshData on
         * it.
         */
        IndexFeedFragment feed = new IndexFeedFragment();

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            FrameLayout root = new FrameLayout(this);
            root.setId(View.generateViewId());
            setContentView(root);
            // commitNow attaches the fragment at once, so its views exist when setup() returns.
            getSupportFragmentManager().beginTransaction().add(root.getId(), feed).commitNow();
        }
    }

    /** Two pictures fill the pair, and each of the pair opens the link of the picture it shows. */
    @Test
    public void eachOfThePairOfPicturesOpensItsOwnLink() throws Exception {
        OldTestSupport.phoneWithDeviceId(RuntimeEnvironment.getApplication());
        FeedHost host = Robolectric.buildActivity(FeedHost.class).setup().get();
        // null means not answered yet; a one-slot array lets the lambda record the result.
        final Boolean[] loaded = {null};
        host.feed.refreshData(success -> loaded[0] = success);
        OldTestSupport.waitFor(() -> loaded[0] != null);
        assertEquals(Boolean.TRUE, loaded[0]);

        host.findViewById(R.id.iv_feed_double_1).performClick();
        Intent left = Shadows.shadowOf(host).getNextStartedActivity();
        // The left picture's link is passed to the started screen as its web_url extra.
        assertEquals("dxy-aspirin://doctor/list", left.getStringExtra("web_url"));
        // ButterKnife takes the next click only once the main looper has run.
        ShadowLooper.idleMainLooper();
        host.findViewById(R.id.iv_feed_double_2).performClick();
        Intent right = Shadows.shadowOf(host).getNextStartedActivity();
        assertEquals("dxy-aspirin://question/free", right.getStringExtra("web_url"));
    }

    @Test
    public void eachIndexPieceGetsOnlyTheItemsOfItsKeyAndAFailureIsSaid() throws Exception {
        FeedPresenter presenter = new FeedPresenter(RuntimeEnvironment.getApplication());
        presenter.getIndexPic(new FeedIndexView() {
            @Override public void showFeedIndex(FeedIndexPic pic) { pictures = pic; }
            @Override public void showToastMessage(String message) { }
        });
        presenter.getFreeLimitQuestion(new FeedIndexFreeView() {
            @Override public void showFeedIndex(FeedFreeLimitQuestion question) { questions = question; }
            @Override public void showToastMessage(String message) { }
        });
        // Both requests are in flight together, and the wait ends only when both views have been
        // called.
        OldTestSupport.waitFor(() -> pictures != null && questions != null);

        // The picture key holds two items and the question key holds one, so items from one key do
        // not leak into the other.
        assertEquals(2, pictures.getData().getItems().size());
        assertEquals("https://img.example/index/1.png", pictures.getData().getItems().get(0).getUrl());
        assertEquals(1, questions.getData().getItems().size());
        assertEquals(301, questions.getData().getItems().get(0).getId());

        // Without the server the index says why and shows nothing new. (The API client keeps the
        // base URL it was made with, so this runs against the same, now stopped, server.)
        server.shutdown();
        // Cleared so that any data delivered after the shutdown would show up in the final check.
        pictures = null;
        final String[] toast = {null};
        presenter.getIndexPic(new FeedIndexView() {
            @Override public void showFeedIndex(FeedIndexPic pic) { pictures = pic; }
            @Override public void showToastMessage(String message) { toast[0] = message; }
        });
        // The wait ends on the toast; pictures must still be null, because a failure delivers a
        // message and no data.
        OldTestSupport.waitFor(() -> toast[0] != null);
        assertEquals(null, pictures);
    }
}
