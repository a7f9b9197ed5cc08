package cn.sylatec.android.aspirin.ui.v6.fragment;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.sylatec.android.aspirin.OldTestSupport;
import cn.sylatec.android.aspirin.bean.v6.FeedFreeLimitQuestion;
import cn.sylatec.android.aspirin.bean.v6.FeedIndexPic;
import cn.sylatec.android.aspirin.presenter.v6.FeedPresenter;
import cn.sylatec.android.aspirin.ui.activity.OldScreens;
import cn.sylatec.android.aspirin.ui.view.v6.FeedIndexFreeView;
import cn.sylatec.android.aspirin.ui.view.v6.FeedIndexView;
import cn.sylatec.standin.StandInServer;

/** APPUI-12: the v6 index's pictures and free questions, each by its own feed key. */
@RunWith(RobolectricTestRunner.class)
public class IndexFeedPresenterTest {

    private StandInServer server;
    private FeedIndexPic pictures;
    private FeedFreeLimitQuestion questions;

    @Before
    public void setUp() throws Exception {
        server = OldScreens.startServer();
    }

    @After
    public void tearDown() {
        OldScreens.stopServer(server);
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
        OldTestSupport.waitFor(() -> pictures != null && questions != null);

        assertEquals(2, pictures.getData().getItems().size());
        assertEquals("https://img.example/index/1.png", pictures.getData().getItems().get(0).getUrl());
        assertEquals(1, questions.getData().getItems().size());
        assertEquals(301, questions.getData().getItems().get(0).getId());

        // Without the server the index says why and shows nothing new. (The API client keeps the
        // base URL it was made with, so this runs against the same, now stopped, server.)
        server.shutdown();
        pictures = null;
        final String[] toast = {null};
        presenter.getIndexPic(new FeedIndexView() {
            @Override public void showFeedIndex(FeedIndexPic pic) { pictures = pic; }
            @Override public void showToastMessage(String message) { toast[0] = message; }
        });
        OldTestSupport.waitFor(() -> toast[0] != null);
        assertEquals(null, pictures);
    }
}
