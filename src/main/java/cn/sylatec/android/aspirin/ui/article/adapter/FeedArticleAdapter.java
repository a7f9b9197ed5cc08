/*
 * Renders a FeedArticleBean as a FeedArticleView row inflated from a layout; a tap logs a click
 * event and opens the article detail route with the bean's id. MultiType's two callbacks only
 * forward to the protected createViewHolder and bindArticle hooks.
 */
package cn.sylatec.android.aspirin.ui.article.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.launcher.ARouter;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.stat.StatEvents;
import cn.sylatec.aspirin.bean.feed.FeedArticleBean;
import cn.sylatec.aspirin.widget.FeedArticleView;

import me.drakeet.multitype.ItemViewBinder;

public class FeedArticleAdapter extends ItemViewBinder {

    @Override
    protected ArticleViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder vh, @NonNull Object item) {
        bindArticle((ArticleViewHolder) vh, (FeedArticleBean) item);
    }

    protected ArticleViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.app_adapter_special_article, parent, false);
        return new ArticleViewHolder(view);
    }

    protected void bindArticle(ArticleViewHolder holder, FeedArticleBean bean) {
        holder.view.bindFeedArticle(bean, false);
        // The event is logged before navigation starts, and the listener is replaced on each bind
        // so a recycled row opens its current article; the id sent is bean.id, not the article_id
        // field that the disease-article binder uses.
        holder.itemView.setOnClickListener(v -> {
            StatEvents.onEvent(holder.itemView.getContext(), "event_special_area_item_click", "科普文章");
            ARouter.getInstance()
                    .build("/article/detail")
                    .withInt("articleId", bean.id)
                    .navigation();
        });
    }

    static class ArticleViewHolder extends RecyclerView.ViewHolder {

        private final FeedArticleView view;

        ArticleViewHolder(View itemView) {
            super(itemView);
            // The inflated root must be a FeedArticleView, or this cast fails.
            view = (FeedArticleView) itemView;
        }
    }
}
