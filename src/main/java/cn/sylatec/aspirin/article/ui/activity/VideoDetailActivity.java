/*
 * Shows one video with its comments: a player at the top and a single list holding the video's
 * detail item followed by pages of comments. Loading starts with the video detail. When it
 * arrives, the play address goes to the player and the first comment page is requested, and later
 * pages load as the list scrolls. Posting, replying to and liking comments go through the comment
 * presenter, whose success callbacks reload comments from page one. Lifecycle, configuration and
 * back-press events are forwarded to the player helper.
 */
package cn.sylatec.aspirin.article.ui.activity;

import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;

import chuangyuan.ycj.videolibrary.video.ManualPlayer;
import chuangyuan.ycj.videolibrary.widget.VideoPlayerView;

import cn.sylatec.aspirin.article.R;
import cn.sylatec.aspirin.article.base.ArticleBaseAdapter;
import cn.sylatec.aspirin.article.presenter.impl.ArticleCommentPresenter;
import cn.sylatec.aspirin.article.presenter.impl.VideoPresenter;
import cn.sylatec.aspirin.article.text.ArticleTextUtils;
import cn.sylatec.aspirin.article.ui.adapter.CommentAdapter;
import cn.sylatec.aspirin.article.ui.adapter.VideoDetailAdapter;
import cn.sylatec.aspirin.article.ui.callback.ArticleCommentView;
import cn.sylatec.aspirin.article.ui.callback.VideoDetailView;
import cn.sylatec.aspirin.article.ui.comment.CommentDialog;
import cn.sylatec.aspirin.bean.articlebean.ArticleCommentBean;
import cn.sylatec.aspirin.bean.articlebean.VideoDetailBean;
import cn.sylatec.aspirin.bean.common.CommonItemArray;
import cn.sylatec.aspirin.feature.common.favorites.FavoritesLayout;
import cn.sylatec.aspirin.feature.common.favorites.FavoritesViewFactory;
import cn.sylatec.aspirin.feature.common.login.LoginHelper;
import cn.sylatec.aspirin.feature.ui.activity.BaseSupportActivity;
import cn.sylatec.library.adapter.LoadMoreAdapter;
import cn.sylatec.sso.v2.util.SsoHelper;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class VideoDetailActivity extends BaseSupportActivity implements CommentAdapter.CommentListener,
        ArticleCommentView, VideoDetailView, LoadMoreAdapter.LoadMoreCallback {

    /**
     * Read from the "id" intent extra, defaulting to 0. It keys the detail request, the favourites
     * control, comment paging and publishing.
     */
    private int videoId;
    /**
     * Comments per page, sent with every comment load and with each publish call.
     */
    private int pageSize = 7;
    private LoadMoreAdapter adapter;
    /**
     * The comment being replied to. It is set when a comment is tapped and cleared when the bottom
     * bar starts a fresh comment or a post succeeds, so publishComment gets null for a top-level
     * comment.
     */
    private ArticleCommentBean replyComment;
    private ArticleCommentPresenter commentPresenter;
    private VideoPresenter detailPresenter;
    private View commentLayout, errorLayout;
    private RecyclerView commentList;
    private ManualPlayer playerHelper;
    private VideoPlayerView playerView;
    /**
     * Null until the detail arrives, so play clicks before then do not start the player.
     */
    private String videoUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //播放器禁用滑动返回手势操作
        swipeBackLayout.setEnableGesture(false);
        //5.0以上修改状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            //设置状态栏颜色
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        // Lets the content draw under the transparent status bar while keeping insets stable, so
        // the player can reach the top edge.
        View decorView = getWindow().getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        setContentView(R.layout.article_activity_video_detail);
        videoId = getIntent().getIntExtra("id", 0);
        commentList = (RecyclerView) findViewById(R.id.comment_list);
        errorLayout = findViewById(R.id.error_layout);

        playerView = (VideoPlayerView) findViewById(R.id.exo_play_context_id);
        playerView.setPreviewImage(ArticleTextUtils.getDrawable(this, R.drawable.shape_video_detail_artwork));
        // The player's back arrow routes through onBackPressed, so the player helper decides
        // whether the activity finishes.
        playerView.findViewById(R.id.ic_action_back).setOnClickListener(v -> onBackPressed());
        // Builds the favourites control for this video id with type argument 4 and places it
        // inside the player's collect slot.
        FavoritesLayout favoritesLayout = FavoritesViewFactory.Companion.createView(this,
                videoId, 4);
        FrameLayout parentLayout = (FrameLayout) playerView.findViewById(R.id.ic_action_collect);
        parentLayout.addView(favoritesLayout);

        // Retry requests only the video detail again; comments reload from its success callback.
        findViewById(R.id.error_refresh).setOnClickListener(v -> detailPresenter.loadVideo(videoId));

        commentLayout = findViewById(R.id.comment_layout);
        // The bottom bar starts a top-level comment. It clears any pending reply target and hides
        // itself while the dialog is open; the dialog's send or cancel callback shows it again.
        commentLayout.setOnClickListener(v -> {
            replyComment = null;
            showCommentDialog(null);
            commentLayout.setVisibility(View.GONE);
        });

        commentList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new LoadMoreAdapter();
        // One adapter serves two item types: the detail bean through VideoDetailAdapter, and
        // comment beans through CommentAdapter, which reports taps and likes back to this
        // activity.
        adapter.register(VideoDetailBean.class, new VideoDetailAdapter());
        adapter.register(ArticleCommentBean.class, new CommentAdapter(this));
        adapter.setEmptyTitle(getString(R.string.empty_view_title_comment),
                R.drawable.ic_comment_empty);
        commentList.setAdapter(adapter);
        // Reaching the end of the list calls onLoadMore.
        adapter.setOnLoadMoreListener(commentList, this);
        commentPresenter = new ArticleCommentPresenter(context, this);
        detailPresenter = new VideoPresenter(context, this);
        // Only the detail is requested here; the first comment page waits for showVideoDetail.
        detailPresenter.loadVideo(videoId);

        playerHelper = new ManualPlayer(this, playerView);
        // The player starts only once a non-empty URL has arrived, but the analytics event is
        // logged on every click.
        playerHelper.setOnPlayClickListener(v -> {
            if (!TextUtils.isEmpty(videoUrl)) {
                playerHelper.startPlayer();
            }
            ArticleBaseAdapter.onEvent(this, "event_video_detail_play_click");
        });
    }

    @Override
    public void showVideoDetail(VideoDetailBean bean) {
        if (!TextUtils.isEmpty(bean.video_preview)) {
            Glide.with(this).load(bean.video_preview)
                    .apply(new com.bumptech.glide.request.RequestOptions().centerCrop())
                    .into(playerView.getPreviewImage());
        }
        this.videoUrl = bean.video_url;
        playerHelper.setPlayUri(bean.video_url);

        errorLayout.setVisibility(View.GONE);
        commentLayout.setVisibility(View.VISIBLE);
        commentList.setVisibility(View.VISIBLE);
        adapter.addItem(bean);
        onCountdownFinished();
    }

    /**
     * Resets paging to page 1 and requests a fresh, non-load-more page. It runs on first load,
     * after posting and after a like.
     */
    private void onCountdownFinished() {
        adapter.setPage(1);
        commentPresenter.loadComments(false, adapter.getPage(),
                videoId, pageSize);
    }

    @Override
    public void onLoadMore() {
        // Asks for the next page only while the adapter reports more. The total it compares
        // against comes from showCommentPage.
        if (adapter.hasMore()) {
            commentPresenter.loadComments(true, adapter.nextPage(),
                    videoId, pageSize);
        }
    }

    @Override
    public void hideProgress() {
        // Switches to the error view and hides the list and comment bar; the error view's refresh
        // button retries the detail load.
        errorLayout.setVisibility(View.VISIBLE);
        commentLayout.setVisibility(View.GONE);
        commentList.setVisibility(View.GONE);
    }

    @Override
    public void showComments(CommonItemArray<ArticleCommentBean> array) {
    }

    @Override
    public void showCommentPage(boolean isLoadMore, CommonItemArray<ArticleCommentBean> array) {
        // isLoadMore tells the adapter whether the page is an append or a fresh load. A null array
        // still reaches setData with null items, and the stored total is left unchanged.
        if (array != null) {
            adapter.setTotal(array.getTotalRecords());
            adapter.setData(isLoadMore, array.getItems());
        } else {
            adapter.setData(isLoadMore, null);
        }
    }

    @Override
    public void showCommentAdded(CommonItemArray<ArticleCommentBean> array, ArticleCommentBean addedComment) {
        // When addedComment is non-null, its nick name, content and user id are copied as a single
        // quote onto the first returned item. Paging then restarts at page 1, the list scrolls to
        // the top and the reply target is cleared.
        ArticleCommentBean firstBean = array.getFirstItem();
        if (addedComment != null) {
            ArticleCommentBean.QuotesEntity quotesEntity = new ArticleCommentBean.QuotesEntity();
            quotesEntity.nick_name = addedComment.nick_name;
            quotesEntity.content = addedComment.content;
            List<ArticleCommentBean.QuotesEntity> quotesEntities = new ArrayList<>();
            quotesEntities.add(quotesEntity);
            firstBean.quote_user_id = addedComment.user_id;
            firstBean.quote_nick_name = addedComment.nick_name;
            firstBean.quotes = quotesEntities;
        }
        onCountdownFinished();
        commentList.scrollToPosition(0);
        showToastMessage(getResources().getString(R.string.comment_success_egg));
        replyComment = null;
        ArticleBaseAdapter.onEvent(this, "event_video_detail_comment_success");
    }

    @Override
    public void onCommentClick(ArticleCommentBean comment) {
        // The hint is "回复：" followed by the nick name. The reply target is stored after the dialog
        // is shown and is read only when send happens.
        showCommentDialog("回复：" + comment.nick_name);
        replyComment = comment;
    }

    private void showCommentDialog(String hint) {
        // A null hint leaves the dialog's layout hint in place.
        CommentDialog commentDialog = CommentDialog.newInstance(hint);
        commentDialog.setOnCommentListener(new CommentDialog.OnCommentListener() {
            @Override
            public void onSend(final String content) {
                // Login is required before publishing. After login, the length is checked again
                // against the same 3 to 500 range the dialog's send button uses. The comment bar
                // reappears right after the login request, without waiting for login to finish.
                LoginHelper.showLogin(VideoDetailActivity.this, "", new LoginHelper.LoginCallback() {
                    @Override
                    public void onSuccess() {
                        if (content.length() < 3) {
                            showToastMessage(getString(R.string.msg_min_char_3));
                        } else if (content.length() > 500) {
                            showToastMessage(getString(R.string.msg_max_char_500));
                        } else {
                            commentPresenter.publishComment(videoId, content, replyComment, pageSize);
                        }
                    }

                    @Override
                    public void onResult(boolean isOK) {

                    }
                });
                commentLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onCancel() {
                commentLayout.setVisibility(View.VISIBLE);
            }
        });
        commentDialog.show(getSupportFragmentManager(), "bottomCommentDialog");
    }

    @Override
    public void showCommentCount(int commentId) {
        showToastMessage(getResources().getString(R.string.comment_like_egg));
        onCountdownFinished();
        ArticleBaseAdapter.onEvent(this, "event_video_detail_nice_click");
    }

    @Override
    public void onCommentLike(int commentId) {
        // Logged-in users like straight away. Others get a dialog whose positive button calls
        // goToLogin.
        if (SsoHelper.isLoggedIn(context)) {
            commentPresenter.likeComment(commentId);
        } else {
            new MaterialDialog.Builder(this)
                    .content(R.string.login_tips_article_like)
                    .positiveText(R.string.tip_login)
                    .negativeText(R.string.cancel)
                    .positiveColorRes(R.color.color_22b2a6)
                    .negativeColorRes(R.color.color_22b2a6)
                    .onPositive((dialog, which) -> goToLogin()).show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (playerHelper != null)
            playerHelper.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (playerHelper != null)
            playerHelper.onPause();
    }

    @Override
    protected void onDestroy() {
        // The player is released before the activity's own teardown.
        if (playerHelper != null)
            playerHelper.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The player sees the new configuration before the base class handles it.
        if (playerHelper != null)
            playerHelper.onConfigurationChanged(newConfig);

        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onBackPressed() {
        // The activity finishes only when the player helper returns true; otherwise the press is
        // left to the player, and the base back handling is never called.
        if (playerHelper != null && playerHelper.onBackPressed())
            finish();
    }
}
