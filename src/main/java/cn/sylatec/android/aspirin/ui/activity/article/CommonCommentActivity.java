/*
 * Shows every comment on one article: a header of hot comments above a paged list. The user can
 * post, reply to, like, copy, share or delete comments. onCreate reads the intent, builds the
 * adapter and asks ArticleCommentPresenter for page 1 of both lists. The presenter answers through
 * the ArticleCommentView callbacks, which update the adapter. Tapping a row stores the comment and
 * whether it came from the hot header in mClickArticleCommentItem and mClickIsHot, and the tool
 * actions and the success callbacks read that pair. Unsent text is saved in onStop and restored on
 * the next open of the same article.
 */
package cn.sylatec.android.aspirin.ui.activity.article;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.bean.ArticleCommentBean;
import cn.sylatec.android.aspirin.bean.CommentTempBean;
import cn.sylatec.android.aspirin.bean.ShareParamsBean;
import cn.sylatec.android.aspirin.common.config.AppConfig;
import cn.sylatec.android.aspirin.common.forcelogin.ForceLogin;
import cn.sylatec.android.aspirin.common.manager.JumpManager;
import cn.sylatec.android.aspirin.common.utils.AppUtils;
import cn.sylatec.android.aspirin.common.utils.DateUtil;
import cn.sylatec.android.aspirin.common.utils.DxyAnalyticsUtil;
import cn.sylatec.android.aspirin.common.utils.MatcherUtil;
import cn.sylatec.android.aspirin.common.utils.SSOUtil;
import cn.sylatec.android.aspirin.common.utils.UmengAnalyticsUtil;
import cn.sylatec.android.aspirin.presenter.ArticleCommentPresenter;
import cn.sylatec.android.aspirin.ui.activity.BaseActivity;
import cn.sylatec.android.aspirin.ui.adapter.CommonViewHolder;
import cn.sylatec.android.aspirin.ui.adapter.RecyclerViewCommonAdapter;
import cn.sylatec.android.aspirin.ui.fragment.DialogCommentToolFragment;
import cn.sylatec.android.aspirin.ui.fragment.DialogShareFragment;
import cn.sylatec.android.aspirin.ui.view.ArticleCommentView;
import cn.sylatec.android.aspirin.ui.widget.glide.CircleTransform;
import cn.sylatec.library.share.Platform;
import cn.sylatec.library.share.ShareManager;
import cn.sylatec.library.share.api.DxyShareListener;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class CommonCommentActivity extends BaseActivity implements ArticleCommentView {

    /**
     * Intent extra keys. getCallingIntent writes ID, AUTHOR_USER_ID, DEFAULT_EDIT and TYPE, and
     * getIntentExtras reads those four plus TITLE.
     */
    public static String ID = "id";
    public static String AUTHOR_USER_ID = "authorUserId";
    public static String DEFAULT_EDIT = "default_edit";
    public static String TITLE = "article_title";
    public static String TYPE = "type";
    private static String KEY_SAVESTATE = "input_key";
    /**
     * User id of the article's author, read from the intent with a default of 0. A row gets the
     * article-author label only when this is non-zero and equals the comment's user id.
     */
    private int mAuthorUserId;

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.article_comment_recylerView)
    RecyclerView articleCommentRecylerView;
    @Bind(R.id.et_article_comment_content)
    EditText etArticleCommentContent;
    @Bind(R.id.bt_article_comment_send)
    Button btArticleCommentSend;
    @Bind(R.id.iv_arrow_down)
    ImageView ivArrowDown;

    /**
     * Article id, sent with every list and add request. shareDeal parses it with Integer.valueOf,
     * so a non-numeric id throws NumberFormatException there.
     */
    private String mId;
    /**
     * Id of the comment being replied to; empty means a plain comment. The reply tool action sets
     * it, the send action passes it to addArticleComment, and addCommentSuccess resets it.
     */
    private String quoteId = "";
    /**
     * When true, onCreate gives the input box focus straight away.
     */
    private boolean isDefaultEditAble = false;
    private String mArticleTitle = "";
    /**
     * Content type passed with every list and add request. getIntentExtras overwrites the default
     * with the extra, and that extra is null when the caller did not set it.
     */
    private String mType = "1";

    LinearLayoutManager layoutManager;
    ArticleCommentAdapter articleCommentAdapter;
    /**
     * List handed to the adapter. The delete and like callbacks search it for the tapped comment
     * when it did not come from the hot header.
     */
    private ArrayList<ArticleCommentBean.ItemsEntity> itemsEntityList = new ArrayList<>();
    /**
     * Action dialog for the tapped comment. showToolFragment creates a new one only when this is
     * null or the old one no longer has a dialog.
     */
    DialogCommentToolFragment dialogCommentToolFragment;
    /**
     * Comment last tapped, either the row or its like control. The tool actions and the delete,
     * like and reply-post callbacks read it.
     */
    ArticleCommentBean.ItemsEntity mClickArticleCommentItem;
    /**
     * True when the tapped comment came from the hot header. It decides which list a callback
     * updates and whether delete is offered.
     */
    boolean mClickIsHot = false;

    private ArticleCommentPresenter mArticleCommentPresenter;

    private ArticleCommentBean mArticleCommentBean;
    /**
     * Hot-comment response. Its item list is edited in place on delete and like, then redrawn
     * through loadHeadChildView.
     */
    private ArticleCommentBean mHotArticleCommentBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind has to follow setContentView, because the views it binds only exist
        // once the layout is inflated.
        setContentView(R.layout.activity_article_comment_list);
        ButterKnife.bind(this);
        // Runs after binding because restoring a draft writes into etArticleCommentContent.
        getIntentExtras();
        initToolBar(toolbar);
        mToolbarView.setLeftTitle(getString(R.string.title_comment));
        mToolbarView.setDisplayRight(false);

        // The layout manager is kept in a field because the scroll listener and onRefresh read
        // item counts and positions from it.
        layoutManager = new LinearLayoutManager(mContext);
        articleCommentRecylerView.setLayoutManager(layoutManager);
        articleCommentAdapter = new ArticleCommentAdapter(mContext, itemsEntityList);
        articleCommentRecylerView.setAdapter(articleCommentAdapter);
        articleCommentRecylerView.addOnScrollListener(scrollListener);
        mArticleCommentPresenter = new ArticleCommentPresenter(mContext, this, "CommonCommentActivity");
        // Both first pages are requested at once. The header is only added when the hot request
        // answers, whether it succeeds or fails, so the header can appear after the list rows.
        mArticleCommentPresenter.getArticleCommentHotList("1", mId,mType);
        mArticleCommentPresenter.getArticleCommentList("1", mId,mType);
        btArticleCommentSend.setOnClickListener(onClickListener);
        // Focusing on open suits callers that want the user to start typing at once.
        if (isDefaultEditAble == true) {
            etArticleCommentContent.setFocusable(true);
            etArticleCommentContent.setFocusableInTouchMode(true);
            etArticleCommentContent.requestFocus();
        }
        ivArrowDown.setOnClickListener(onClickListener);
        // Switches the input between its compact and expanded layouts as the text changes. More
        // than 50 characters expands it and 50 or fewer collapses it, so pasting 51 characters
        // expands the box and deleting one collapses it again.
        etArticleCommentContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null && s.toString().length() > 50) {
                    expandView();
                } else {
                    unExpandView();
                }
            }
        });
        // Applies the same 50-character rule on tap, so tapping a long draft after the arrow
        // collapsed it expands it again.
        etArticleCommentContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditText editText = (EditText) v;
                if (editText != null && editText.getText().toString().length() > 50) {
                    expandView();
                } else {
                    unExpandView();
                }
            }
        });
        // Sets up the share library here so that shareDeal can open the share dialog later.
        ShareManager.getInstance().init(this);
        UmengAnalyticsUtil.EventAnalytics(mContext,UmengAnalyticsUtil.EVENT_V5_COMMENTS_ALL);
    }

    /**
     * Reads the launch extras and restores a saved draft. The draft is a JSON CommentTempBean kept
     * in AppConfig. Its text goes into the input only when its id equals this article's id, so a
     * draft for another article is ignored. Any exception while parsing or comparing, including
     * one from a null mId, is swallowed and leaves the input as it was.
     */
    private void getIntentExtras() {
        mId = getIntent().getStringExtra(ID);
        mAuthorUserId = getIntent().getIntExtra(AUTHOR_USER_ID, 0);
        isDefaultEditAble = getIntent().getBooleanExtra(DEFAULT_EDIT, false);
        mArticleTitle = getIntent().getStringExtra(TITLE);
        mType = getIntent().getStringExtra(TYPE);
        //restore input and status;
        try {
            // getCommentTempValue takes no article id, which is why the saved bean carries one and
            // the id is checked below.
            String tempComment = AppConfig.getCommentTempValue(mContext);
            if (!TextUtils.isEmpty(tempComment)) {
                Gson gson = new Gson();
                CommentTempBean commentTempBean = gson.fromJson(tempComment, new TypeToken<CommentTempBean>() {
                }.getType());
                if (commentTempBean != null) {
                    if (mId.equals(commentTempBean.getId())) {
                        etArticleCommentContent.setText(commentTempBean.getCommentValue());
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Compact layout: the input sits left of the send button, wraps its content and shows at most
     * 4 lines. The button is centred vertically with no top margin, and the collapse arrow is
     * hidden. Exceptions are ignored, including a cast failure when the params are not
     * RelativeLayout params.
     */
    private void unExpandView() {
        try {
            RelativeLayout.LayoutParams etParams = (RelativeLayout.LayoutParams) etArticleCommentContent.getLayoutParams();
            // A rule anchored to 0 drops the ABOVE rule that expandView set. Each mode clears the
            // other's rules this way so the two never combine.
            etParams.addRule(RelativeLayout.ABOVE, 0);
            etParams.addRule(RelativeLayout.LEFT_OF,R.id.bt_article_comment_send);
            etParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            etParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            etArticleCommentContent.setLayoutParams(etParams);
            etArticleCommentContent.setMaxLines(4);

            RelativeLayout.LayoutParams btnParams = (RelativeLayout.LayoutParams) btArticleCommentSend.getLayoutParams();
            btnParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
            btnParams.addRule(RelativeLayout.CENTER_VERTICAL);
            btnParams.topMargin = 0;
            btArticleCommentSend.setLayoutParams(btnParams);
            ivArrowDown.setVisibility(View.GONE);
        } catch (Exception e) {

        }
    }

    /**
     * Expanded layout: the input fills the space above the send button with no line limit. The
     * button drops to the parent's bottom with an 8dp top margin, and the arrow appears so the
     * user can collapse the box. Every rule here reverses one that unExpandView sets.
     */
    private void expandView() {
        try {
            RelativeLayout.LayoutParams etParams = (RelativeLayout.LayoutParams) etArticleCommentContent.getLayoutParams();
            etParams.addRule(RelativeLayout.LEFT_OF, 0);
            etParams.addRule(RelativeLayout.ABOVE, R.id.bt_article_comment_send);
            etParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            etParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            etArticleCommentContent.setLayoutParams(etParams);
            etArticleCommentContent.setMaxLines(Integer.MAX_VALUE);

            RelativeLayout.LayoutParams btnParams = (RelativeLayout.LayoutParams) btArticleCommentSend.getLayoutParams();
            btnParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            btnParams.addRule(RelativeLayout.CENTER_VERTICAL, 0);
            btnParams.topMargin = AppUtils.getDpValue(this, 8.0F);
            btArticleCommentSend.setLayoutParams(btnParams);
            ivArrowDown.setVisibility(View.VISIBLE);
        } catch (Exception e) {

        }
    }

    /**
     * Keeps the hot response and builds the header from its items. The cast needs getItems to
     * return an ArrayList, otherwise it throws ClassCastException.
     */
    @Override
    public void getCommentHotListSuccess(ArticleCommentBean articleCommentBean) {
        mHotArticleCommentBean = articleCommentBean;
        articleCommentAdapter.addHeaderViewLayout((ArrayList<ArticleCommentBean.ItemsEntity>) mHotArticleCommentBean.getItems());
    }

    /**
     * On failure a header is still added, with a null list. loadHeadChildView treats that like an
     * empty list and hides the hot section.
     */
    @Override
    public void getCommentHotListFail(String message) {
        articleCommentAdapter.addHeaderViewLayout(null);
    }

    /**
     * Clearing isLoading lets the scroll listener ask for the next page again. The response is
     * kept because onRefresh reads its page_index and total_pages.
     */
    @Override
    public void getCommentListSuccess(ArticleCommentBean articleCommentBean) {
        isLoading = false;
        mArticleCommentBean = articleCommentBean;
        articleCommentAdapter.addList((ArrayList<ArticleCommentBean.ItemsEntity>) articleCommentBean.getItems());
    }

    /**
     * Re-enables the send button that the send action disabled and restores its colour. After that
     * the new comment is added at the top of the list, the input and its hint are reset, and the
     * keyboard is hidden.
     */
    @Override
    public void addCommentSuccess(ArticleCommentBean.ItemsEntity itemsEntity) {
        btArticleCommentSend.setEnabled(true);
        btArticleCommentSend.setBackgroundResource(R.drawable.shape_rectangle_fill_primary);
        showToastMessage(getResources().getString(R.string.comment_success_egg));
        // For a reply, the new item gets the tapped comment's user id and nick name as its quote
        // fields, plus a one-entry quotes list built from that comment. That makes its row render
        // with the quoted block like comments loaded from the server.
        if (!TextUtils.isEmpty(quoteId)){
            itemsEntity.setQuote_user_id(mClickArticleCommentItem.getUser_id());
            itemsEntity.setQuote_nick_name(mClickArticleCommentItem.getNick_name());

            ArticleCommentBean.ItemsEntity.QuotesEntity articleCommentQuoteItem = new ArticleCommentBean.ItemsEntity.QuotesEntity();
            articleCommentQuoteItem.setNick_name(mClickArticleCommentItem.getNick_name());
            articleCommentQuoteItem.setContent(mClickArticleCommentItem.getContent());
            articleCommentQuoteItem.setAddress(mClickArticleCommentItem.getAddress());
            articleCommentQuoteItem.setQuote_user_id(mClickArticleCommentItem.getUser_id());

            List<ArticleCommentBean.ItemsEntity.QuotesEntity> quotes = new ArrayList<>();
            quotes.add(articleCommentQuoteItem);

            itemsEntity.setQuotes(quotes);
        }
        // Index 0 of the data list puts the new comment first among the paged rows.
        articleCommentAdapter.addCommentItemView(itemsEntity, 0);
        etArticleCommentContent.setText("");
        etArticleCommentContent.setHint(R.string.hit_click_input_comment);
        // Position 1 matches the position + 1 that addCommentItemView notifies for data index 0.
        articleCommentRecylerView.scrollToPosition(1);
        // Cleared so the next send is a plain comment, not another reply.
        quoteId = "";
        AppUtils.hideImm(mContext, etArticleCommentContent);
    }

    /**
     * Removes the tapped comment, matched as an object, from the list that mClickIsHot points to.
     * mClickArticleCommentItem must therefore still be the comment the delete was sent for. Paged
     * rows are refreshed through the adapter; hot deletes rebuild the header rows instead.
     */
    @Override
    public void delCommentSuccess(Integer id) {
        if (!mClickIsHot) {
            itemsEntityList.remove(mClickArticleCommentItem);
            articleCommentAdapter.notifyDataSetChanged();
        }else{
            mHotArticleCommentBean.getItems().remove(mClickArticleCommentItem);
            articleCommentAdapter.loadHeadChildView((ArrayList<ArticleCommentBean.ItemsEntity>) mHotArticleCommentBean.getItems());
        }
    }

    /**
     * Marks the tapped comment liked and adds 1 to its count, so 4 becomes 5. This happens only if
     * the comment is still found in its list. Paged items are put back at the same index through
     * updateLikeItemView; hot items are changed in place and the header is rebuilt.
     */
    @Override
    public void addCommentLikeSuccess(Integer id) {
        showToastMessage(getResources().getString(R.string.comment_like_egg));

        if (!mClickIsHot) {
            int position = itemsEntityList.indexOf(mClickArticleCommentItem);
            if (position >= 0) {
                mClickArticleCommentItem.setIs_like(true);
                mClickArticleCommentItem.setLike_count(mClickArticleCommentItem.getLike_count() + 1);
                articleCommentAdapter.updateLikeItemView(mClickArticleCommentItem, position);
            }
        }else{
            int position = mHotArticleCommentBean.getItems().indexOf(mClickArticleCommentItem);
            if (position >= 0) {
                mClickArticleCommentItem.setIs_like(true);
                mClickArticleCommentItem.setLike_count(mClickArticleCommentItem.getLike_count() + 1);
                articleCommentAdapter.loadHeadChildView((ArrayList<ArticleCommentBean.ItemsEntity>) mHotArticleCommentBean.getItems());
            }
        }
    }

    /**
     * Adapter for the paged list, built on RecyclerViewCommonAdapter, which provides mList,
     * getItem, the head view and the footer states used here. Paged rows bind through
     * CommonViewHolder. Hot comments are not adapter items: they are rows inflated by hand into
     * the single header view.
     */
    private class ArticleCommentAdapter extends RecyclerViewCommonAdapter<ArticleCommentBean.ItemsEntity> {
        /**
         * Header created by addHeaderViewLayout. loadHeadChildView binds into it, so it must only
         * run after the header exists.
         */
        public View headLayoutView;

        public ArticleCommentAdapter(Context mContext, ArrayList<ArticleCommentBean.ItemsEntity> list) {
            super(mContext, list, R.layout.view_article_comment_list_item);
        }

        /**
         * Fills one paged row. The name, identity, time, content with any quote, like state,
         * avatar and the two tap handlers are each set from the item at this position.
         */
        @Override
        public void onListBindViewHolder(final CommonViewHolder holder, int position) {
            // A null item leaves the recycled row showing whatever it held before.
            final ArticleCommentBean.ItemsEntity itemEntity = (ArticleCommentBean.ItemsEntity) getItem(position);
            if (itemEntity != null) {
                // Shows the nick name, or for anonymous users the address put into a format
                // string. If both are empty, the recycled view keeps its earlier name.
                if (!TextUtils.isEmpty(itemEntity.getNick_name())) {
                    holder.setText(R.id.tv_article_comment_list_item_userName, itemEntity.getNick_name());
                } else if (!TextUtils.isEmpty(itemEntity.getAddress())) {
                    holder.setText(R.id.tv_article_comment_list_item_userName, String.format(getString(R.string.format_tip_net_friend), itemEntity.getAddress()));
                }

                // Label priority: the article's author first (only when mAuthorUserId is
                // non-zero), then editor, then the author flag. Otherwise the label is blanked so
                // a recycled row loses its old one.
                if ((mAuthorUserId != 0) && (itemEntity.getUser_id() == mAuthorUserId)) {
                    holder.setText(R.id.tv_article_comment_list_item_userIdentity, getString(R.string.tip_author_this));
                } else if (itemEntity.is_editor()) {
                    holder.setText(R.id.tv_article_comment_list_item_userIdentity, getString(R.string.tip_editor_dxy));
                } else if (itemEntity.is_author()) {
                    holder.setText(R.id.tv_article_comment_list_item_userIdentity, getString(R.string.tip_author_dxycom));
                } else {
                    holder.setText(R.id.tv_article_comment_list_item_userIdentity, "");
                }

                // Shows only the hour and minute when the creation string contains the value
                // DateUtil.getCurrentDateTime returns, and the date otherwise.
                String createTime = itemEntity.getCreate_time();
                if (createTime.contains(DateUtil.getCurrentDateTime())) {
                    holder.setText(R.id.tv_article_comment_list_item_time, DateUtil.getHHmm(createTime));
                } else {
                    holder.setText(R.id.tv_article_comment_list_item_time, DateUtil.getyyyMMdd(createTime));
                }
                // Content is passed through MatcherUtil and then shown as HTML. When the content
                // is empty, neither text view is set and the row keeps its old text.
                if (!TextUtils.isEmpty(itemEntity.getContent())) {
                    String content = MatcherUtil.getMatcherCommentContentWithUrl(itemEntity.getContent());
                    // Only the first quote is shown. When it has a nick name, the reply line uses
                    // the item's quote_nick_name; when it does not, both lines use the quote's
                    // address instead.
                    if (itemEntity.getQuotes()!=null && !itemEntity.getQuotes().isEmpty()) {
                        ArticleCommentBean.ItemsEntity.QuotesEntity quotesEntity = itemEntity.getQuotes().get(0);
                        if (quotesEntity!=null) {
                            holder.setVisibility(R.id.ll_article_comment_content_quote, View.VISIBLE);
                            TextView itemContent = (TextView) holder.itemView.findViewById(R.id.tv_article_comment_list_item_content);
                            TextView itemQuoteContent = (TextView) holder.itemView.findViewById(R.id.tv_article_comment_list_item_content_quote);
                            if (!TextUtils.isEmpty(quotesEntity.getNick_name())) {
                                itemContent.setText(Html.fromHtml(String.format(getString(R.string.comment_content_have_name),itemEntity.getQuote_nick_name(),content)));
                                itemQuoteContent.setText(Html.fromHtml(String.format(getString(R.string.comment_content_quote_have_name),quotesEntity.getNick_name(),quotesEntity.getContent())));
                            } else {
                                itemContent.setText(Html.fromHtml(String.format(getString(R.string.comment_content_no_name),quotesEntity.getAddress(),content)));
                                itemQuoteContent.setText(Html.fromHtml(String.format(getString(R.string.comment_content_quote_no_name),quotesEntity.getAddress(),quotesEntity.getContent())));
                            }
                        } else {
                            holder.setVisibility(R.id.ll_article_comment_content_quote, View.GONE);
                            TextView itemContent=(TextView)holder.getView(R.id.tv_article_comment_list_item_content);
                            itemContent.setText(Html.fromHtml(content));
                        }
                    } else {
                        holder.setVisibility(R.id.ll_article_comment_content_quote, View.GONE);
                        TextView itemContent=(TextView)holder.getView(R.id.tv_article_comment_list_item_content);
                        itemContent.setText(Html.fromHtml(content));
                    }
                }

                // A filled icon for liked comments and an outline one otherwise. Both cases are
                // set so recycled rows are reset.
                if (itemEntity.isIs_like()) {
                    holder.setImageRes(R.id.iv_article_comment_list_item_likeImage, R.mipmap.icon_helpful_ok);
                } else {
                    holder.setImageRes(R.id.iv_article_comment_list_item_likeImage, R.mipmap.icon_helpful);
                }
                // A liked comment never shows a count of 0: when the count is 0 or less and
                // is_like is true, the row shows "1".
                if (itemEntity.isIs_like() && itemEntity.getLike_count() <= 0) {
                    holder.setText(R.id.tv_article_comment_list_item_likeCount, "1");
                } else {
                    holder.setText(R.id.tv_article_comment_list_item_likeCount, ""+itemEntity.getLike_count());
                }
                // Avatars load through Glide with a circle crop keyed "head". Without a URL the
                // default photo is set, so a recycled row does not keep another user's picture.
                if (!TextUtils.isEmpty(itemEntity.getHead_img_url())) {
                    ImageView headImageView = (ImageView) holder.itemView.findViewById(R.id.iv_article_comment_list_item_avatar);
                    CircleTransform circleTransform = new CircleTransform(mContext);
                    circleTransform.setKey("head");
                    Glide.with(mContext)
                            .load(itemEntity.getHead_img_url())
                            .apply(new RequestOptions().transform(circleTransform))
                            .into(headImageView);
                } else {
                    holder.setImageRes(R.id.iv_article_comment_list_item_avatar, R.mipmap.author_photo);
                }
                // A row tap opens the tool dialog through onItemClickListener, and a tap on the
                // like area likes through onLikeClickListener. Both pass isHot false.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onItemClickListener.onItemClick(itemEntity,false);
                    }
                });
                ImageView view = (ImageView) holder.itemView.findViewById(R.id.iv_article_comment_list_item_likeImage);
                LinearLayout likeLayout =(LinearLayout) holder.itemView.findViewById(R.id.like_layout);
                likeLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onLikeClickListener.onLikeClick(itemEntity,false);
                    }
                });
            }
        }

        /**
         * Inflates a new header, registers it through addHeadView and fills it. Each hot-list
         * callback calls this once; later changes go through loadHeadChildView, so no second
         * header is added.
         */
        public void addHeaderViewLayout(ArrayList<ArticleCommentBean.ItemsEntity> hotCommentList) {
            headLayoutView = LayoutInflater.from(mContext).inflate(R.layout.view_article_comment_hot_layout, null, false);
            addHeadView(headLayoutView);
            loadHeadChildView(hotCommentList);
        }

        /**
         * Rebuilds every hot row from hotCommentList. It binds the header's two layouts, clears
         * the row container, then inflates one list-item layout per comment, fills it with the
         * same rules as onListBindViewHolder, and wires the taps with isHot true.
         */
        public void loadHeadChildView(ArrayList<ArticleCommentBean.ItemsEntity> hotCommentList) {
            HotCommentDynamicView hotCommentDynamicView = new HotCommentDynamicView(headLayoutView);
            // A null or empty list hides the whole hot section instead of showing an empty header.
            if (hotCommentList!=null && hotCommentList.size()>0) {
                hotCommentDynamicView.llCommentHot.setVisibility(View.VISIBLE);
                hotCommentDynamicView.llCommentHotContent.removeAllViews();
                for (final ArticleCommentBean.ItemsEntity itemsEntity : hotCommentList) {
                    final View itemView = LayoutInflater.from(mContext).inflate(R.layout.view_article_comment_list_item, null, false);
                    hotCommentDynamicView.llCommentHotContent.addView(itemView);

                    ListItemDynamicView itemDynamicView = new ListItemDynamicView(itemView);
                    if (!TextUtils.isEmpty(itemsEntity.getNick_name())) {
                        itemDynamicView.tvArticleCommentListItemUserName.setText(itemsEntity.getNick_name());
                    } else if (!TextUtils.isEmpty(itemsEntity.getAddress())) {
                        itemDynamicView.tvArticleCommentListItemUserName.setText(String.format(getString(R.string.format_tip_net_friend), itemsEntity.getAddress()));
                    }

                    if ((itemsEntity.getUser_id() == mAuthorUserId) && (mAuthorUserId != 0)) {
                        itemDynamicView.tvArticleCommentListItemUserIdentity.setText(getString(R.string.tip_author_this));
                    } else if (itemsEntity.is_editor()) {
                        itemDynamicView.tvArticleCommentListItemUserIdentity.setText(getString(R.string.tip_editor_dxy));
                    } else if (itemsEntity.is_author()) {
                        itemDynamicView.tvArticleCommentListItemUserIdentity.setText(getString(R.string.tip_author_dxycom));
                    } else {
                        itemDynamicView.tvArticleCommentListItemUserIdentity.setText("");
                    }

                    String createTime = itemsEntity.getCreate_time();
                    if (createTime.contains(DateUtil.getCurrentDateTime())) {
                        itemDynamicView.tvArticleCommentListItemTime.setText(DateUtil.getHHmm(createTime));
                    } else {
                        itemDynamicView.tvArticleCommentListItemTime.setText(DateUtil.getyyyMMdd(createTime));
                    }
                    if (!TextUtils.isEmpty(itemsEntity.getContent())) {
                        String content = MatcherUtil.getMatcherCommentContentWithUrl(itemsEntity.getContent());
                        if (itemsEntity.getQuotes()!=null && !itemsEntity.getQuotes().isEmpty()) {
                            ArticleCommentBean.ItemsEntity.QuotesEntity quotesEntity = itemsEntity.getQuotes().get(0);
                            if (quotesEntity!=null) {
                                itemDynamicView.llArticleCommentContentQuote.setVisibility(View.VISIBLE);
                                if (!TextUtils.isEmpty(quotesEntity.getNick_name())) {
                                    itemDynamicView.tvArticleCommentListItemContent.setText(Html.fromHtml(String.format(getString(R.string.comment_content_have_name),itemsEntity.getQuote_nick_name(),content)));
                                    itemDynamicView.tvArticleCommentListItemContentQuote.setText(Html.fromHtml(String.format(getString(R.string.comment_content_quote_have_name),quotesEntity.getNick_name(),quotesEntity.getContent())));
                                } else {
                                    itemDynamicView.tvArticleCommentListItemContent.setText(Html.fromHtml(String.format(getString(R.string.comment_content_no_name),quotesEntity.getAddress(),content)));
                                    itemDynamicView.tvArticleCommentListItemContentQuote.setText(Html.fromHtml(String.format(getString(R.string.comment_content_quote_no_name),quotesEntity.getAddress(),quotesEntity.getContent())));
                                }
                            } else {
                                itemDynamicView.llArticleCommentContentQuote.setVisibility(View.GONE);
                                itemDynamicView.tvArticleCommentListItemContent.setText(Html.fromHtml(content));
                            }
                        } else {
                            itemDynamicView.llArticleCommentContentQuote.setVisibility(View.GONE);
                            itemDynamicView.tvArticleCommentListItemContent.setText(Html.fromHtml(content));
                        }
                    }
                    if (itemsEntity.isIs_like()) {
                        itemDynamicView.ivArticleCommentListItemLikeImage.setImageResource(R.mipmap.icon_helpful_ok);
                    } else {
                        itemDynamicView.ivArticleCommentListItemLikeImage.setImageResource(R.mipmap.icon_helpful);
                    }
                    if (itemsEntity.isIs_like() && itemsEntity.getLike_count() <= 0) {
                        itemDynamicView.tvArticleCommentListItemLikeCount.setText("1");
                    } else {
                        itemDynamicView.tvArticleCommentListItemLikeCount.setText(itemsEntity.getLike_count() + "");
                    }
                    // Each hot row is freshly inflated, so a row with no avatar URL simply keeps
                    // the layout's own image.
                    if (!TextUtils.isEmpty(itemsEntity.getHead_img_url())) {
                        Glide.with(mContext)
                                .load(itemsEntity.getHead_img_url())
                                .apply(new RequestOptions().transform(new CircleTransform(mContext)))
                                .into(itemDynamicView.ivCommentListItemAvatar);
                    }
                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onItemClickListener.onItemClick(itemsEntity,true);
                        }
                    });
                    // In hot rows the like tap is attached to the like image itself, whereas paged
                    // rows attach it to like_layout.
                    itemDynamicView.ivArticleCommentListItemLikeImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onLikeClickListener.onLikeClick(itemsEntity,true);
                        }
                    });
                }
            }else{
                hotCommentDynamicView.llCommentHot.setVisibility(View.GONE);
            }
        }

        /**
         * Inserts at the data index but notifies position + 1, the offset for the head view in
         * front of the list rows. Data index 0 is announced as adapter item 1.
         */
        public void addCommentItemView(ArticleCommentBean.ItemsEntity item, int position) {
            mList.add(position, item);
            notifyItemInserted(position + 1);
        }

        /**
         * Replaces the item at position and redraws the whole list. With an in-range position,
         * such as 2 in a 5-item list, the list still holds 5 items afterwards.
         */
        public void updateLikeItemView(ArticleCommentBean.ItemsEntity item, int position) {
            if (position>=0 && position < mList.size()){
                mList.remove(position);
            }
            mList.add(position, item);
            notifyDataSetChanged();
        }

    }

    /**
     * Field holder for one hand-built hot-comment row. The constructor binds the row's views
     * through the generated binder.
     */
    public class ListItemDynamicView {
        @Bind(R.id.iv_article_comment_list_item_avatar)
        ImageView ivCommentListItemAvatar;
        @Bind(R.id.tv_article_comment_list_item_userName)
        TextView tvArticleCommentListItemUserName;
        @Bind(R.id.tv_article_comment_list_item_userIdentity)
        TextView tvArticleCommentListItemUserIdentity;
        @Bind(R.id.tv_article_comment_list_item_time)
        TextView tvArticleCommentListItemTime;
        @Bind(R.id.iv_article_comment_list_item_likeImage)
        ImageView ivArticleCommentListItemLikeImage;
        @Bind(R.id.tv_article_comment_list_item_likeCount)
        TextView tvArticleCommentListItemLikeCount;
        @Bind(R.id.tv_article_comment_list_item_content)
        TextView tvArticleCommentListItemContent;
        @Bind(R.id.tv_article_comment_list_item_content_quote)
        TextView tvArticleCommentListItemContentQuote;
        @Bind(R.id.ll_article_comment_content_quote)
        LinearLayout llArticleCommentContentQuote;

        private View itemView;

        public ListItemDynamicView(View view) {
            itemView = view;
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Gives access to the header's hot section and its row container. loadHeadChildView creates a
     * new one against headLayoutView on every rebuild.
     */
    public class HotCommentDynamicView {
        @Bind(R.id.ll_comment_hot_content)
        LinearLayout llCommentHotContent;
        @Bind(R.id.ll_comment_hot)
        LinearLayout llCommentHot;

        public HotCommentDynamicView(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Blocks further page requests while one is in flight. The scroll listener sets it and
     * getCommentListSuccess clears it.
     */
    private boolean isLoading = false;

    /**
     * Requests the page after the last response's page_index while that is below total_pages, so
     * page 2 of 5 leads to a request for "3". At the last page it shows the end footer instead.
     * Both branches scroll to the last adapter item so the footer can be seen. Nothing happens
     * before the first page has arrived.
     */
    private void onRefresh() {
        if (mArticleCommentBean!=null) {
            int totalPage = mArticleCommentBean.getTotal_pages();
            int pageIndex = mArticleCommentBean.getPage_index();
            if (pageIndex < totalPage) {
                int nextPage = pageIndex + 1;
                articleCommentAdapter.showFootProgress();
                layoutManager.scrollToPosition(articleCommentAdapter.getItemCount() - 1);
                mArticleCommentPresenter.getArticleCommentList(""+nextPage, mId,mType);
            } else {
                articleCommentAdapter.showFootLoadEnd();
                layoutManager.scrollToPosition(articleCommentAdapter.getItemCount() - 1);
            }
        }
    }

    /**
     * One listener serves the send button, the collapse arrow and every button of the comment tool
     * dialog, which receives it in showToolFragment. The switch picks the action by view id.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Link buttons carry their target URL as the view tag.
                case R.id.comment_tool_url_id:
                    dialogCommentToolFragment.dismissAllowingStateLoss();
                    String url = String.valueOf(v.getTag());
                    JumpManager.jump(mContext, JumpManager.getAspirinBundle(url));
                    break;
                case R.id.bt_article_comment_send:
                    UmengAnalyticsUtil.EventAnalytics(mContext,UmengAnalyticsUtil.EVENT_V5_COMMENTS_EDIT_ADD);
                    DxyAnalyticsUtil.EventAnalytics(mContext,"app_p_v5_article_comments_all","app_e_v5_comments_edit_add");
                    // next() holds the send logic, and loginSuccess calls it too, so a user who
                    // logs in at this point still gets the comment sent.
                    ForceLogin.ForceLogin(CommonCommentActivity.this, 8, new ForceLogin.CallbackListener() {
                        @Override
                        public void next() {
                            // Length is checked on the raw text, 3 to 500 characters inclusive,
                            // but the trimmed text is sent. For example "ab " passes at length 3
                            // and sends "ab".
                            if (etArticleCommentContent.getText().length() < 3) {
                                showToastMessage(getString(R.string.msg_min_char_3));
                                etArticleCommentContent.requestFocus();
                            } else if (etArticleCommentContent.getText().length() > 500) {
                                showToastMessage(getString(R.string.msg_max_char_500));
                                etArticleCommentContent.requestFocus();
                            } else {
                                // The button stays disabled and grey until addCommentSuccess
                                // re-enables it, which keeps repeat taps from sending again.
                                btArticleCommentSend.setEnabled(false);
                                btArticleCommentSend.setBackgroundResource(R.drawable.shape_rectangle_fill_grey1);
                                String content = etArticleCommentContent.getText().toString().trim();
                                mArticleCommentPresenter.addArticleComment(mId, content, quoteId,mType);
                            }
                        }

                        @Override
                        public void loginFail() {

                        }

                        // Reports that login is still needed whenever the user is not logged in.
                        @Override
                        public boolean checkResult() {
                            return !SSOUtil.isLogin(mContext);
                        }

                        @Override
                        public void loginSuccess() {
                            next();
                        }

                        @Override
                        public void loginCancel(boolean isJump) {

                        }
                    });
                    break;
                // Collapses the input and hides the keyboard.
                case R.id.iv_arrow_down:
                    unExpandView();
                    AppUtils.hideImm(mContext, etArticleCommentContent);
                    break;
                // Reply: stores the tapped comment's id as quoteId for the next send and shows who
                // is being replied to in the hint. It then focuses the input and opens the
                // keyboard.
                case R.id.comment_tool_re:
                    dialogCommentToolFragment.dismissAllowingStateLoss();
                    quoteId = String.valueOf(mClickArticleCommentItem.getId());
                    if (!TextUtils.isEmpty(mClickArticleCommentItem.getNick_name())) {
                        etArticleCommentContent.setHint(String.format(getString(R.string.comment_hit_have_name), mClickArticleCommentItem.getNick_name()));
                    } else {
                        etArticleCommentContent.setHint(String.format(getString(R.string.comment_hit_no_name), mClickArticleCommentItem.getAddress()));
                    }
                    etArticleCommentContent.requestFocus();
                    showKeyboard();
                    break;
                // Liking needs a login. Without one, a dialog offers to open the login screen, and
                // the tool dialog stays open.
                case R.id.comment_tool_like:
                    if (SSOUtil.isLogin(mContext)) {
                        dialogCommentToolFragment.dismissAllowingStateLoss();
                        mArticleCommentPresenter.addArticleLike(String.valueOf(mClickArticleCommentItem.getId()));
                    } else {
                        new MaterialDialog.Builder(CommonCommentActivity.this).content(R.string.login_tips_article_comment).positiveText(R.string.tip_login).negativeText(R.string.cancel).positiveColorRes(R.color.color_22b2a6).negativeColorRes(R.color.color_22b2a6).callback(new MaterialDialog.ButtonCallback() {
                            @Override
                            public void onPositive(MaterialDialog dialog) {
                                launchLoginActivity();
                            }
                        }).show();
                    }
                    break;
                // Shares the tapped comment and logs a share event.
                case R.id.comment_tool_share:
                    dialogCommentToolFragment.dismissAllowingStateLoss();
                    shareDeal(mClickArticleCommentItem);
                    UmengAnalyticsUtil.EventAnalytics(mContext,UmengAnalyticsUtil.EVENT_V5_COMMENTS_SHARE);
                    break;
                case R.id.comment_tool_copy:
                    dialogCommentToolFragment.dismissAllowingStateLoss();
                    AppUtils.copyContent(mContext, mClickArticleCommentItem.getContent());
                    break;
                // Deletes by id. delCommentSuccess later removes the same tapped comment from the
                // screen.
                case R.id.comment_tool_del:
                    dialogCommentToolFragment.dismissAllowingStateLoss();
                    mArticleCommentPresenter.delArticleComment(String.valueOf(mClickArticleCommentItem.getId()));
                    break;
            }
        }
    };

    /**
     * Stores the tapped comment and where it came from before showing the tool dialog, because the
     * dialog's buttons act on those fields.
     */
    private OnItemClickListener onItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(ArticleCommentBean.ItemsEntity itemsEntity,boolean isHot) {
            mClickArticleCommentItem = itemsEntity;
            mClickIsHot = isHot;
            showToolFragment(itemsEntity);
        }
    };

    public interface OnItemClickListener {
        void onItemClick(ArticleCommentBean.ItemsEntity itemsEntity,boolean isHot);
    }

    /**
     * Stores the comment the same way a row tap does, then likes it straight away when the user is
     * logged in. The analytics events are sent whether or not a like was sent.
     */
    private OnLikeClickListener onLikeClickListener = new OnLikeClickListener() {
        @Override
        public void onLikeClick(ArticleCommentBean.ItemsEntity itemsEntity,boolean isHot) {
            mClickArticleCommentItem = itemsEntity;
            mClickIsHot = isHot;
            if (SSOUtil.isLogin(mContext)) {
                mArticleCommentPresenter.addArticleLike(String.valueOf(itemsEntity.getId()));
            } else {
               new MaterialDialog.Builder(CommonCommentActivity.this).content(R.string.login_tips_article_comment).positiveText(R.string.tip_login).negativeText(R.string.cancel).positiveColorRes(R.color.color_22b2a6).negativeColorRes(R.color.color_22b2a6).callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        launchLoginActivity();
                    }
                }).show();
            }
            UmengAnalyticsUtil.EventAnalytics(mContext,UmengAnalyticsUtil.EVENT_V5_COMMENTS_LIKE);
            DxyAnalyticsUtil.EventAnalytics(mContext,"app_p_v5_article_comments_all","app_e_v5_comments_like");
        }
    };

    public interface OnLikeClickListener {
        void onLikeClick(ArticleCommentBean.ItemsEntity itemsEntity,boolean isHot);
    }

    /**
     * Starts loading the next page when the user nears the end of the list.
     */
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // The counts include every adapter item. With 20 items, a last visible position of 18
            // or 19 qualifies, since it must exceed 17.
            int totalItemCount = layoutManager.getItemCount();
            int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
            // load the next page when scrolling down near the end of the list
            if (!isLoading && lastVisibleItem > totalItemCount - 3 && dy > 0) {
                // Set before onRefresh, so scroll events during the request do not start another
                // one.
                isLoading = true;
                onRefresh();
            }
        }
    };

    /**
     * Builds and shows the action dialog for one comment. The parameter shadows the field of the
     * same name; the listeners pass in the same item they have just stored there.
     */
    private void showToolFragment(ArticleCommentBean.ItemsEntity mClickArticleCommentItem) {
        boolean isCanDel = false;
        // Delete is offered only for comments outside the hot header whose nick name equals the
        // logged-in user's name.
        if (!mClickIsHot){
            if (SSOUtil.isLogin(mContext) && mClickArticleCommentItem != null) {
                if (!TextUtils.isEmpty(mClickArticleCommentItem.getNick_name()) && mClickArticleCommentItem.getNick_name().equals(SSOUtil.getUserName(mContext))) {
                    isCanDel = true;
                }
            }
        }

        ArrayList<String> urlList = new ArrayList<>();
        if (mClickArticleCommentItem!=null) {
            urlList = MatcherUtil.getMatcherComment(mClickArticleCommentItem.getContent());
        }

        // URLs that MatcherUtil finds in the content become extra link buttons in the dialog. When
        // there are none, the plain variant is created.
        if (dialogCommentToolFragment == null) {
            if (urlList!=null && urlList.size()>0){
                dialogCommentToolFragment = DialogCommentToolFragment.newInstance(isCanDel,urlList);
            }else{
                dialogCommentToolFragment = DialogCommentToolFragment.newInstance(isCanDel);
            }
            dialogCommentToolFragment.setOnClickListener(onClickListener);
            dialogCommentToolFragment.show(getSupportFragmentManager(), "DialogCommentToolFragment");
        } else {
            // A dialog that still has its dialog is left as it is, and this tap opens nothing new.
            // Only a dialog whose getDialog() returns null is replaced.
            if (dialogCommentToolFragment.getDialog() == null) {
                dialogCommentToolFragment = null;
                if (urlList!=null && urlList.size()>0){
                    dialogCommentToolFragment = DialogCommentToolFragment.newInstance(isCanDel,urlList);
                }else{
                    dialogCommentToolFragment = DialogCommentToolFragment.newInstance(isCanDel);
                }
                dialogCommentToolFragment.setOnClickListener(onClickListener);
                dialogCommentToolFragment.show(getSupportFragmentManager(), "DialogCommentToolFragment");
            }
        }
    }

    /**
     * Builds the share parameters for one comment and opens the share dialog. The name falls back
     * from the nick name to the address plus a suffix, and then to a default literal. The title
     * template depends on whether that name equals one fixed literal and whether an article title
     * is known.
     */
    private void shareDeal(ArticleCommentBean.ItemsEntity item) {
        ShareParamsBean mParams;
        String title = "";
        String url = "";
        String text = "";
        String shareIcon = "";
        String userName = "我";
        if (!TextUtils.isEmpty(item.getNick_name())) {
            userName = item.getNick_name();
        } else if (!TextUtils.isEmpty(item.getAddress())) {
            userName = item.getAddress()+"网友";
        }
        if (userName.equals("示例助手")) {
            title = String.format(getString(R.string.article_comment_share_title_reply), userName);
        } else {
            if(!TextUtils.isEmpty(mArticleTitle)){
                title = String.format(getString(R.string.article_comment_share_title), mArticleTitle, userName);
            }else{
                title = String.format(getString(R.string.article_comment_share_title_no_article),userName);
            }
        }
        // The link is formatted from the article id parsed as an integer, then gets a source query
        // and a comment anchor added.
        url = String.format(getString(R.string.article_comment_share_url), Integer.valueOf(mId)) + "?source=Android#comment";
        text = "分享自 @示例助手";
        if (TextUtils.isEmpty(shareIcon)) {
            shareIcon = "http://cdn.example/img/share_icon.png";
        }
        mParams = new ShareParamsBean(3);
        mParams.setTitle(title);
        mParams.setUrl(url);
        mParams.setImageUrl(shareIcon);
        mParams.setText(text);
        DialogShareFragment dialog = DialogShareFragment.getInstance(mParams);
        dialog.setSinaWBShareType(2);
        dialog.setDXYListener(shareListener);
        // This dialog goes through getFragmentManager, while the tool dialog uses
        // getSupportFragmentManager.
        dialog.show(getFragmentManager(),"CommonCommentActivity");
    }

    /**
     * Logs a share event on every completion. The copy-link platform gets a copied message, the
     * five listed social platforms get a success message, and any other platform gets none.
     */
    private DxyShareListener shareListener = new DxyShareListener() {
        @Override
        public void onComplete(Platform platform) {
            DxyAnalyticsUtil.EventAnalytics(mContext,"app_p_v5_article_comments_all","app_e_v5_comments_share");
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
                default:
                    break;

            }
        }

        @Override
        public void onError(Platform platform, cn.sylatec.library.share.entity.Error error) {
            showToastMessage(getString(R.string.msg_share_fail));
        }

        @Override
        public void onCancel(Platform platform) {

        }
    };

    /**
     * Builds the launch intent. It does not set TITLE, so in a screen opened with this intent
     * alone, shareDeal uses the title template without an article name.
     */
    public static Intent getCallingIntent(Context context, String articleId, int authorUserId,boolean isDefaultEditAble,String type) {
        Intent intent = new Intent(context, CommonCommentActivity.class);
        intent.putExtra(CommonCommentActivity.ID, articleId);
        intent.putExtra(CommonCommentActivity.AUTHOR_USER_ID, authorUserId);
        intent.putExtra(CommonCommentActivity.DEFAULT_EDIT, isDefaultEditAble);
        intent.putExtra(CommonCommentActivity.TYPE, type);
        return intent;
    }

    /**
     * Logs the edit events, then opens the soft keyboard for the input 300 ms later through a
     * Handler on the calling thread's looper.
     */
    private void showKeyboard() {
        UmengAnalyticsUtil.EventAnalytics(mContext,UmengAnalyticsUtil.EVENT_V5_COMMENTS_EDIT);
        DxyAnalyticsUtil.EventAnalytics(mContext,"app_p_v5_article_comments_all","app_e_v5_comments_edit");
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                AppUtils.showImm(mContext, etArticleCommentContent);
            }
        }, 300);
    }

    /**
     * Starts page-view tracking for this screen; onPause ends it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        UmengAnalyticsUtil.onPageStart(UmengAnalyticsUtil.PAGE_V5_ARTICLE_COMMENTS_ALL);
        UmengAnalyticsUtil.PageResumeAnalytics(this);
        DxyAnalyticsUtil.PageAnalyticsStart(mContext,"app_p_v5_article_comments_all");
    }

    /**
     * Ends the page-view tracking that onResume started.
     */
    @Override
    protected void onPause() {
        super.onPause();
        UmengAnalyticsUtil.onPageEnd(UmengAnalyticsUtil.PAGE_V5_ARTICLE_COMMENTS_ALL);
        UmengAnalyticsUtil.PagePauseAnalytics(this);
        DxyAnalyticsUtil.PageAnalyticsEnd(mContext,"app_p_v5_article_comments_all");
    }


    /**
     * Saves the draft as a CommentTempBean JSON tagged with the article id. An empty input stores
     * an empty value instead, so the next open restores nothing. Errors are swallowed, and nothing
     * is saved when mId is empty or the input is no longer bound.
     */
    @Override
    protected void onStop() {
        super.onStop();
        //save input and status;
        try {
            if (!TextUtils.isEmpty(mId) && etArticleCommentContent!=null) {
                if (!TextUtils.isEmpty(etArticleCommentContent.getText().toString())) {
                    String value = etArticleCommentContent.getText().toString();
                    CommentTempBean commentTempBean = new CommentTempBean();
                    commentTempBean.setId(mId);
                    commentTempBean.setCommentValue(value);
                    Gson gson = new Gson();
                    String jsonStr = gson.toJson(commentTempBean);
                    AppConfig.setCommentTempValue(this, jsonStr);
                } else {
                    AppConfig.setCommentTempValue(this, "");
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Releases the view fields bound in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }
}
