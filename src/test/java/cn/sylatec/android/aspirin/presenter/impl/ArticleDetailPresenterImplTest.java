/*
 * Tests loading comment pages through two presenters. Each test gets a StandInServer from
 * OldScreens, stopped afterwards. ArticleDetailPresenterImpl reports to listener, where only
 * onCommentsLoaded and onLoadFailed record anything. ArticleDetailPresenter reports a comment
 * count to an ArticleDetailView. The answers arrive off the test thread, so OldTestSupport.waitFor
 * polls the recorded fields.
 */
package cn.sylatec.android.aspirin.presenter.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.sylatec.android.aspirin.OldTestSupport;
import cn.sylatec.android.aspirin.bean.ArticleCollectSingleBean;
import cn.sylatec.android.aspirin.presenter.ArticleDetailPresenter;
import cn.sylatec.android.aspirin.entity.article.ArticleResult;
import cn.sylatec.android.aspirin.entity.article.Comment;
import cn.sylatec.android.aspirin.ui.activity.OldScreens;
import cn.sylatec.android.aspirin.ui.view.ArticleCommentListener;
import cn.sylatec.android.aspirin.ui.view.ArticleDetailView;
import cn.sylatec.standin.StandInServer;

/** The older comment list's presenter: a page of an article's comments, or a failure when none comes. */
@RunWith(RobolectricTestRunner.class)
public class ArticleDetailPresenterImplTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private StandInServer server;
    private ArticleResult loaded;
    private boolean failed;

    private final ArticleCommentListener listener = new ArticleCommentListener() {
        @Override public void onCommentsLoaded(ArticleResult result) { loaded = result; }
        @Override public void onCommentPosted(Comment comment) { }
        @Override public void onReplyError(String msg) { }
        @Override public void onLikeError(String msg) { }
        @Override public void onDeleteError(String msg) { }
        @Override public void onLoadFailed() { failed = true; }
        @Override public void onLikeSuccess() { }
        @Override public void onCommentDeleted() { }
    };

    @Before
    public void setUp() throws Exception {
        server = OldScreens.startServer();
    }

    @After
    public void tearDown() {
        // noAnswerIsReportedAsAFailedLoad stops the server itself and nulls the field, and this
        // check keeps it from being stopped twice.
        if (server != null) {
            OldScreens.stopServer(server);
        }
    }

    @Test
    public void anArticlesCommentsArriveAsAPage() throws Exception {
        // Article 201, page 1, 20 per page: the server's two comments arrive on a single page
        // numbered 1.
        new ArticleDetailPresenterImpl(context, listener).loadComments("201", "1", "20");
        OldTestSupport.waitFor(() -> loaded != null);
        assertEquals(2, loaded.items.size());
        assertEquals(1, loaded.currentPage);
    }

    @Test
    public void noAnswerIsReportedAsAFailedLoad() throws Exception {
        // The URL is saved before the server stops and set back afterwards, so the presenter still
        // aims at the same address with nothing listening. The load then ends in onLoadFailed and
        // no page is delivered.
        String url = System.getProperty("aspirin.server");
        OldScreens.stopServer(server);
        server = null;
        System.setProperty("aspirin.server", url);
        new ArticleDetailPresenterImpl(context, listener).loadComments("201", "1", "20");
        OldTestSupport.waitFor(() -> failed);
        assertTrue(loaded == null);
    }

    @Test
    public void theDetailShowsAllCommentsNotJustThePage() throws Exception {
        // A one-element array lets the anonymous view write a value that the lambda below can
        // read.
        final Integer[] shown = {null};
        ArticleDetailView detail = new ArticleDetailView() {
            @Override public void showCommentSize(int size) { shown[0] = size; }
            @Override public void checkIsCollect(boolean isInit, ArticleCollectSingleBean collectBean) { }
            @Override public void delCollectSuccess(int from) { }
            @Override public void addCollectSuccess(int from) { }
            @Override public void showToastMessage(String message) { }
        };
        // The page size is 1, yet the count shown is 2, so showCommentSize gets the article's
        // total rather than the page's length.
        new ArticleDetailPresenter(context, detail, null).loadComments("201", "1", "1");
        OldTestSupport.waitFor(() -> shown[0] != null);
        assertEquals(2, shown[0].intValue());
    }
}
