/*
 * Renders article comments in a MultiType RecyclerView list and forwards row events to a
 * CommentListener given at construction. Each row is a CommentItemView made in code and passed
 * through ViewHelper.apply. A like tap reports the bound comment's id. A tap on the whole row
 * reports the full comment bean.
 */
package cn.sylatec.aspirin.article.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.sylatec.aspirin.article.widget.CommentItemView;
import cn.sylatec.aspirin.bean.articlebean.ArticleCommentBean;
import cn.sylatec.aspirin.util.ViewHelper;

import me.drakeet.multitype.ItemViewBinder;

public class CommentAdapter extends ItemViewBinder {

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }

    /**
     * May be null; in that case likes and row taps are silently ignored.
     */
    private CommentListener articleAdapter;

    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        bindComment((CommentViewHolder) holder, (ArticleCommentBean) item);
    }

    public CommentAdapter(CommentListener articleAdapter) {
        this.articleAdapter = articleAdapter;
    }

    protected CommentViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        CommentItemView view = new CommentItemView(parent.getContext());
        // Runs once per created view, not on each bind.
        ViewHelper.apply(view);
        return new CommentViewHolder(view);
    }

    protected void bindComment(CommentViewHolder viewHolder, final ArticleCommentBean commentBean) {
        viewHolder.commentView.bind(commentBean);
        // The id handed to this lambda is unused; the bean captured for this bind supplies the id
        // instead.
        viewHolder.commentView.setOnCommentLikeListener(id -> {
            if (articleAdapter != null) {
                articleAdapter.onCommentLike(commentBean.id);
            }
        });
        // Like the like listener, this is replaced on each bind, so a reused row reports the
        // comment it shows now.
        viewHolder.itemView.setOnClickListener(v -> {
            if (articleAdapter != null) {
                articleAdapter.onCommentClick(commentBean);
            }
        });
    }

    /**
     * Receives comment events; onCommentLike gets only the id, onCommentClick the whole bean.
     */
    public interface CommentListener {
        void onCommentLike(int id);

        void onCommentClick(ArticleCommentBean articleCommentBean);
    }

    static class CommentViewHolder extends RecyclerView.ViewHolder {
        private final CommentItemView commentView;

        CommentViewHolder(View v) {
            super(v);
            // The cast holds because createViewHolder always builds a CommentItemView.
            commentView = (CommentItemView) v;
        }
    }
}
