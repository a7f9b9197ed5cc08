/*
 * Binds a feed article row in a multi-type list. The row is a FeedArticleView that fills itself
 * from the article bean. Tapping it opens the article detail page by id and logs an article click
 * event.
 */
package cn.sylatec.aspirin.disease.ui.adapter;

import com.alibaba.android.arouter.launcher.ARouter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.sylatec.aspirin.bean.feed.FeedArticleBean;
import cn.sylatec.aspirin.disease.R;
import cn.sylatec.aspirin.disease.track.DiseaseEventTracker;
import cn.sylatec.aspirin.widget.FeedArticleView;

import me.drakeet.multitype.ItemViewBinder;

public class FeedArticleAdapter extends ItemViewBinder {

    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder viewHolder, Object item) {
        // The item must be a FeedArticleBean, or this cast throws.
        bindArticle((ArticleViewHolder) viewHolder, (FeedArticleBean) item);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        return createArticleViewHolder(layoutInflater, viewGroup);
    }

    protected ArticleViewHolder createArticleViewHolder(LayoutInflater layoutInflater, ViewGroup parent) {
        View view = layoutInflater.inflate(R.layout.adapter_multitype_disease_article, parent, false);
        return new ArticleViewHolder(view);
    }

    protected void bindArticle(ArticleViewHolder holder, FeedArticleBean articleBean) {
        final Context context = holder.itemView.getContext();

        // The bean is handed to the view to render, with false as the second argument.
        holder.articleView.bindFeedArticle(articleBean, false);

        holder.itemView.setOnClickListener(v -> {
            // The article id is sent as the int extra "articleId". It is read from the bean bound
            // when the handler was installed.
            ARouter.getInstance().build("/article/detail")
                    .withInt("articleId", articleBean.id)
                    .navigation();
            // The event is logged with no extra value, so it cannot tell which article was tapped.
            DiseaseEventTracker.onEvent(context, "event_disease_article_click");
        });
    }

    static class ArticleViewHolder extends RecyclerView.ViewHolder {

        private final FeedArticleView articleView;

        ArticleViewHolder(View itemView) {
            super(itemView);
            // The root of the inflated layout must be a FeedArticleView.
            articleView = (FeedArticleView) itemView;
        }

    }
}
