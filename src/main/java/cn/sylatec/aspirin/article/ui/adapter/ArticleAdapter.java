package cn.sylatec.aspirin.article.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.sylatec.aspirin.bean.articlebean.ArticleBean;
import cn.sylatec.aspirin.widget.ArticleItemView;

import me.a.a.e_2;

/**
 * Every item bound here must be an ArticleBean, or the cast in bindArticle's caller throws.
 */
public class ArticleAdapter extends e_2 {

    @Override
    protected RecyclerView.ViewHolder b(LayoutInflater inflater, ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }

    @Override
    protected void a(RecyclerView.ViewHolder holder, Object item) {
        bindArticle((ArticleViewHolder) holder, (ArticleBean) item);
    }

    /**
     * Subclasses that override this must still build an ArticleItemView, because the holder casts
     * its view to that type.
     */
    protected ArticleViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        ArticleItemView view = new ArticleItemView(parent.getContext());
        return new ArticleViewHolder(view);
    }

    /**
     * The click listener captures this item, so rebinding a reused holder points the click at the
     * new article.
     */
    protected void bindArticle(ArticleViewHolder vh, ArticleBean item) {
        vh.articleView.bindArticle(item);
        vh.itemView.setOnClickListener(v -> {
            com.alibaba.android.arouter.c.a_2.a().a("/article/detail")
                .a("articleId", item.id)
                .j();
        });
    }

    static class ArticleViewHolder extends RecyclerView.ViewHolder {
        private final ArticleItemView articleView;

        ArticleViewHolder(View v) {
            super(v);
            articleView = (ArticleItemView) v;
        }
    }
}
