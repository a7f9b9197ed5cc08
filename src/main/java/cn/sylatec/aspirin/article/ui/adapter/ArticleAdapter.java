/*
 * Renders article list items in a MultiType RecyclerView list. Each ArticleBean is shown by an
 * ArticleItemView, and tapping the row opens the article detail route through ARouter, passing the
 * article's id.
 */
package cn.sylatec.aspirin.article.ui.adapter;

import com.alibaba.android.arouter.launcher.ARouter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.sylatec.aspirin.bean.articlebean.ArticleBean;
import cn.sylatec.aspirin.widget.ArticleItemView;

import me.drakeet.multitype.ItemViewBinder;

public class ArticleAdapter extends ItemViewBinder {

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }

    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        bindArticle((ArticleViewHolder) holder, (ArticleBean) item);
    }

    protected ArticleViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // The row is built in code rather than inflated, so the inflater goes unused here.
        ArticleItemView view = new ArticleItemView(parent.getContext());
        return new ArticleViewHolder(view);
    }

    protected void bindArticle(ArticleViewHolder vh, ArticleBean item) {
        vh.articleView.bindArticle(item);
        // The listener is replaced on every bind and captures the item being bound, so a recycled
        // row opens the article it shows now, not the one it showed before.
        vh.itemView.setOnClickListener(v -> {
            // The target route must take an int extra named "articleId".
            ARouter.getInstance().build("/article/detail")
                .withInt("articleId", item.id)
                .navigation();
        });
    }

    static class ArticleViewHolder extends RecyclerView.ViewHolder {
        private final ArticleItemView articleView;

        ArticleViewHolder(View v) {
            super(v);
            // The cast only succeeds for views built by createViewHolder, which are always
            // ArticleItemView instances.
            articleView = (ArticleItemView) v;
        }
    }
}
