/*
 * Shows one article: its cover, metadata and HTML body in a Browser WebView, a short comment panel
 * below it, and a bottom bar for writing a comment, plus favorite, share, font-size and
 * open-in-browser menu actions. onCreate calls initViews, which reads the intent into article and
 * then calls loadArticle; when the id is non-zero, loadArticle starts two requests in parallel.
 * loadArticleText fetches the body and tags and calls renderArticle. loadComments fetches the
 * latest comments and then, on success or error, calls loadRelatedComments, which swaps in a fresh
 * comment panel and fills it. The fields commentList, comments and commentAdapter are rebuilt by
 * createCommentPanel on each of those calls, so the comment callbacks act on whichever panel was
 * built last. Posting goes through addComment, which reloads comments two seconds after the server
 * accepts one.
 */
package cn.sylatec.android.aspirin.ui.activity.article;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sylatec.android.aspirin.ui.widget.Browser;
import cn.sylatec.sso.v2.SsoAccount;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.StringRequest;
import com.avos.avoscloud.AVAnalytics;
import com.github.ksoichiro.android.observablescrollview.ScrollUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.MobclickAgentJSInterface;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.dao.favorite.FavoriteDao;
import cn.sylatec.android.aspirin.entity.article.Article;
import cn.sylatec.android.aspirin.entity.article.Comment;
import cn.sylatec.android.aspirin.entity.article.Tag;
import cn.sylatec.android.aspirin.preference.AppPreferences;
import cn.sylatec.android.aspirin.ui.activity.BaseActivity;
import cn.sylatec.android.aspirin.ui.adapter.CommentActionListener;
import cn.sylatec.android.aspirin.ui.adapter.CommentAdapter;
import cn.sylatec.android.aspirin.ui.adapter.CommentItemListener;
import cn.sylatec.library.share.ShareManager;
import cn.sylatec.library.share.component.ShareDialogFragment;
import cn.sylatec.android.aspirin.ui.widget.WrapLinearLayoutManager;
import cn.sylatec.android.aspirin.util.AppUtils;
import cn.sylatec.aspirin.AppEnvironment;
import cn.sylatec.android.aspirin.util.Logger;
import cn.sylatec.android.aspirin.util.LoginChecker;
import cn.sylatec.network.RequestManager;
import cn.sylatec.network.request.JsonRequest;

public class NewArticleDetailActivity extends BaseActivity {
    
    /**
     * Static, so the chosen size is shared by every instance of this screen; it is toggled between
     * 16 and 18 and reloaded from AppPreferences on every render.
     */
    private static int fontSize = 16;

    private Toolbar toolbar;
    private LinearLayout bottomBar,commentBar;
    LinearLayout commentFooter;
    private LinearLayout likeBar;

    private ImageView coverImage; //封面图片
    ImageView authorAvatarView;
    private TextView timeView,sourceView; //时间，来源
    TextView commentCountView; //评论数
    RelativeLayout contentLayout;
    private TextView titleBar,titleView; //标题
    LinearLayout tagContainer;  //标签容器

    private RecyclerView commentList;
    
    private Browser webView;
    ProgressBar progressBar;
    EditText commentInput; //评论
    
    Menu menu;
    private MaterialDialog progressDialog;

    
    /**
     * Created by readIntent from the launching intent; an id of 0 means no article or comment
     * requests are made.
     */
    Article article;
    /**
     * Set by loadArticleText in the same step that sets url and content, so renderArticle only
     * reads it once url is non-empty.
     */
    List<Tag> tags;
    
    /**
     * url stays null until the article text arrives; thumb comes from the intent and, when empty,
     * is filled from the cover URL at share time and kept for later shares.
     */
    String url, thumb;
    String content; //正文

    /**
     * Mirrors FavoriteDao's stored state; the menu handler re-reads the database before each
     * toggle.
     */
    boolean favorited = false; //判断收藏
    /**
     * Keeps the cover from loading twice when both loadArticle and renderArticle find a cover URL.
     */
    private boolean imageLoaded = false;
    
    /**
     * Only recordSharePlatform sets it; loadShareUrl does nothing while it is 0.
     */
    private int shareType = 0; //分享的方式 1微博  2 微信好友  3朋友圈   4 qq空间 5 QQ好友 
    /**
     * True only when the firstpage extra equals the literal "firstpage"; it lets loadComments
     * write totalItems into the count view and the article.
     */
    boolean firstPage = false;
    boolean authorPage = false;
    
    int replyCount = 0;
    
    /**
     * Replaced by a new list in every createCommentPanel call, so it always belongs to the newest
     * panel and adapter.
     */
    ArrayList<Comment> comments; //评论集合（默认是评论第一页）

    CommentAdapter commentAdapter;

    boolean commenting = false;
    private boolean pendingSync = false;
    
    
    
    /**
     * Only the bottom_bar and comment_bar ids have actions; likeBar, contentLayout and
     * commentInput also get this listener, and their clicks fall through the switch.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.bottom_bar:
                    // Length is checked on the trimmed text, which is also what is sent.
                    if (TextUtils.isEmpty(commentInput.getText().toString().trim())) {
                        showToast(getString(R.string.prompt_empty_comment));
                        return;
                    } else if (commentInput.getText().toString().trim().length() < 3) {
                        // Reached for trimmed text of 1 or 2 characters; for example, "  ab "
                        // trims to "ab", length 2, and is rejected.
                        showToast("不能少于3个字符");
                        commentInput.requestFocus();
                        return;
                    } else if (commentInput.getText().toString().trim().length() > 500) {
                        showToast("不能大于500个字符");
                        commentInput.requestFocus();
                        return;
                    }
                    
                    String content = commentInput.getText().toString().trim();
                    // The int id is passed as a string; addComment rejects an id of 0 or less.
                    addComment(String.valueOf(article.getId()), content);
                    break;
                case R.id.comment_bar:
                    commentInput.requestFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    // SHOW_FORCED opens the keyboard right away, after the input has taken focus.
                    imm.showSoftInput(commentInput, InputMethodManager.SHOW_FORCED);
                    break;
            }
        }
    };
    
    
    
    private Toolbar.OnMenuItemClickListener menuListener = new Toolbar.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            switch (item.getItemId()) {
            case R.id.favorite:
                // The database is read first, so a favorite changed on another screen is detected
                // before anything is written.
                boolean favorited_temp = FavoriteDao
                        .getInstance(context).isFavorite(article.getId());

                // 先确认一下：与数据库一致才切换，否则按数据库更新图标
                if (favorited == favorited_temp) {
                    boolean success = true;
                    // Removal needs only the id, so a new Article holding just the id is passed
                    // instead of the loaded one.
                    if (favorited) {
                        Article delArticle = new Article(article.getId());
                        success = FavoriteDao.getInstance(context).removeFavorite(delArticle);
                    } else {
                        success = FavoriteDao.getInstance(context).addFavorite(article);
                    }
                    // 操作成功后，改变图标状态
                    if (success) {
                        favorited = !favorited;
                        item.setIcon(favorited ? R.drawable.ic_favorite
                                : R.drawable.ic_favorite_empty);
                    }
                } else {
                    // When the flag and the database disagree, nothing is written; only the flag
                    // and the icon are brought back in line with the stored state.
                    favorited = favorited_temp;
                    item.setIcon(favorited ? R.drawable.ic_favorite
                            : R.drawable.ic_favorite_empty);
                }

                break;
            case R.id.share:
                shareArticle();
                break;
            case R.id.font:
                toggleFontSize();
                break;
            case R.id.read_from_browser:
                // Does nothing until loadArticleText has set url.
                if (!TextUtils.isEmpty(url)) {
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(url));
                    startActivity(i);
                }
                break;
            }
            return true;
        }
    };

    Handler handler = new Handler();
    
    
    
    
    
    
    /**
     * 分享评论
     */
    private void shareComment(Comment comment) {
        // The display name falls back from the comment's author name, to its ip followed by 网友, to
        // 我.
        String userName = "我";
        if (!TextUtils.isEmpty(comment.authorName)) {
            userName = comment.authorName;
        } else if (!TextUtils.isEmpty(comment.ip)) {
            userName = comment.ip + "网友";
        }

        String title = String.format(getString(R.string.news_comment_share_title), article.getTitle(),
                userName);
        String desc = String.format(getString(R.string.news_comment_share_discount),
                article.getId())
                + "?source=Android#comment";
        String discount = String.format(getString(R.string.news_comment_share_discount),
                article.getId())
                + "?source=Android#comment";
        String content = "";
        String tweetPrefix = "【" + article.getTitle() + "】" + userName + ": "; // 前缀
        String tweetSuffix = " (分享自 @健康助手 )"; // 后缀
        String text = "";// 评论文字

        // 分享字数≤140
        int remainLength = 0;
        // Keeps the shared text within 140 chars: for example, a prefix of 20, a link of 60 and a
        // suffix of 13 leave 47 chars for the comment. If the fixed parts reach 140, the budget
        // stays 0.
        if (tweetPrefix.length() + discount.length() + tweetSuffix.length() < 140) {
            remainLength = 140 - (tweetPrefix.length() + discount.length() + tweetSuffix.length());
        }

        // 获取评论文字
        if (!TextUtils.isEmpty(comment.content)) {
            if (comment.content.length() > remainLength) {
                // Over budget, the comment is cut to remainLength - 3 chars plus "... ", so the
                // text is at most remainLength + 1 chars either way; with a budget of 47, a
                // 100-char comment becomes 44 chars plus "... ". A zero budget leaves just "... ",
                // because Math.max keeps the end index at 0.
                text = comment.content.substring(0, Math.max(0, remainLength - 3)) + "... ";
            } else {
                text = comment.content + " ";
            }
        }

        content = tweetPrefix + text + discount + tweetSuffix;

        // The cover URL is stored into thumb, so later shares from this screen reuse it.
        if (TextUtils.isEmpty(thumb) && !TextUtils.isEmpty(article.getCoverUrl())) {
            thumb = article.getCoverUrl();
        }

        final ShareDialogFragment shareFragment = ShareDialogFragment.newInstance(thumb, title, "@健康助手",
                desc, content);

        shareFragment.setDialogDismissListener(new ShareDialogFragment.DialogDismissListener() {
            @Override
            public void onDialogDismiss() {
                shareFragment.dismiss();
            }
        });

        shareFragment.show(getSupportFragmentManager(), "AuthorArticleListActivity");
    }
    
    
    
    /**
     * 评论点赞
     */
    private void likeComment(final Comment comment, final int position) {
        // Both the article and the comment must have a positive id; otherwise no request is sent
        // and the 已点赞 toast is shown.
        if (article.getId() > 0 && comment.id > 0) {
            boolean network = AppUtils.isNetworkAvailable(context);
            if (network) {
                commenting = true;
                String likeUrl = AppEnvironment.server(getString(R.string.like_comment));
                // Signed-out users are sent to the like_comment_v2 endpoint and signed-in users to
                // like_comment.
                if (!SsoAccount.getInstance(context).isLoggedIn()) {
                    likeUrl = AppEnvironment.server(getString(R.string.like_comment_v2));
                }

                int method = Request.Method.POST;

                StringRequest request = new StringRequest(method, likeUrl,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                if (!TextUtils.isEmpty(response)) {
                                    try {
                                        JSONObject result = new JSONObject(
                                                response);
                                        JSONObject header = result
                                                .getJSONObject("head");
                                        JSONObject message = header
                                                .getJSONObject("message");

                                        // Only code 200 in head.message counts as success; any
                                        // other code shows the server's desc text.
                                        if (message.getInt("code") != 200) {
                                            showToast(message.getString("desc"));
                                        } else {
                                            // The count is raised locally by one instead of being
                                            // reloaded; position is the index captured at the
                                            // click.
                                            comment.supportCount += 1;
                                            commentAdapter.updateItem(position, comment);
                                        }
                                    } catch (JSONException e) {
                                        showToast(getString(R.string.server_error));
                                    }
                                } else {
                                    showToast(getString(R.string.server_error));
                                }
                            }
                        }, new Response.ErrorListener() {

                            @Override
                            public void onErrorResponse(VolleyError error) {
                                showToast(getString(R.string.network_error));
                            }
                        }) {
                    @Override
                    protected Map<String, String> getParams() {
                        Map<String, String> params = new HashMap<String, String>();
                        params.put("comment_id", comment.id + "");
                        params.put("article_id", article.getId() + "");
                        return params;
                    }
                };

                RequestManager.addRequest(request);
            } else {
                showToast(getString(R.string.network_error));
            }
        } else {
            showToast("已点赞");
        }
    }
    
    
    

    private CommentItemListener commentItemListener = new CommentItemListener() {
        @Override
        public void onClick(int position, boolean isMoreLayout) {
            Intent intent = new Intent(context,
                    ArticleCommentActivity.class);
            intent.putExtra("articleId", article.getId());
            intent.putExtra("articleTitle", article.getTitle());
            intent.putExtra("article_count", article.getCommentCount());
            intent.putExtra("comments", comments);
            startActivity(intent);
        }
    };
    
    
    private CommentActionListener commentActionListener = new CommentActionListener() {
        @Override
        public void onClickShare(int position) {
            // position indexes comments, the list behind the current adapter.
            shareComment(comments.get(position));
        }

        @Override
        public void onClickNice(int position) {
            likeComment(comments.get(position), position);
        }

        @Override
        public void onClickSend(int position, String content) {
            if (TextUtils.isEmpty(content)) {
                showToast(getString(R.string.prompt_empty_comment));
                return;
            } else if (content.length() < 3) {
                showToast("不能少于3个字符");
                return;
            } else if (content.length() > 500) {
                showToast("不能大于500个字符");
                return;
            }
        }
    };
    
    
    
    Handler commentHandler = new Handler() {
        // Message 0 carries an ArrayList of comments in obj; a null or empty list leaves the shown
        // comments unchanged.
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 0:
                    ArrayList<Comment> comments = (ArrayList<Comment>) msg.obj;
                    if (comments != null && comments.size() > 0) {
                        // 更新评论列表
                        NewArticleDetailActivity.this.comments.clear();
                        NewArticleDetailActivity.this.comments.addAll(comments);
                        commentAdapter.notifyDataSetChanged();
                    }

                    break;
            }
        }
    };
    
    
    
    /**
     * Sets the progress bar's final state. Online, loadRelatedComments runs after both a response
     * and an error; offline, only a toast is shown and no panel is built.
     */
    private void loadComments(String articleId) {
        // 得到评论URL
        String url = buildCommentUrl(articleId);

        boolean network = AppUtils.isNetworkAvailable(context);
        if (network) {
            JsonRequest request = new JsonRequest(Request.Method.GET, url,
                    new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    if (response != null) {
                        try {
                            JSONObject result = response
                                    .getJSONObject("result");
                            if (result != null) {
                                JSONArray jsonComments = result
                                        .getJSONArray("items");
                                // comments is null until loadRelatedComments first builds a panel,
                                // so the first response skips this block; on later reloads it
                                // refills the existing list.
                                if (jsonComments != null && jsonComments.length() > 0 && comments != null) {
                                    comments.clear();
                                    for (int i = 0, len = jsonComments.length(); i < len; i++) {
                                        Comment comment = new Comment();
                                        comment.id = jsonComments.getJSONObject(i)
                                                .getInt("commentId");
                                        comment.authorName = jsonComments.getJSONObject(i)
                                                .getString("authorName");
                                        comment.content = jsonComments.getJSONObject(i)
                                                .getString("content");
                                        comment.ip = jsonComments.getJSONObject(i)
                                                .getString("ip");
                                        comment.supportCount = jsonComments.getJSONObject(i)
                                                .getInt("supportCount");

                                        comments.add(comment);
                                    }
                                }
                                if (commentAdapter != null) {
                                    commentAdapter.notifyDataSetChanged();
                                }
                                
                                // The total is written only when the screen was opened with the
                                // firstpage extra.
                                if (firstPage) {
                                    commentCountView.setText(result.getInt("totalItems") + "");
                                    article.setCommentCount(result.getInt("totalItems"));
                                }

                            }
                        } catch (JSONException e) {
                        }
                    }
                    // Runs whether or not parsing succeeded, so a comment panel is always built
                    // after a response.
                    progressBar.setVisibility(View.INVISIBLE);
                    loadRelatedComments(String.valueOf(article.getId()));
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    progressBar.setVisibility(View.INVISIBLE);
                    loadRelatedComments(String.valueOf(article.getId()));
                }
            });
            RequestManager.addRequest(request);

        } else {
            progressBar.setVisibility(View.INVISIBLE);
            showToast(getString(R.string.network_error));
        }
    }

    

    
    /**
     * The panel is appended after the last child of likeBar's parent. The first call finds
     * commentList null and removes nothing.
     */
    final void loadRelatedComments(String articleId) {
        // The panel goes under the article, in place of the one an earlier call added.
        ViewGroup column = (ViewGroup) likeBar.getParent();
        // commentList still points to the previous panel here, because createCommentPanel only
        // replaces it on the next line.
        if (commentList != null) column.removeView((View) commentList.getParent());
        final View view = createCommentPanel();
        column.addView(view);
        
        // Asks for page 1 with 5 items, so the panel holds at most five comments, stored as type 1
        // against obj_id.
        Map<String, String> params = AppUtils.getCommonParams(context);
        params.put("obj_id", articleId);
        params.put("type", "1");

        params.put("page_index", "1");
        params.put("items_per_page", "5");

        String url = AppUtils.buildUrl(AppEnvironment.server(getString(R.string.get_comments_list)),
                params);

        JsonRequest request = new JsonRequest(Request.Method.GET, url,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            JSONObject json = response.getJSONObject("result");
                            JSONArray array = json.getJSONArray("items");
                            if (array != null && array.length() > 0) {
                                // The panel title is changed only when there are comments to show.
                                if (view.findViewById(R.id.tv_title) != null) {
                                    ((TextView) view.findViewById(R.id.tv_title))
                                            .setText(R.string.comments_for_reading);
                                }
                                bottomBar.measure(0, 0);
                                // Overwrites any count loadComments wrote, using this response's
                                // totalItems.
                                commentCountView.setText(json.getInt("totalItems") + "");

                                JSONArray jsonComments = json.getJSONArray("items");

                                if (jsonComments != null && jsonComments.length() > 0) {
                                    for (int i = 0, len = jsonComments.length(); i < len; i++) {
                                        Comment comment = new Comment();
                                        comment.id = jsonComments.getJSONObject(i)
                                                .getInt("commentId");
                                        comment.authorName = jsonComments.getJSONObject(i)
                                                .getString("authorName");
                                        comment.content = jsonComments.getJSONObject(i)
                                                .getString("content");
                                        comment.ip = jsonComments.getJSONObject(i)
                                                .getString("ip");
                                        comment.supportCount = jsonComments.getJSONObject(i)
                                                .getInt("supportCount");
                                        // Appends to the comments field, which createCommentPanel
                                        // reset to an empty list at the start of this call.
                                        comments.add(comment);
                                    }
                                }

                                if (commentAdapter != null) {
                                    commentAdapter.notifyDataSetChanged();
                                }
                            } else {
                                // An empty list, a parse error or a request error all hide the
                                // list view.
                                commentList.setVisibility(View.GONE);
                            }
                        } catch (JSONException e) {
                            commentList.setVisibility(View.GONE);
                        }
                        
                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        commentList.setVisibility(View.GONE);
                    }
                });
        RequestManager.addRequest(request);
    }
    
    
    final void toggleFontSize() {
        // Any stored value other than 18 becomes 18, so 14 from preferences toggles to 18, then to
        // 16.
        fontSize = (fontSize == 18) ? 16 : 18;
        AppPreferences.getInstance(context).setFontSize(fontSize);

        // The new size is saved before rendering, because renderArticle reads the size back from
        // AppPreferences.
        if (url != null && !"".equals(url)) {
            renderArticle();
        }
    }
    
    
    
    final void checkLogin() {
        LoginChecker.check(new LoginChecker.LoginNotifier() {
            @Override
            public void onNotifyLogin() {
            }

            @Override
            public void onNotifyFinished() {
            }
        });
    }
    
    
    
    final void shareArticle() {
        // The description is the news_detail_share_desc resource formatted with the id, followed
        // by ?source=Android.
        String title = article.getTitle();
        String desc = String.format(getString(R.string.news_detail_share_desc),
                article.getId()) + "?source=Android";
        String content = title + " " + desc + " @健康助手";

        if (TextUtils.isEmpty(thumb) && !TextUtils.isEmpty(article.getCoverUrl())) {
            thumb = article.getCoverUrl();
        }

        final ShareDialogFragment shareFragment = ShareDialogFragment.newInstance(thumb, title,
                "@健康助手", desc, content);

        shareFragment.setDialogDismissListener(new ShareDialogFragment.DialogDismissListener() {
            @Override
            public void onDialogDismiss() {
                shareFragment.dismiss();
            }
        });

        shareFragment.show(getSupportFragmentManager(), "DrugMultipleActivity");
    }

    
    
    
    /**
     * Views that loadArticle and renderArticle use are looked up before readIntent and loadArticle
     * run; the bottom bar views come after, and the callbacks that use them rely on responses
     * arriving after initViews returns.
     */
    private void initViews(){
        toolbar = (Toolbar)findViewById(R.id.toolbar);
        contentLayout = (RelativeLayout)findViewById(R.id.content_layout);
        webView = (Browser) findViewById(R.id.web_view);
        
        likeBar = (LinearLayout) findViewById(R.id.like_bar);
        timeView = (TextView) findViewById(R.id.time_view);
        sourceView = (TextView) findViewById(R.id.source_view);
        
        authorAvatarView = (ImageView) findViewById(R.id.author_avatar);
        coverImage = (ImageView) findViewById(R.id.cover_image);
        
        titleView = (TextView) findViewById(R.id.title_view);
        
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        titleBar = (TextView) findViewById(R.id.title_bar);
        
        tagContainer = (LinearLayout) findViewById(R.id.tag_container);
        
        // Links open in an external viewer, never inside this WebView; the URL is also logged.
        webView.setmWebViewClient(new android.webkit.WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                Logger.debug("NewArticleDetailActivity", "webview url：" + url);
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    Logger.debug("NewArticleDetailActivity", "no viewer for url");
                }
                // Returning true stops the WebView from loading the link itself; when no app can
                // open it, the link is only logged.
                return true;
            }

        });

        // The object is exposed to page scripts as window.Android, which is the name the tag
        // markup in renderArticle calls onTagClick on.
        webView.addJavascriptInterface(new ArticleJsInterface(this), "Android");
        webView.setJavaScriptInterFace(new ArticleJsInterface(this));


        //友盟统计-js交互
        new MobclickAgentJSInterface(context ,webView);
        
        // 0x80 is 128 of 255, so the title bar background is drawn at about half opacity.
        titleBar.getBackground().setAlpha(0x80);
        
        toolbar.setTitle("");
        
        setSupportActionBar(toolbar);
        toolbar.setOnMenuItemClickListener(menuListener);
        // Alpha 0.0 makes the toolbar start fully transparent over the cover.
        toolbar.setBackgroundColor(ScrollUtils.getColorWithAlpha(0.0F,getResources().getColor(R.color.primary_blue)));
        
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);
        
        
        readIntent();
        loadArticle();
        
        likeBar.setOnClickListener(clickListener);
        contentLayout.setOnClickListener(clickListener);
        
        
        // 底部评论栏
        bottomBar = (LinearLayout) findViewById(R.id.bottom_bar);
        commentInput = (EditText)findViewById(R.id.comment_input);
        commentBar = (LinearLayout) findViewById(R.id.comment_bar);
        commentCountView = (TextView) findViewById(R.id.comment_count_view);
        
        bottomBar.setOnClickListener(clickListener);
        commentBar.setOnClickListener(clickListener);
        commentInput.setOnClickListener(clickListener);
    }
    
    
    private void readIntent(){
        if (getIntent() != null) {
            // The article is created only once, so a second call updates the same object.
            if (article == null) {
                article = new Article();
            }
            if ("firstpage".equals(getIntent().getStringExtra("firstpage"))) {
                firstPage = true;
            }
            authorPage = getIntent().getBooleanExtra("authorPage", false);
            thumb = getIntent().getStringExtra("thumb");
            // A missing id extra gives 0, which makes loadArticle skip every request.
            article.setId(getIntent().getIntExtra("id", 0));
            article.setPublishTime(getIntent().getStringExtra("time"));
            article.setTitle(getIntent().getStringExtra("title"));
            article.setImageUrl(getIntent().getStringExtra("img"));
            article.setAuthor(getIntent().getStringExtra("author"));
        }
    }
    
    
    /**
     * 加载封面并开始请求数据
     */
    private void loadArticle() {
        // 查看文章是否收藏
        favorited = FavoriteDao.getInstance(context).isFavorite(article.getId());

        // When a cover is requested here, imageLoaded is set so renderArticle does not request it
        // again.
        if (article.getCoverUrl() != null) {
            ImageLoader.ImageListener listener = RequestManager.getImageListener(coverImage, null, null);
            RequestManager.loadImage(article.getCoverUrl(), listener);
            imageLoaded = true;
        }

        // The progress bar is hidden again only by loadComments.
        if (article.getId() != 0) {
            progressBar.setVisibility(View.VISIBLE);
            loadComments(String.valueOf(article.getId()));
            loadArticleText(String.valueOf(article.getId()));
        }
    }

    /**
     * The article's text and tags, from its item in the older article API; url becomes the
     * article's web page, which 在浏览器中打开 opens.
     */
    private void loadArticleText(String articleId) {
        // The id is appended as ?id=, for example ?id=42.
        String articleUrl = AppEnvironment.server(getString(R.string.article_url)) + "?id=" + articleId;
        RequestManager.addRequest(new JsonRequest(Request.Method.GET, articleUrl, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                JSONObject data = response.optJSONObject("data");
                // Only the first element of data.items is used; a missing data object leaves the
                // screen unrendered.
                JSONObject item = data == null ? null : data.optJSONArray("items").optJSONObject(0);
                if (item != null) {
                    content = item.optString("content");
                    tags = Tag.parseList(item.optJSONArray("tags"));
                    // The web URL is built from article.getId() and not from the articleId
                    // argument; both come from the same id.
                    url = String.format(getString(R.string.article_web_url), article.getId());
                    renderArticle();
                }
            }
        }, null));
    }
    
    
    
    final void renderArticle() {
        
        // With a source, the time is followed by ", " so it reads before the source text.
        if (!TextUtils.isEmpty(article.getSource())) {
            sourceView.setText(article.getSource());
            timeView.setText(article.getPublishTime() + ", ");
        } else {
            timeView.setText(article.getPublishTime());
        }
        
        // Without an author avatar URL, the avatar view is hidden.
        if (!TextUtils.isEmpty(article.getAuthorAvatar())) {
            ArticleAvatarImageListener AvatarListener = new ArticleAvatarImageListener(this);
            RequestManager.loadImage(article.getAuthorAvatar(),AvatarListener);
            authorAvatarView.setVisibility(View.VISIBLE);
        }else{
            authorAvatarView.setVisibility(View.GONE);
        }

        titleView.setText(article.getTitle());
        
        // Loads the cover only if loadArticle did not already request it.
        if (article.getCoverUrl() != null && !imageLoaded) {
            ImageLoader.ImageListener listener = RequestManager.getImageListener(coverImage, null, null);
            RequestManager.loadImage(article.getCoverUrl(), listener);
            imageLoaded = true;
        }

        if (!TextUtils.isEmpty(url)) {
            /* 标签 */
            StringBuffer tagStringBuffer = new StringBuffer();
            
            // The tag markup is built only from the tags that arrived with content, since url is
            // set in the same step.
            if (tags.size() > 0) {
                for (Tag articleLabel : tags) {
                    // Each tag becomes a list item whose click runs window.Android.onTagClick(id,
                    // name, type). The three arguments are escaped for a single-quoted script
                    // string inside a double-quoted attribute, and the visible name is
                    // HTML-encoded.
                    tagStringBuffer
                            .append("<li><span onClick=\"window.Android.onTagClick('"
                                    + jsStringContent(articleLabel.id) + "','"
                                    + jsStringContent(articleLabel.name) + "', '"
                                    + jsStringContent(articleLabel.type) + "')\"><i>"
                                    + TextUtils.htmlEncode(String.valueOf(articleLabel.name))
                                    + "</i></span></li>");

                }

                Logger.debug("NewArticleDetailActivity",
                        "html: " + tagStringBuffer.toString());
            }
            // The size is read back from preferences, so a value saved by toggleFontSize is the
            // one rendered.
            fontSize = AppPreferences.getInstance(context).getFontSize();
            // The template gets the font size, the article body and the tag list markup, which is
            // empty when there are no tags.
            webView.loadHtmlTemplate("article_detail.htm",
                    String.valueOf(fontSize), content, tagStringBuffer.toString());
        }
    }
    
    
    

    private static String jsStringContent(Object value) {
        String s = String.valueOf(value);
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            // Escaping & and the angle brackets keeps the HTML parser from changing the text
            // before the script sees it, and escaping U+2028 and U+2029 keeps them from breaking
            // the script line.
            if (c < 0x20 || c == '\\' || c == '\'' || c == '"' || c == '<' || c == '>'
                    || c == '&' || c == '\u2028' || c == '\u2029') {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    private View createCommentPanel() {
        // Inflated with no parent, so the root's XML layout parameters are not applied until the
        // view is added to a parent.
        View layout = LayoutInflater.from(context).inflate(R.layout.view_recommend_comment_list,null);

        // Each call replaces commentList, commentFooter, comments and commentAdapter, so earlier
        // panels keep their own old adapter and list.
        commentList = (RecyclerView)layout.findViewById(R.id.grid);
        commentFooter = (LinearLayout) layout.findViewById(R.id.layout_more);
        commentList.setLayoutManager(new WrapLinearLayoutManager(context));

        comments = new ArrayList<Comment>();
        commentAdapter = new CommentAdapter(context,comments,false,commentItemListener,commentActionListener);
        commentList.setAdapter(commentAdapter);
        return layout;
    }

    
    
    /**
     * Safe to call when no dialog was created or it is already closed.
     */
    final void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * 最新评论
     * @param articleId  
     */
    public String buildCommentUrl(String articleId){
        // For example, an articleId of "42" gives the latest_comment URL followed by ?id=42.
        String url = AppEnvironment.server(getString(R.string.latest_comment)) + "?id="
                + articleId;
        return url;
    }

    
    
    /**
     * 添加评论
     * @param msg 
     */
    private void addComment(final String articleId, final String msg) {
        
        // Callers pass String.valueOf of an int, so Integer.valueOf always parses; ids of 0 or
        // less get the failure toast.
        if (!TextUtils.isEmpty(articleId) && Integer.valueOf(articleId) > 0) {
            boolean network = AppUtils.isNetworkAvailable(context);
            if (network) {
                AVAnalytics.onEvent(context, "event_comments_edit_add");
                MobclickAgent.onEvent(context, "event_comments_edit_add");

                // An indeterminate progress dialog stays up until the response or error callback
                // calls dismissProgress.
                progressDialog = new MaterialDialog.Builder(this)
                        .content("请稍候...")
                        .progress(true, 0).build();
                progressDialog.show();

                StringRequest request = new StringRequest(Request.Method.POST, AppEnvironment.server(getString(R.string.add_comment)),
                        new Response.Listener<String>() {

                            @Override
                            public void onResponse(String response) {
                                dismissProgress();

                                String desc = "评论失败";
                                JSONObject header;
                                try {
                                    // If the response does not parse, or head or message is
                                    // missing, the default failure text 评论失败 is shown.
                                    header = new JSONObject(response).getJSONObject("head");
                                    JSONObject message = header.getJSONObject("message");

                                    if (message.getInt("code") != 200) {
                                        desc = message.getString("desc");
                                        showToast(desc);
                                    } else {
                                        // On success, comments are reloaded after 2000 ms through
                                        // a Handler on the current thread; the input text is left
                                        // as it was.
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                // 重新载入评论
                                                loadComments(String.valueOf(article.getId()));
                                            }
                                        }, 2000);

                                    }
                                } catch (JSONException e) {
                                    showToast(desc);
                                }
                            }
                        }, new Response.ErrorListener() {

                            @Override
                            public void onErrorResponse(VolleyError error) {
                                dismissProgress();
                                showToast(getString(R.string.network_error));
                            }
                        }) {
                    @Override
                    protected Map<String, String> getParams() {
                        Map<String, String> params = new HashMap<String, String>();
                        // The comment text goes in body and the article id in obj_id as form
                        // fields.
                        params.put("body", msg);
                        params.put("obj_id", articleId);
                        return params;
                    }
                };

                RequestManager.addRequest(request);
            } else {
                showToast(getString(R.string.network_error));
            }
        } else {
            showToast("评论失败");
        }
    }
    
    
    /**
     * 分享到新闻
     */
    public void loadShareUrl() {
        // Does nothing until shareType has been set to one of the platform codes.
        if (shareType != 0) {
            String url = context.getResources().getString(R.string.news_qq_share);
            StringBuffer buffer = new StringBuffer();
            try {
                buffer.append("?id=" + article.getId());
                // UTF-8 is a charset every Java platform supports, so the encoding catch below
                // never runs for this name.
                buffer.append("&title=" + URLEncoder.encode(article.getTitle(), "utf-8"));
                buffer.append("&ver=" + AppUtils.getVersionName(context));
                buffer.append("&ac=YOUR_APP_ID");
                buffer.append("&mc=" + AppUtils.getDeviceId(context));
                buffer.append("&share_type=" + shareType);

            } catch (UnsupportedEncodingException e) {
            }
            url += buffer.toString();
            Logger.debug("NewArticleDetailActivity", "newsRequest---url: "+url);

            boolean network = AppUtils.isNetworkAvailable(context);
            if (network) {
                // The response body is ignored; only errors are logged.
                JsonRequest request = new JsonRequest(Request.Method.GET, url, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Logger.debug("NewArticleDetailActivity", "newsRequest---url: exception");
                    }
                });
                RequestManager.addRequest(request);
            } else {
                showToast(getString(R.string.network_error));
            }
        }
    }
    
    
    /**
     * 分享
     */
    private void recordSharePlatform(Platform platform) {
        // Each platform name maps to its shareType code; a null or unknown platform leaves the
        // previous code.
        if (platform != null) {
            if (SinaWeibo.NAME.equals(platform.getName())) {
                shareType = 1;
            }
            if (QZone.NAME.equals(platform.getName())) {
                shareType = 4;
            }
            if (WechatMoments.NAME.equals(platform.getName())) {
                shareType = 3;
            }
            if (Wechat.NAME.equals(platform.getName())) {
                shareType = 2;
            }
            if (QQ.NAME.equals(platform.getName())) {
                shareType = 5;
            }
        }
    }
    
    
    @Override
    protected void onActivityResult(int requestCode,
            int resultCode, Intent data) {
        // 登录成功
        if (requestCode == 2) {
            // Request code 2 is treated as a return from login; the comment is sent only if the
            // user is now signed in.
            if (SsoAccount.getInstance(context).isLoggedIn()) {
                                
                // These checks use the untrimmed length, while the trimmed text is what is sent;
                // for example, " ab " passes at length 4 and "ab" is sent.
                if (commentInput.getText().length() < 3) {
                    showToast("不能少于3个字符");
                    commentInput.requestFocus();
                    return;
                } else if (commentInput.getText().length() > 500) {
                    showToast("不能大于500个字符");
                    commentInput.requestFocus();
                    return;
                }
                
                String content = commentInput.getText().toString().trim();
                addComment(String.valueOf(article.getId()), content);
            }
        }
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The same event name is logged to both analytics libraries, once for each screen open.
        AVAnalytics.onEvent(context, "event_news_detail");
        MobclickAgent.onEvent(activity, "event_news_detail");
        setContentView(R.layout.activity_new_article_detail);
       
        // 初始化ShareSDK
        ShareSDK.initSDK(context);
        // The share SDK is set up before initViews, so the share actions can be used as soon as
        // the screen shows.
        ShareManager.getInstance().init(this);
        
        initViews();
        final NestedScrollView scrollView = (NestedScrollView) findViewById(R.id.sv);
        // On touch down the scroll view's parent is told not to intercept, and on touch up
        // interception is allowed again; returning false leaves normal scrolling to the view.
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Disallow ScrollView to intercept touch events.
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    break;

                case MotionEvent.ACTION_UP:
                    // Allow ScrollView to intercept touch events.
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                    break;
                }
                
                return false;
            }
        });
    }
    
    
    @Override
    public boolean onCreateOptionsMenu(android.view.Menu menu) {
        getMenuInflater().inflate(R.menu.article_detail, menu);
        // The menu is kept in a field for later use; the favorite icon is set only when favorited
        // is true, and is otherwise left as inflated.
        this.menu=menu;
        // 收藏
        MenuItem favorite;
        favorite = menu.findItem(R.id.favorite);
        // 是否选中
        if (favorited) {
            
            favorite.setIcon(R.drawable.ic_favorite);
        }
        return true;
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (AppPreferences.getInstance(context).isSyncPending() && pendingSync) {
            AppPreferences.getInstance(context).setSyncPending(false);
        }
    }
    
    @Override
    public void onPause() {
        super.onPause();

        MobclickAgent.onPageEnd("Page_health_column_detail");
    }
    
    
    @Override
    protected void onResume() {
        super.onResume();
        
        // An empty title is logged when article is null.
        MobclickAgent.onEvent(NewArticleDetailActivity.this, "event_news_detail", (article != null ? article.getTitle() : ""));
        MobclickAgent.onPageStart("Page_health_column_detail");
    }
    
}
