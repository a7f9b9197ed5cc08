/*
 * Custom RelativeLayout that renders one article comment row. The constructors inflate a layout
 * and cache its child views, bind fills them from a comment bean, and the like view forwards the
 * comment id to a listener that is set separately. For a non-null bean, each branch of bind sets
 * every visibility, text and icon it touches, so a reused view keeps nothing from a previous bean.
 */
package cn.sylatec.aspirin.article.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sylatec.aspirin.article.R;
import cn.sylatec.aspirin.article.text.TextHighlighter;
import cn.sylatec.aspirin.bean.articlebean.ArticleCommentBean;
import cn.sylatec.aspirin.feature.common.glide.ImageLoader;

public class CommentItemView extends RelativeLayout {

    private ImageView avatarView;
    private TextView nameView;
    private TextView dateView;
    private TextView contentView;
    private TextView replyView;
    private TextView likeView;
    /**
     * Read when the like view is clicked, not when bind runs, so it may be set before or after
     * bind; null makes clicks do nothing.
     */
    private OnCommentLikeListener likeListener;

    public CommentItemView(Context context) {
        this(context, null);
    }

    public CommentItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors chain here, so inflation and view lookup happen once for every way
     * the view is created; inflate attaches the layout to this view, which lets findViewById find
     * the children.
     */
    public CommentItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.custom_view_comment_item, this);
        avatarView = findViewById(R.id.comment_author_avatar);
        nameView = findViewById(R.id.comment_author_name);
        dateView = findViewById(R.id.comment_date);
        contentView = findViewById(R.id.comment_content);
        replyView = findViewById(R.id.comment_reply);
        likeView = findViewById(R.id.comment_like);
    }

    /**
     * A null bean leaves every child as it was, including the previous click listener.
     */
    public void bind(final ArticleCommentBean bean) {
        if (bean != null) {
            Context ctx = getContext();
            ImageLoader.load(ctx, bean.head_img_url, avatarView, R.drawable.user_photo);
            nameView.setText(bean.nick_name);
            dateView.setText(bean.create_time);
            // The quoted-reply form needs a quoted nick name, a non-null quotes list and at least
            // one quote, and only the first quote is shown; if any is missing, the reply box is
            // hidden and the plain content is shown.
            if (!TextUtils.isEmpty(bean.quote_nick_name) && bean.quotes != null && !bean.quotes.isEmpty()) {
                replyView.setVisibility(VISIBLE);
                ArticleCommentBean.QuotesEntity quote = bean.quotes.get(0);
                String quoteName = quote.nick_name + "：";
                replyView.setText(TextHighlighter.highlight(ctx, quoteName, quote.content));

                // The comment's own text is prefixed with the quoted author's name; for example,
                // quote_nick_name "A" gives "回复 A：".
                String replyName = "回复 " + bean.quote_nick_name + "：";
                contentView.setText(TextHighlighter.highlight(ctx, replyName, bean.content));
            } else {
                replyView.setVisibility(GONE);
                contentView.setText(bean.content);
            }

            // a liked comment shows at least one like
            String likeCount = "";
            // like_count 5 shows "5" whatever is_like is; a count of 0 with is_like shows "1";
            // zero or a negative count without a like shows empty text rather than "0".
            if (bean.like_count > 0) {
                likeCount = String.valueOf(bean.like_count);
            } else if (bean.is_like) {
                likeCount = "1";
            }
            likeView.setText(likeCount);
            // The icon depends only on is_like, not on the count shown.
            if (bean.is_like) {
                likeView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_zan_s, 0);
            } else {
                likeView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_zan_n, 0);
            }
            // The lambda captures this bean, so each bind replaces the listener and a click
            // reports the id of the comment bound last.
            likeView.setOnClickListener(v -> {
                if (likeListener != null) {
                    likeListener.onLikeClick(bean.id);
                }
            });
        }
    }

    public void setOnCommentLikeListener(OnCommentLikeListener listener) {
        this.likeListener = listener;
    }

    /**
     * Implemented by the owner to receive the id of the tapped comment; the view itself does not
     * change the like state or the count.
     */
    public interface OnCommentLikeListener {
        void onLikeClick(int commentId);
    }
}
