package cn.sylatec.android.aspirin.ui.activity.article;

import static cn.sylatec.android.aspirin.OldTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import cn.sylatec.android.aspirin.AppStandIn;
import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.dao.favorite.FavoriteDao;
import cn.sylatec.android.aspirin.entity.article.Article;
import cn.sylatec.android.aspirin.entity.article.Comment;
import cn.sylatec.android.aspirin.ui.activity.OldScreens;
import cn.sylatec.aspirin.testing.ScreenTaps;

/** APPUI-27 article detail and column comments, opened as the article lists open them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class OldArticleDetailAndCommentsTest {

    private AppStandIn standIn;

    @Before
    public void start() throws Exception {
        standIn = AppStandIn.start(RuntimeEnvironment.getApplication());
        // A phone that gives apps no device id: the forms send the install's id.
        cn.sylatec.android.aspirin.ui.AspirinApplication.UMENGT_CHANNEL_NAME = "General";
    }

    @After
    public void stop() {
        standIn.stop();
        FavoriteDao.getInstance(RuntimeEnvironment.getApplication()).deleteAll();
    }

    /**
     * A favourite opens the article with its title, text and tags, the comments under it
     * (a tap opens the comment list) and, in a fresh process, the share channels.
     * The rows show each commenter (小王, or the place of an anonymous reader) and the
     * likes, 查看更多评论 once; 收藏 removes the favourite and a second tap stores it again.
     * The comment list gets the article's title.
     */
    @Test
    public void aFavouriteOpensTheArticleWithItsCommentsAndShareChannels() throws Exception {
        cn.sylatec.library.share.utils.Config.mShareConfig.clear(); // as in a fresh process
        Article stored = new Article(201);
        stored.setTitle("高血压的日常饮食");
        FavoriteDao.getInstance(RuntimeEnvironment.getApplication()).addFavorite(stored);
        ArticleFavActivity favourites = Robolectric.buildActivity(ArticleFavActivity.class).setup().get();
        assertTrue(OldScreens.waitForText(favourites, "高血压的日常饮食"));
        RecyclerView favouriteRows = (RecyclerView) favourites.getSupportFragmentManager().getFragments().get(0).getView();
        ScreenTaps.tap(favouriteRows.getChildAt(0));
        NewArticleDetailActivity activity = Robolectric.buildActivity(NewArticleDetailActivity.class,
                Shadows.shadowOf(favourites).getNextStartedActivity()).setup().get();

        ShadowWebView page = Shadows.shadowOf((WebView) activity.findViewById(R.id.web_view));
        waitFor(() -> page.getLastLoadDataWithBaseURL() != null);
        assertTrue(page.getLastLoadDataWithBaseURL().data.contains("少吃腌菜和加工肉"));
        assertTrue(page.getLastLoadDataWithBaseURL().data.contains("<i>高血压</i>"));
        assertTrue(OldScreens.waitForText(activity, "很实用，谢谢"));
        assertTrue(OldScreens.texts(activity.findViewById(R.id.content_layout)).contains("高血压的日常饮食"));
        java.util.List<String> shown = OldScreens.texts(activity.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("小王", "赞 3", "北京网友")));
        assertEquals(1, java.util.Collections.frequency(shown, "查看更多评论"));

        ScreenTaps.tap(((RecyclerView) activity.findViewById(R.id.grid)).getChildAt(0));
        Intent commentList = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(ArticleCommentActivity.class.getName(), commentList.getComponent().getClassName());
        assertEquals("高血压的日常饮食", commentList.getStringExtra("articleTitle")); // its share texts' title

        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.share, 0);
        ShadowLooper.idleMainLooper();
        View channels = ShadowDialog.getLatestDialog().findViewById(R.id.share_dialog_grid_view);
        channels.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        channels.layout(0, 0, 1080, channels.getMeasuredHeight());
        assertTrue(OldScreens.texts(channels).contains(activity.getString(R.string.wechat)));
        FavoriteDao dao = FavoriteDao.getInstance(activity);
        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.favorite, 0);
        assertFalse(dao.isFavorite(201));
        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.favorite, 0);
        assertTrue(dao.isFavorite(201));
    }

    /** The older comment screen draws its header row and grows its editor for a long comment. */
    @Test
    public void olderCommentScreenDrawsItsHeaderAndGrowsTheEditor() throws Exception {
        final CommonCommentActivity activity = Robolectric.buildActivity(CommonCommentActivity.class,
                CommonCommentActivity.getCallingIntent(RuntimeEnvironment.getApplication(), "201", 0, false, "1"))
                .setup().get();
        // The header row (hot comments, then the latest) comes with the first reply.
        assertTrue(OldScreens.waitForText(activity, activity.getString(R.string.article_comment_new)));

        StringBuilder longText = new StringBuilder();
        for (int i = 0; i < 60; i++) {
            longText.append('药');
        }
        ((EditText) activity.findViewById(R.id.et_article_comment_content)).setText(longText);
        assertTrue(activity.findViewById(R.id.iv_arrow_down).isShown());
    }

    /** Column comments: a page of the article's comments, then a like counts once more. */
    @Test
    public void columnCommentsLoadAndALikeCounts() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArticleCommentActivity.class);
        intent.putExtra("articleId", 201);
        intent.putExtra("articleTitle", "高血压的日常饮食");
        final ArticleCommentActivity activity =
                Robolectric.buildActivity(ArticleCommentActivity.class, intent).setup().get();
        waitFor(() -> activity.comments.size() == 2);
        assertEquals(2, activity.commentCount);
        assertEquals(android.view.View.VISIBLE, activity.commentList.getVisibility());

        final Comment second = activity.comments.get(1);
        activity.praiseComment(second, 1);
        waitFor(() -> !activity.isSubmitting);
        assertEquals(1, second.supportCount);
        assertEquals(0, second.praiseStatus);

        activity.praiseComment(second, 1);
        assertEquals("已点赞", ShadowToast.getTextOfLatestToast());
    }

    /**
     * A posted comment goes to the top of the list; too short a text is refused before sending.
     * A phone that gives no device id (no phone permission) posts too, one comment
     * after another, under the screen's title 评论.
     */
    @Test
    public void postedCommentsGoFirst() throws Exception {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArticleCommentActivity.class);
        intent.putExtra("articleId", 203);
        final ArticleCommentActivity activity =
                Robolectric.buildActivity(ArticleCommentActivity.class, intent).setup().get();
        assertTrue(OldScreens.texts(activity.findViewById(R.id.comment_toolbar)).contains("评论"));
        standIn.signIn(activity, "demo", "demo1234");

        activity.inputEdit.setText("ok");
        new CommentClickHandler(activity).onClick(activity.inputEdit);
        assertEquals("不能少于3个字符", ShadowToast.getTextOfLatestToast());

        activity.inputEdit.setText("换季要注意保暖");
        new CommentClickHandler(activity).onClick(activity.inputEdit);
        waitFor(() -> activity.comments.size() == 1);
        activity.inputEdit.setText("多喝温水");
        new CommentClickHandler(activity).onClick(activity.inputEdit);
        waitFor(() -> activity.comments.size() == 2);
        assertEquals("多喝温水", activity.comments.get(0).content);
        assertEquals("换季要注意保暖", activity.comments.get(1).content);
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        assertEquals("", activity.inputEdit.getText().toString());
    }

    /** The favourite list shows what the detail stored; an article is removed once. */
    @Test
    public void favouritesShowStoredArticles() {
        FavoriteDao dao = FavoriteDao.getInstance(RuntimeEnvironment.getApplication());
        Article older = new Article(201);
        older.setTitle("高血压的日常饮食");
        assertTrue(dao.addFavorite(older));
        Article newer = new Article(203);
        newer.setTitle("感冒与流感的区别");
        assertTrue(dao.addFavorite(newer));
        assertTrue(dao.isFavorite(203));

        ArticleFavActivity activity = Robolectric.buildActivity(ArticleFavActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ArticleFavActivity.class)).setup().get();
        RecyclerView list = (RecyclerView) activity.getSupportFragmentManager().getFragments().get(0).getView();
        assertEquals(2, list.getAdapter().getItemCount());

        assertTrue(dao.removeFavorite(new Article(203)));
        assertFalse(dao.isFavorite(203));
        assertFalse("removing twice reports nothing removed", dao.removeFavorite(new Article(203)));
    }
}
