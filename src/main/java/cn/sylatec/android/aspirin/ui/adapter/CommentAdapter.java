/*
 * Lists comments as RecyclerView rows, followed by one extra row chosen by showAll. With showAll a
 * "加载中..." row is there only between addFooter and removeFooter; without it a "查看更多评论" row follows
 * whenever at least one comment exists. Comment rows are built in code by RowHolder, the extra row
 * is a plain TextView. Row taps and the "more" row go to CommentItemListener.onClick with a flag
 * telling them apart, share and like buttons go to CommentActionListener, and every position is
 * read at tap time.
 */
package cn.sylatec.android.aspirin.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import cn.sylatec.android.aspirin.entity.article.Comment;
import cn.sylatec.android.aspirin.entity.article.CommentQuote;

/**
 * Comment rows: author, quoted comment, text, and the share and like buttons. With showAll every
 * comment is listed (a "loading" footer may follow); without it the rows end in a "more comments"
 * row, as on the article page.
 */
public class CommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_MORE = 2;
    private static final int TYPE_FOOTER = 3;

    private final Context context;
    private List<Comment> comments;
    private final boolean showAll;
    private final CommentItemListener itemListener;
    private final CommentActionListener actionListener;
    private boolean footer;

    public CommentAdapter(Context context, List<Comment> comments, boolean showAll,
            CommentItemListener itemListener, CommentActionListener actionListener) {
        this.context = context;
        // A null list becomes an empty one, so counting works before any data arrives.
        this.comments = comments != null ? comments : new ArrayList<Comment>();
        this.showAll = showAll;
        this.itemListener = itemListener;
        this.actionListener = actionListener;
    }

    public CommentAdapter(Context context, List<Comment> comments, boolean showAll,
            CommentActionListener actionListener) {
        // Without an item listener, taps on comment rows and on the "more" row do nothing.
        this(context, comments, showAll, null, actionListener);
    }

    public void setData(List<Comment> data) {
        comments = data;
        notifyDataSetChanged();
    }

    /**
     * Inserts at the given place, shifting later comments down, and redraws all rows.
     */
    public void addItem(Comment comment, int position) {
        comments.add(position, comment);
        notifyDataSetChanged();
    }

    public void updateItem(Comment comment, int position) {
        // A position outside the list is ignored; otherwise only that row is redrawn.
        if (position >= 0 && position < comments.size()) {
            comments.set(position, comment);
            notifyItemChanged(position);
        }
    }

    /**
     * Same as the other updateItem, with the arguments in the opposite order.
     */
    public void updateItem(int position, Comment comment) {
        updateItem(comment, position);
    }

    public void addFooter() {
        footer = true;
        notifyDataSetChanged();
    }

    public void removeFooter() {
        footer = false;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Example: 3 comments without showAll give 4 rows, the last being "more"; with showAll
        // they give 3 rows, or 4 after addFooter; no comments without showAll give 0 rows.
        int extra = showAll ? (footer ? 1 : 0) : (comments.isEmpty() ? 0 : 1);
        return comments.size() + extra;
    }

    @Override
    public int getItemViewType(int position) {
        if (position < comments.size()) return TYPE_ITEM;
        // Any row past the comments is the footer with showAll and the "more" row without it.
        return showAll ? TYPE_FOOTER : TYPE_MORE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType != TYPE_ITEM) {
            TextView text = new TextView(context);
            // Padding is given in pixels, not dp.
            text.setPadding(32, 24, 32, 24);
            return new RecyclerView.ViewHolder(text) { };
        }
        return new RowHolder(context);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        if (type == TYPE_FOOTER) {
            ((TextView) holder.itemView).setText("加载中...");
            return;
        }
        if (type == TYPE_MORE) {
            ((TextView) holder.itemView).setText("查看更多评论");
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // true marks a tap on the "more" row.
                    if (itemListener != null) itemListener.onClick(holder.getAdapterPosition(), true);
                }
            });
            return;
        }
        RowHolder row = (RowHolder) holder;
        Comment comment = comments.get(position);
        row.name.setText(comment.displayName());
        // Quotes are joined in list order: quotes by A saying "x" and by a user with no name
        // saying "y" give "//A: x//网友: y"; a missing text becomes "".
        StringBuilder quoted = new StringBuilder();
        if (comment.quotes != null) {
            for (CommentQuote quote : comment.quotes) {
                quoted.append("//").append(quote.username != null ? quote.username : "网友").append(": ")
                        .append(quote.content != null ? quote.content : "");
            }
        }
        row.quote.setText(quoted);
        // With no quotes the quote line is hidden, which also hides text left on a recycled row.
        row.quote.setVisibility(quoted.length() > 0 ? View.VISIBLE : View.GONE);
        row.content.setText(comment.content);
        // The older article screen counts likes in supportCount only, the comment lists in likeCount.
        row.like.setText((comment.liked ? "已赞 " : "赞 ") + Math.max(comment.likeCount, comment.supportCount));
        row.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // false marks a tap on a comment row; the position is RecyclerView.NO_POSITION if
                // the row is no longer bound to data.
                if (itemListener != null) itemListener.onClick(holder.getAdapterPosition(), false);
            }
        });
        row.share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null) actionListener.onClickShare(holder.getAdapterPosition());
            }
        });
        row.like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null) actionListener.onClickNice(holder.getAdapterPosition());
            }
        });
    }

    static class RowHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView quote;
        final TextView content;
        final Button share;
        final Button like;

        /**
         * Stacks name, quote, text and a row with the share and like buttons vertically; the like
         * button's text is set on each bind.
         */
        RowHolder(Context context) {
            super(new LinearLayout(context));
            LinearLayout layout = (LinearLayout) itemView;
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setPadding(32, 16, 32, 16);
            layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            name = new TextView(context);
            quote = new TextView(context);
            content = new TextView(context);
            LinearLayout buttons = new LinearLayout(context);
            share = new Button(context);
            share.setText("分享");
            like = new Button(context);
            buttons.addView(share);
            buttons.addView(like);
            layout.addView(name);
            layout.addView(quote);
            layout.addView(content);
            layout.addView(buttons);
        }
    }
}
