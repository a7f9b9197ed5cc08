package cn.sylatec.aspirin.disease.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.sylatec.aspirin.bean.feed.FeedArticleBean;
import cn.sylatec.aspirin.disease.R;
import cn.sylatec.aspirin.disease.track.DiseaseEventTracker;
import cn.sylatec.aspirin.widget.FeedArticleView;

import me.a.a.e_2;

/**
 * Shows FeedArticleBean items in a FeedArticleView; a tap opens the article detail page.
 */
public class FeedArticleAdapter extends e_2 {

    @Override
    protected void a(RecyclerView.ViewHolder viewHolder, Object item) {
        bindArticle((ArticleViewHolder) viewHolder, (FeedArticleBean) item);
    }

    @Override
    protected RecyclerView.ViewHolder b(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        return createArticleViewHolder(layoutInflater, viewGroup);
    }

    protected ArticleViewHolder createArticleViewHolder(LayoutInflater layoutInflater, ViewGroup parent) {
        // The root of this layout must be a FeedArticleView, because ArticleViewHolder casts
        // itemView to it directly.
        View view = layoutInflater.inflate(R.layout.adapter_multitype_disease_article, parent, false);
        return new ArticleViewHolder(view);
    }

    protected void bindArticle(ArticleViewHolder holder, FeedArticleBean articleBean) {
        final Context context = holder.itemView.getContext();

        holder.articleView.bindFeedArticle(articleBean, false);

        // Each bind replaces the listener, so a recycled holder always opens the article it
        // currently shows.
        holder.itemView.setOnClickListener(v -> {
            com.alibaba.android.arouter.c.a_2.a().a("/article/detail")
                    .a("articleId", articleBean.id)
                    .j();
            DiseaseEventTracker.onEvent(context, "event_disease_article_click");
        });
    }

    static class ArticleViewHolder extends RecyclerView.ViewHolder {

        private final FeedArticleView articleView;

        ArticleViewHolder(View itemView) {
            super(itemView);
            articleView = (FeedArticleView) itemView;
        }

    }
}
