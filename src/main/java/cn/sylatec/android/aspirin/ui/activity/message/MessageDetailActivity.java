/*
 * Shows the comments returned for one message id and lets the user reply to a comment, open the
 * related article, FAQ or question, see more comments, or follow links found in a comment.
 * getCallingIntent packs the ids, and onCreate reads them back and requests the message detail. On
 * success it hands the items to CommentAdapter. Tapping a row opens a ToolDialogFragment whose
 * entries come from getList, and showToolView maps each chosen index to an action. Choosing reply
 * sets quoteId and shows the input bar, whose send button posts through addArticleComment. getId
 * and getType pick the target from whichever of articleId, faqId and questionId is set first.
 */
package cn.sylatec.android.aspirin.ui.activity.message;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.bean.ArticleCommentBean;
import cn.sylatec.android.aspirin.bean.MessageDetailBean;
import cn.sylatec.aspirin.bean.common.ToolBean;
import cn.sylatec.android.aspirin.common.manager.JumpManager;
import cn.sylatec.android.aspirin.common.utils.DateUtil;
import cn.sylatec.android.aspirin.common.utils.MatcherUtil;
import cn.sylatec.android.aspirin.model.api.ApiImpl;
import cn.sylatec.android.aspirin.model.api.BaseApi;
import cn.sylatec.android.aspirin.model.api.ResponseListener;
import cn.sylatec.android.aspirin.ui.activity.BaseActivity;
import cn.sylatec.android.aspirin.ui.activity.article.ArticleDetailActivity;
import cn.sylatec.android.aspirin.ui.activity.article.CommonCommentActivity;
import cn.sylatec.android.aspirin.ui.activity.other.FaqDetail2Activity;
import cn.sylatec.android.aspirin.ui.activity.other.FaqList2Activity;
import cn.sylatec.android.aspirin.ui.adapter.CommonViewHolder;
import cn.sylatec.android.aspirin.ui.adapter.RecyclerViewCommonAdapter;
import cn.sylatec.aspirin.feature.ui.ToolDialogFragment;
import cn.sylatec.android.aspirin.ui.widget.glide.CircleTransform;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

public class MessageDetailActivity extends BaseActivity {

    /**
     * Used both as the tag given to ApiImpl.getInstance and as the fragment tag when the tool
     * dialog is shown.
     */
    private static final String TAG = MessageDetailActivity.class.getSimpleName();
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.article_comment_recylerView)
    RecyclerView mArticleCommentRecylerView;
    @Bind(R.id.load_icon)
    ImageView mLoadIcon;
    @Bind(R.id.ll_load)
    LinearLayout mLlLoad;
    @Bind(R.id.et_comment_content)
    EditText mEtCommentContent;
    @Bind(R.id.bt_comment_send)
    Button mBtCommentSend;
    @Bind(R.id.layout_comment)
    LinearLayout mLayoutComment;
    private BaseApi mBaseApi;
    private CommentAdapter mCommentAdapter;
    private LinearLayoutManager mLinearLayoutManager;
    private ToolDialogFragment dialogCommonToolFragment;
    /**
     * Id of the comment being replied to. It is set only when the reply entry is chosen in the
     * tool dialog and is null until then. It is not cleared after sending, so a later send still
     * quotes the last chosen comment.
     */
    private String quoteId;
    /**
     * These three ids come from intent extras that getCallingIntent adds only when non-empty, so a
     * missing one reads back as null.
     */
    private String articleId;

    private String faqId;

    private String questionId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_detail);
        // Must run before any bound field is touched, since every view field used below is filled
        // here.
        ButterKnife.bind(this);
        initToolBar(mToolbar);
        mToolbarView.setLeftTitle("消息详情");
        mBaseApi = ApiImpl.getInstance(this, TAG);
        String id = getIntent().getStringExtra("id");
        articleId = getIntent().getStringExtra("article_id");
        faqId = getIntent().getStringExtra("faq_id");
        questionId = getIntent().getStringExtra("question_id");
        mLinearLayoutManager = new LinearLayoutManager(this);
        mArticleCommentRecylerView.setLayoutManager(mLinearLayoutManager);
        // The loading layout is hidden only in the success callback, so with an empty id no
        // request is made and it stays visible.
        Glide.with(this).asGif().load(R.drawable.loading).into(mLoadIcon);
        mLlLoad.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(id)) {
            mBaseApi.getMessageDetail(new ResponseListener<MessageDetailBean>() {
                @Override
                public void success(MessageDetailBean response) {
                    mLlLoad.setVisibility(View.GONE);
                    // A null response, data or item list is treated as a deleted comment: a toast
                    // is shown and no adapter is set.
                    if (response != null && response.getData() != null && response.getData().getItems() != null) {
                        mCommentAdapter = new CommentAdapter(MessageDetailActivity.this, response.getData().getItems(), R.layout.view_article_comment_list_item);
                        mArticleCommentRecylerView.setAdapter(mCommentAdapter);
                    } else {
                        Toast.makeText(MessageDetailActivity.this, "评论已删除", Toast.LENGTH_SHORT).show();
                    }

                }

                @Override
                public void fail(String message) {
                    Toast.makeText(MessageDetailActivity.this, message, Toast.LENGTH_SHORT).show();
                }
            }, id);
        }

        mBtCommentSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The minimum applies to the trimmed text and the maximum to the untrimmed text;
                // the content is trimmed when built below.
                if (mEtCommentContent.getText().toString().trim().length() < 3) {
                    showToastMessage("不能少于3个字符");
                    mEtCommentContent.requestFocus();
                } else if (mEtCommentContent.getText().length() > 500) {
                    showToastMessage("不能大于500个字符");
                    mEtCommentContent.requestFocus();
                } else {
                    hideSoftInput(mEtCommentContent);
                    // The button is disabled and greyed while the request runs, so repeated taps
                    // cannot send twice. Its original background is captured first so that either
                    // callback can put it back.
                    mBtCommentSend.setEnabled(false);
                    final Drawable sendBackground = mBtCommentSend.getBackground();
                    mBtCommentSend.setBackgroundResource(R.drawable.shape_rectangle_fill_grey1);
                    String content = mEtCommentContent.getText().toString().trim();
                    mBaseApi.addArticleComment(new ResponseListener<ArticleCommentBean.ItemsEntity>() {
                        @Override
                        public void success(ArticleCommentBean.ItemsEntity response) {
                            // Both outcomes hide the input bar and restore the button. The bar
                            // stays hidden until reply is chosen again in the tool dialog.
                            mLayoutComment.setVisibility(View.INVISIBLE);
                            mBtCommentSend.setEnabled(true);
                            mBtCommentSend.setBackgroundDrawable(sendBackground);
                            showToastMessage(getResources().getString(R.string.comment_success_egg));
                        }

                        @Override
                        public void fail(String message) {
                            mLayoutComment.setVisibility(View.INVISIBLE);
                            mBtCommentSend.setEnabled(true);
                            mBtCommentSend.setBackgroundDrawable(sendBackground);
                            showToastMessage(message);
                        }
                    }, getId(), content, quoteId, getType());
                    // The field is emptied right after the request is issued, before any result
                    // arrives, so the typed text is not kept when the request fails.
                    mEtCommentContent.setText("");
                }
            }
        });
    }

    /**
     * Returns "1", "2" or "3" for the first non-empty of articleId, faqId and questionId, checked
     * in that order, and "1" when all three are empty. For example, a null articleId with faqId
     * "7" gives "2".
     */
    private String getType() {
        return !TextUtils.isEmpty(articleId) ? "1" : !TextUtils.isEmpty(faqId) ? "2" : !TextUtils.isEmpty(questionId) ? "3" :"1";
    }

    /**
     * Uses the same order as getType, so id and type always describe the same target. When all
     * three are empty it returns articleId, which is then null or empty.
     */
    private String getId() {
        return !TextUtils.isEmpty(articleId) ? articleId : !TextUtils.isEmpty(faqId) ? faqId : !TextUtils.isEmpty(questionId) ? questionId: articleId;
    }

    /**
     * The order of entries sets the dialog indices that showToolView relies on: 0 is reply, 1
     * views the source, 2 is more comments, and 3 onward are the links MatcherUtil extracts from
     * the comment text. Each entry carries a type key plus the same string as both label and
     * value.
     */
    private ArrayList<ToolBean> getList(String comment) {
        ArrayList<ToolBean> mList = new ArrayList<>();
        ToolBean toolBean = new ToolBean("tool_type_common", "回复评论", "回复评论");
        mList.add(toolBean);
        if (getType().equals("1")) {
            ToolBean toolBean1 = new ToolBean("tool_type_common", "查看文章", "查看文章");
            mList.add(toolBean1);
        } else if (getType().equals("3") || getType().equals("2")) {
            ToolBean toolBean1 = new ToolBean("tool_type_common", "查看问答", "查看问答");
            mList.add(toolBean1);
        } else {
            ToolBean toolBean1 = new ToolBean("tool_type_common", "查看原文", "查看原文");
            mList.add(toolBean1);
        }
        ToolBean toolBean1 = new ToolBean("tool_type_common", "更多评论", "更多评论");
        mList.add(toolBean1);
        // An empty or null comment adds no link entries, so the list then has exactly three items.
        if (!TextUtils.isEmpty(comment)) {
            ArrayList<String> list = MatcherUtil.getMatcherComment(comment);
            for (String url : list) {
                ToolBean toolBean2 = new ToolBean("tool_type_url", url, url);
                mList.add(toolBean2);
            }
        }
        return mList;
    }

    /**
     * cid is always stored, even when null, while the other ids are stored only when non-empty.
     * That makes onCreate's null checks and the precedence in getType work directly on the extras.
     */
    public static Intent getCallingIntent(Context context, String cid, String articleId, String faqId
        ,String questionId) {
        Intent intent = new Intent(context,MessageDetailActivity.class);
        intent.putExtra("id", cid);
        if (!TextUtils.isEmpty(articleId)) {
            intent.putExtra("article_id", articleId);
        }
        if (!TextUtils.isEmpty(faqId)) {
            intent.putExtra("faq_id", faqId);
        }
        if (!TextUtils.isEmpty(questionId)) {
            intent.putExtra("question_id", questionId);
        }
        return intent;
    }

    /**
     * Builds the tool dialog for the tapped comment. The index passed back to the listener is the
     * position of the chosen entry in the list getList built from that comment.
     */
    private void showToolView(MessageDetailBean.DataEntity.ItemsEntity itemsEntity) {
        dialogCommonToolFragment = ToolDialogFragment.newInstance(getList(itemsEntity.getContent()));
        dialogCommonToolFragment.setListener(new ToolDialogFragment.OnToolClickListener() {
            @Override
            public void onToolSelected(String item, int index) {
                dialogCommonToolFragment.dismiss();
                // Reply: remembers the comment's id as quoteId and sets the input hint from its
                // nickname, or from its address when the nickname is empty. It then focuses the
                // field and opens the keyboard.
                if (index == 0) {
                    mLayoutComment.setVisibility(View.VISIBLE);
                    quoteId = String.valueOf(itemsEntity.getId());
                    if (!TextUtils.isEmpty(itemsEntity.getNick_name())) {
                        mEtCommentContent.setHint(String.format(getString(R.string.comment_hit_have_name), itemsEntity.getNick_name()));
                    } else {
                        mEtCommentContent.setHint(String.format(getString(R.string.comment_hit_no_name), itemsEntity.getAddress()));
                    }
                    mEtCommentContent.requestFocus();
                    showSoftInput();
                } else if (index == 1) {
                    // The non-empty check is needed because getType also falls back to "1" when
                    // every id is empty. Integer.parseInt further requires articleId to be a
                    // decimal integer, or it throws NumberFormatException.
                    if (getType().equals("1") && !TextUtils.isEmpty(articleId)) {
                        launchActivity(ArticleDetailActivity.getCallingIntent(MessageDetailActivity.this, Integer.parseInt(articleId)));
                    } else if (getType().equals("2")) {
                        launchActivity(FaqList2Activity.getCallingIntent(MessageDetailActivity.this, faqId));
                    } else if(getType().equals("3")) {
                        launchActivity(FaqDetail2Activity.getCallingIntent(MessageDetailActivity.this, questionId));
                    }
                } else if (index == 2) {
                    // Opens the comment list for the same target id and type, passing the tapped
                    // comment's user id.
                    launchActivity(CommonCommentActivity.getCallingIntent(MessageDetailActivity.this, getId(), itemsEntity.getUser_id(), false, getType()));
                } else {
                    // Index 3 and above are link entries, whose item string is the extracted link
                    // itself.
                    JumpManager.jump(mContext, JumpManager.getAspirinBundle(item));
                }
            }
        });

        // Each tap creates and shows a new dialog, replacing the reference held in
        // dialogCommonToolFragment.
        dialogCommonToolFragment.show(getSupportFragmentManager().beginTransaction(), TAG);
    }


    /**
     * Inner class so that rows can call showToolView and getString on the activity directly.
     */
    class CommentAdapter extends RecyclerViewCommonAdapter<MessageDetailBean.DataEntity.ItemsEntity> {

        public CommentAdapter(Context context, List<MessageDetailBean.DataEntity.ItemsEntity> itemsEntities, int layoutResid) {
            super(context, itemsEntities, layoutResid);
        }

        @Override
        public void onListBindViewHolder(CommonViewHolder holder, int position) {
            MessageDetailBean.DataEntity.ItemsEntity itemEntity = getItem(position);
            // A null item leaves every view of the row as it was.
            if (itemEntity != null) {
                // The name falls back to the address followed by "网友". When both are empty the
                // name view is not set.
                if (!TextUtils.isEmpty(itemEntity.getNick_name())) {
                    holder.setText(R.id.tv_article_comment_list_item_userName, itemEntity.getNick_name());
                } else if (!TextUtils.isEmpty(itemEntity.getAddress())) {
                    holder.setText(R.id.tv_article_comment_list_item_userName, itemEntity.getAddress() + "网友");
                }
                String createTime = itemEntity.getCreate_time();
                // Only hour and minute are shown when the creation time string contains the string
                // DateUtil.getCurrentDateTime returns; otherwise getyyyMMdd formats it.
                if (createTime.contains(DateUtil.getCurrentDateTime())) {
                    holder.setText(R.id.tv_article_comment_list_item_time, DateUtil.getHHmm(createTime));
                } else {
                    holder.setText(R.id.tv_article_comment_list_item_time, DateUtil.getyyyMMdd(createTime));
                }
                if (!TextUtils.isEmpty(itemEntity.getContent())) {
                    // Only the first quote is shown, even when the list holds several.
                    if (itemEntity.getQuotes() != null && !itemEntity.getQuotes().isEmpty()) {
                        MessageDetailBean.DataEntity.ItemsEntity.QuotesEntity quotesEntity = itemEntity.getQuotes().get(0);
                        if (quotesEntity != null) {
                            holder.setVisibility(R.id.ll_article_comment_content_quote, View.VISIBLE);
                            TextView tv_article_comment_list_item_content = (TextView) holder.itemView.findViewById(R.id.tv_article_comment_list_item_content);
                            TextView tv_article_comment_list_item_content_quote = (TextView) holder.itemView.findViewById(R.id.tv_article_comment_list_item_content_quote);
                            // With a quoted nickname, the main line takes its name from the item's
                            // own getQuote_nick_name and the quote line from the quote's nickname.
                            // Otherwise both lines use the quote's address. The formatted text is
                            // parsed as HTML, so markup in the format strings or the content is
                            // rendered rather than shown.
                            if (!TextUtils.isEmpty(quotesEntity.getNick_name())) {
                                tv_article_comment_list_item_content.setText(Html.fromHtml(String.format(getString(R.string.comment_content_have_name), itemEntity.getQuote_nick_name(), itemEntity.getContent())));
                                tv_article_comment_list_item_content_quote.setText(Html.fromHtml(String.format(getString(R.string.comment_content_quote_have_name), quotesEntity.getNick_name(), quotesEntity.getContent())));
                            } else {
                                tv_article_comment_list_item_content.setText(Html.fromHtml(String.format(getString(R.string.comment_content_no_name), quotesEntity.getAddress(), itemEntity.getContent())));
                                tv_article_comment_list_item_content_quote.setText(Html.fromHtml(String.format(getString(R.string.comment_content_quote_no_name), quotesEntity.getAddress(), quotesEntity.getContent())));
                            }
                        } else {
                            holder.setVisibility(R.id.ll_article_comment_content_quote, View.GONE);
                            holder.setText(R.id.tv_article_comment_list_item_content, itemEntity.getContent());
                        }
                    } else {
                        holder.setVisibility(R.id.ll_article_comment_content_quote, View.GONE);
                        holder.setText(R.id.tv_article_comment_list_item_content, itemEntity.getContent());
                    }
                } else {
                    // An empty content clears the text and hides the quote block, so a reused row
                    // shows nothing left over from before.
                    holder.setVisibility(R.id.ll_article_comment_content_quote, View.GONE);
                    holder.setText(R.id.tv_article_comment_list_item_content, "");
                }
                // A non-empty avatar URL is loaded through Glide with a circular transform.
                // Otherwise the row shows the default author_photo image.
                if (!TextUtils.isEmpty(itemEntity.getHead_img_url())) {
                    ImageView imageView = (ImageView) holder.itemView.findViewById(R.id.iv_article_comment_list_item_avatar);
                    CircleTransform circleTransform = new CircleTransform(mContext);
                    circleTransform.setKey("head");
                    Glide.with(mContext)
                        .load(itemEntity.getHead_img_url())
                        .apply(new RequestOptions().transform(circleTransform))
                        .into(imageView);
                } else {
                    holder.setImageRes(R.id.iv_article_comment_list_item_avatar, R.mipmap.author_photo);
                }
                // The item is stored on the row view so the click handler reads the item currently
                // bound to the row, instead of capturing a position that may change.
                holder.itemView.setTag(getItem(position));
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MessageDetailBean.DataEntity.ItemsEntity itemsEntity = (MessageDetailBean.DataEntity.ItemsEntity) v.getTag();
                        showToolView(itemsEntity);

                    }
                });
                // The editor label is checked last, so an item flagged as both author and editor
                // shows the editor label. With neither flag, the empty string clears the identity
                // view.
                String text = "";
                if (getItem(position).isIs_author()) {
                    text = "示例健康科普作者";
                }
                if (getItem(position).isIs_editor()) {
                    text = "示例健康医学编辑";
                }
                holder.setText(R.id.tv_article_comment_list_item_userIdentity, text);
                holder.setText(R.id.tv_article_comment_list_item_likeCount, String.valueOf(getItem(position).getLike_count()));
            }

        }
    }

}
