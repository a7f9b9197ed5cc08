/*
 * Shows an author's page: a header with name, profile and avatar, then a paged list of the
 * author's articles, with share and subscribe actions. The author id comes from the launching
 * intent, and only when it is present does onCreate build the presenter and start three loads:
 * author details, the first article page and the subscription state. Replies arrive through the
 * overridden view methods, which update shared fields: the current page bean, a loading flag, a
 * subscribed flag and the subscription id. Scrolling to the last row loads the next page, and once
 * the views are unbound in onDestroy, the callbacks check for null views and ignore late replies.
 */
package cn.sylatec.android.aspirin.ui.activity.article;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.aspirin.bean.articlebean.ArticleBean;
import cn.sylatec.android.aspirin.bean.AuthorBean;
import cn.sylatec.android.aspirin.bean.PageBean;
import cn.sylatec.android.aspirin.bean.ShareParamsBean;
import cn.sylatec.android.aspirin.bean.TagSubDelBean;
import cn.sylatec.android.aspirin.bean.TagSubDetailBean;
import cn.sylatec.android.aspirin.common.utils.DxyAnalyticsUtil;
import cn.sylatec.android.aspirin.common.utils.SSOUtil;
import cn.sylatec.android.aspirin.common.utils.UmengAnalyticsUtil;
import cn.sylatec.android.aspirin.presenter.AuthorDetailPresenter;
import cn.sylatec.android.aspirin.ui.activity.BaseActivity;
import cn.sylatec.android.aspirin.ui.activity.other.PushMessageSettingActivity;
import cn.sylatec.android.aspirin.ui.adapter.CommonViewHolder;
import cn.sylatec.android.aspirin.ui.adapter.RecyclerViewCommonAdapter;
import cn.sylatec.android.aspirin.ui.fragment.DialogShareFragment;
import cn.sylatec.android.aspirin.ui.view.AuthorDetailView;
import cn.sylatec.android.aspirin.ui.widget.glide.CircleTransform;
import cn.sylatec.library.share.Platform;
import cn.sylatec.library.share.ShareManager;
import cn.sylatec.library.share.api.DxyShareListener;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

/**
 * Acts as the presenter's view, with the article list typed as ArticleBean.
 */
public class AuthorDetailActivity extends BaseActivity implements AuthorDetailView<ArticleBean> {

    private static final String TAG = AuthorDetailActivity.class.getSimpleName();

    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.rv_author_published_article)
    RecyclerView rvPublished;
    @Bind(R.id.author_article_empty)
    LinearLayout emptyLayout;
    @Bind(R.id.tv_author_name_empty)
    TextView emptyAuthorName;
    @Bind(R.id.tv_author_remark_empty)
    TextView emptyAuthorRemark;
    @Bind(R.id.iv_author_avatar_empty)
    ImageView emptyAuthorAvatar;
    @Bind(R.id.ll_load)
    LinearLayout mLlLoad;
    @Bind(R.id.ll_topic_share_view)
    LinearLayout shareRootView;
    @Bind(R.id.ll_topic_sub_view)
    LinearLayout subRootView;
    @Bind(R.id.tv_sub_text)
    TextView tvSubText;

    private AuthorDetailPresenter mPresenter;
    private PublishedArticleAdapter mAdapter;

    private LinearLayoutManager mLayoutManager;
    /**
     * Holds paging state between requests; each article reply replaces it, and the next request is
     * sent with it.
     */
    private PageBean<ArticleBean> mPageBean;
    /**
     * Recomputed on every scroll event and read only inside that scroll listener.
     */
    private int lastVisibleItemPosition;
    private String authorId;
    private String authorName;
    private String authorProfile;
    private String authorAvatarUrl;
    private String authorUrl;
    /**
     * A value above 0 is the id of an existing subscription, and tapping the subscribe button
     * deletes it; 0 means none, and the tap adds one instead.
     */
    private int mTopicSubId;
    /**
     * Set when the scroll listener asks for a page and cleared by either reply callback, so fast
     * scrolling cannot send several requests for the same page.
     */
    private boolean isLoading = false;
    /**
     * Kept apart from the views so that a header built after the subscription reply can still show
     * the push setting link.
     */
    private boolean isSubed = false;

    /**
     * Stays null until the author details arrive and initView inflates it.
     */
    private LinearLayout mAuthorArticleHeader;
    /**
     * Stays null until initView runs, which is why changePushSetting checks it first.
     */
    TextView mTvPushSetting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_author_detail);
        ButterKnife.bind(this);
        initToolBar(mToolbar);
        mToolbarView.setLeftTitle(getString(R.string.author_home_page));
        mToolbarView.setDisplayRight(false);
        // Must run before the id check below, since it sets authorId from the intent extras.
        initIntent();
        ShareManager.getInstance().init(this);
        mPageBean = new PageBean<>();
        mLayoutManager = new LinearLayoutManager(this);
        rvPublished.setLayoutManager(mLayoutManager);
        mAdapter = new PublishedArticleAdapter(AuthorDetailActivity.this, new ArrayList<ArticleBean>());
        // The header is added again in initView once the author details are in.
        mAdapter.addHeadView(mAuthorArticleHeader);
        rvPublished.setAdapter(mAdapter);

        // Without a valid id nothing is requested and mPresenter is never created.
        if (!TextUtils.isEmpty(authorId)) {
            mLlLoad.setVisibility(View.VISIBLE);
            mPresenter = new AuthorDetailPresenter(mContext, this, TAG);
            mPresenter.selectAuthorDetail(authorId);
            mPresenter.selectAuthorArticle(mPageBean, authorId);
            // Sends the author id together with a fixed type value of 6; the add request in the
            // subscribe click sends the same value.
            mPresenter.getAuthorSubscribeDetail(authorId, String.valueOf(6));
        }

        // Pages in more articles as the user reaches the end of the list.
        rvPublished.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItemPosition = mLayoutManager.findLastVisibleItemPosition();
                int totalItemCount = mLayoutManager.getItemCount();
                // Loads when the last visible row is the adapter's final item and the list is
                // moving down. Example: with 12 items, a last visible position of 11 passes 11 >=
                // 11, but an upward scroll (dy < 0) never does.
                if (!isLoading && (lastVisibleItemPosition >= totalItemCount - 1) && dy > 0) {
                    isLoading = true;
                    refresh();
                }
            }
        });

        shareRootView.setOnClickListener(onClickListener);
        subRootView.setOnClickListener(onClickListener);

    }

    /**
     * Either requests the next page and shows the footer spinner, or shows the end-of-list footer;
     * both branches scroll to the footer so it comes into view.
     */
    private void refresh() {
        if (mPageBean.getIsHaveNextPage()) {
            mAdapter.showFootProgress();
            mLayoutManager.scrollToPosition(mAdapter.getItemCount() - 1);
            mPresenter.selectAuthorArticle(mPageBean, authorId);
        } else {
            // Here no request is sent, so isLoading stays true and later scrolls trigger nothing
            // more.
            mAdapter.showFootLoadEnd();
            mLayoutManager.scrollToPosition(mAdapter.getItemCount() - 1);
        }
    }

    /**
     * Reads the int extra "author_id", the key written by getCallingIntent. A missing extra gives
     * the default 0, and 0 or a negative id leaves authorId null, while 42 becomes "42".
     */
    private void initIntent() {
        if (getIntent().getExtras() != null) {
            int id = getIntent().getIntExtra("author_id", 0);
            if (id > 0) {
                authorId = String.valueOf(id);
            }
        }
    }

    /**
     * Returns true without adding any items, so the options menu has no entries.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    /**
     * Fills the empty state with whatever author data has arrived so far; the profile is shown
     * only when a name is also present.
     */
    private void setEmptyView() {
        emptyLayout.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(authorAvatarUrl)) {
            setAuthorAvatar(emptyAuthorAvatar);
        }
        if (!TextUtils.isEmpty(authorName)) {
            emptyAuthorName.setText(authorName);
            if (!TextUtils.isEmpty(authorProfile)) {
                emptyAuthorRemark.setText(authorProfile);
            }
        }
    }

    /**
     * Loads authorAvatarUrl into the given view through Glide, cropped to a circle; callers first
     * check that the URL is not empty.
     */
    private void setAuthorAvatar(ImageView imageView) {
        CircleTransform circleTransform = new CircleTransform(mContext);
        circleTransform.setKey(TAG);
        Glide.with(mContext).load(authorAvatarUrl).apply(new RequestOptions().transform(circleTransform)).into(imageView);
    }

    @Override
    public void showArticleList(PageBean<ArticleBean> pageBean) {
        isLoading = false;
        // A null here means the views were unbound in onDestroy, so the reply is dropped, though
        // isLoading has already been cleared above.
        if (mLlLoad != null) {
            mLlLoad.setVisibility(View.GONE);
            // Keeping the returned bean makes its paging state the basis for the next request.
            mPageBean = pageBean;
            if (mPageBean.getPageDatas().size() > 0) {
                mAdapter.addList(mPageBean.getPageDatas());
                mAdapter.notifyDataSetChanged();
            } else {
                if (mPageBean.getPageIndex() <= 1) {
                    rvPublished.setVisibility(View.GONE);
                    setEmptyView();
                } else {
                    mAdapter.showFootLoadEnd();
                }
            }
        }
    }

    @Override
    public void showErrInfo(boolean firstTry) {
        if (mLlLoad != null) {
            isLoading = false;
            mLlLoad.setVisibility(View.GONE);
            if (firstTry) {
                rvPublished.setVisibility(View.GONE);
                setEmptyView();
                showToastMessage(getString(R.string.message_network_error));
            } else {
                mAdapter.showFootLoadEnd();
                mAdapter.showLoadError(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Retries with the unchanged page bean, so the same page is requested
                        // again.
                        mPresenter.selectAuthorArticle(mPageBean, authorId);
                    }
                });
            }
        }
    }

    @Override
    public void showAuthorDetail(AuthorBean item) {
        if (item != null) {
            authorName = item.getAuthor();
            authorAvatarUrl = item.getAuthor_avatar();
            authorProfile = item.getAuthor_remarks();
            authorUrl = item.getAuthor_url();
            // Builds the header with the data just stored; the setters above must run first, since
            // initView reads these fields.
            initView();
        }
    }

    @Override
    public void showAuthorSubscribeDetail(TagSubDetailBean response) {
        if (response != null) {
            mTopicSubId = response.getId();
            // Only status 1 counts as subscribed. Otherwise the id is cleared, and a null response
            // is treated as not subscribed.
            if (response.getStatus() == 1) {
                changeSubscribeView(true);
            } else {
                mTopicSubId = 0;
                changeSubscribeView(false);
            }
        } else {
            changeSubscribeView(false);
        }
    }

    @Override
    public void showAddSubResult(Integer result) {
        if (result != null && result > 0) {
            mTopicSubId = result;
            changeSubscribeView(true);
            showToastMessage(getString(R.string.msg_show_author_success));
        }
    }

    @Override
    public void showDelSubResult(TagSubDelBean item) {
        if (item != null && item.isDeleted()) {
            mTopicSubId = 0;
            changeSubscribeView(false);
        }
    }

    @Override
    public void showSubOver() {
        showSubOverDialog();
    }

    /**
     * Records the state first, even if the views are gone, and then switches the button text and
     * the push setting link in the header.
     */
    public void changeSubscribeView(boolean isSub) {
        isSubed = isSub;
        if (subRootView != null) {
            if (isSub) {
                changePushSetting(View.VISIBLE);
                tvSubText.setText(R.string.tip_sub_cancel);
            } else {
                changePushSetting(View.GONE);
                tvSubText.setText(R.string.tip_sub);
            }
        }
    }

    /**
     * Does nothing until initView has created the link.
     */
    private void changePushSetting(int visible) {
        if (mTvPushSetting != null) {
            mTvPushSetting.setVisibility(visible);
        }
    }

    /**
     * Inflates a new header, fills it from the author fields, and shows the list in place of the
     * empty layout; it runs on each author detail reply.
     */
    private void initView() {
        if (rvPublished != null) {
            mAuthorArticleHeader = (LinearLayout) LayoutInflater.from(mContext)
                    .inflate(R.layout.activity_author_detail_header, null, false);
            ImageView mIvAuthorAvatar = ButterKnife.findById(mAuthorArticleHeader, R.id.author_avatar);
            TextView mTvAuthorName = ButterKnife.findById(mAuthorArticleHeader, R.id.author_name);
            TextView mTvAuthorProfile = ButterKnife.findById(mAuthorArticleHeader, R.id.author_profile);
            mTvPushSetting = ButterKnife.findById(mAuthorArticleHeader, R.id.tv_change_push_setting);
            mTvPushSetting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(PushMessageSettingActivity.getCallingIntent(AuthorDetailActivity.this));
                }
            });
            // Handles a subscription reply that came in before this header existed:
            // changeSubscribeView could not show the link then, because mTvPushSetting was still
            // null.
            if (isSubed) {
                mTvPushSetting.setVisibility(View.VISIBLE);
            }
            // As in setEmptyView, the profile is set only when a name is present.
            if (!TextUtils.isEmpty(authorName)) {
                mTvAuthorName.setText(authorName);
                if (!TextUtils.isEmpty(authorProfile)) {
                    mTvAuthorProfile.setText(authorProfile);
                }
            }
            if (!TextUtils.isEmpty(authorAvatarUrl)) {
                setAuthorAvatar(mIvAuthorAvatar);
            }
            emptyLayout.setVisibility(View.GONE);
            rvPublished.setVisibility(View.VISIBLE);
            mAdapter.addHeadView(mAuthorArticleHeader);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Shared handler for the share and subscribe views, chosen by the clicked view's id.
     */
    public View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ll_topic_share_view:
                    ShareParamsBean mParams = new ShareParamsBean(3);
                    mParams.setText("分享自 示例应用");
                    // If any of name, avatar URL or author URL is missing, the share falls back to
                    // a title formatted with an empty string, a fixed image and a URL formatted
                    // with 0.
                    if (TextUtils.isEmpty(authorName) || TextUtils.isEmpty(authorAvatarUrl)
                            || TextUtils.isEmpty(authorUrl)) {
                        mParams.setTitle(getString(R.string.article_author_share_title, ""));
                        mParams.setImageUrl("http://assets.example/app/drugs2/img/108.png?t=1450764774000");
                        mParams.setUrl(getString(R.string.article_special_share_url, 0) + "?source=Android");
                    } else {
                        mParams.setTitle(getString(R.string.article_author_share_title, authorName));
                        mParams.setImageUrl(authorAvatarUrl);
                        mParams.setUrl(getString(R.string.article_author_share_url, authorUrl) + "?source=Android");
                    }
                    // The share result is reported to shareListener below.
                    DialogShareFragment dialog = DialogShareFragment.getInstance(mParams);
                    dialog.setSinaWBShareType(2);
                    dialog.setDXYListener(shareListener);
                    dialog.show(getFragmentManager(), TAG);
                    break;
                case R.id.ll_topic_sub_view:
                    // Signed-in users toggle the subscription; everyone else is asked whether to
                    // sign in.
                    if (SSOUtil.isLogin(mContext)) {
                        if (!TextUtils.isEmpty(authorId)) {
                            // A positive mTopicSubId means subscribed, so the tap removes it;
                            // otherwise it adds a subscription.
                            if (mTopicSubId > 0) {
                                mPresenter.delAuthorSubTag(String.valueOf(mTopicSubId));
                            } else {
                                mPresenter.addAuthorSubTag(authorId, String.valueOf(6));
                            }
                        }
                    } else {
                        new MaterialDialog.Builder(mContext)
                                .content(R.string.login_msg_tips)
                                .negativeText(R.string.cancel)
                                .positiveText(R.string.confirm)
                                .positiveColorRes(R.color.color_41b2a6)
                                .callback(new MaterialDialog.ButtonCallback() {
                                    @Override
                                    public void onPositive(MaterialDialog dialog) {
                                        super.onPositive(dialog);
                                        dialog.dismiss();
                                        // Dismisses first, then opens the sign-in screen through
                                        // the inherited launcher.
                                        launchLoginActivity();
                                    }

                                    @Override
                                    public void onNegative(MaterialDialog dialog) {
                                        super.onNegative(dialog);
                                        dialog.dismiss();
                                    }
                                }).show();
                    }
                    break;
            }
        }
    };

    /**
     * Records share events and reports each outcome to the user; cancelling is silent.
     */
    private DxyShareListener shareListener = new DxyShareListener() {
        @Override
        public void onComplete(Platform platform) {
            // Both analytics events are sent for every completed share, whatever the platform.
            UmengAnalyticsUtil.EventAnalytics(mContext, UmengAnalyticsUtil.EVENT_V5_AUTHOR_HOME_SHARE);
            DxyAnalyticsUtil.EventAnalytics(mContext,"app_p_v5_article_author_list","app_e_v5_author_home_share");
            // Each listed platform toasts the same success text except COPYURL, which has its own
            // copy message; platforms not listed get no toast.
            switch (platform) {
                case SINAWEIBO:
                    showToastMessage(getString(R.string.msg_share_success));
                    break;
                case WECHAT:
                    showToastMessage(getString(R.string.msg_share_success));
                    break;
                case WECHATMOMENT:
                    showToastMessage(getString(R.string.msg_share_success));
                    break;
                case QZONE:
                    showToastMessage(getString(R.string.msg_share_success));
                    break;
                case QQ:
                    showToastMessage(getString(R.string.msg_share_success));
                    break;
                case COPYURL:
                    showToastMessage(getString(R.string.copy_success));
                    break;
            }
        }

        @Override
        public void onError(Platform platform, cn.sylatec.library.share.entity.Error error) {
            // Every failure shows the same message, whatever the platform or error.
            showToastMessage(getString(R.string.msg_share_fail));
        }

        @Override
        public void onCancel(Platform platform) {
        }
    };

    /**
     * Each row shows the article title, and tapping it opens that article.
     */
    private class PublishedArticleAdapter extends RecyclerViewCommonAdapter<ArticleBean> {

        public PublishedArticleAdapter(Context mContext, ArrayList<ArticleBean> list) {
            super(mContext, list, R.layout.view_author_published_article_item);
        }

        @Override
        public void onListBindViewHolder(CommonViewHolder holder, int position) {
            final ArticleBean bean = getItem(position);
            holder.setText(R.id.article_title, bean.title);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The article id is narrowed to int because the detail intent takes an int.
                    launchActivity(ArticleDetailActivity.getCallingIntent(mContext, (int) bean.id));
                }
            });
        }
    }

    /**
     * Builds the intent for this screen; the extra key must match the one read in initIntent, and
     * a value of 0 or less results in no loading.
     */
    public static Intent getCallingIntent(Context context, int authorId) {
        Intent intent = new Intent(context, AuthorDetailActivity.class);
        intent.putExtra("author_id", authorId);
        return intent;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page timing starts here and is ended in onPause under the same page name.
        UmengAnalyticsUtil.onPageStart(UmengAnalyticsUtil.PAGE_V5_ARTICLE_AUTHOR_LIST);
        UmengAnalyticsUtil.PageResumeAnalytics(this);
        DxyAnalyticsUtil.PageAnalyticsStart(mContext, "app_p_v5_article_author_list");
    }

    @Override
    protected void onPause() {
        super.onPause();
        UmengAnalyticsUtil.onPageEnd(UmengAnalyticsUtil.PAGE_V5_ARTICLE_AUTHOR_LIST);
        UmengAnalyticsUtil.PagePauseAnalytics(this);
        DxyAnalyticsUtil.PageAnalyticsEnd(mContext, "app_p_v5_article_author_list");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy and nulls the bound views; the reply callbacks check for
        // null, so late replies change nothing.
        ButterKnife.unbind(this);
    }
}
