/*
 * Renders an ArticleSingleBean as a row in a MultiType list and opens the article detail route
 * when the row is tapped. MultiType calls onCreateViewHolder and onBindViewHolder, and both only
 * forward to the protected createViewHolder and bindArticle hooks, so a subclass can override
 * those two instead. The root of the inflated layout must itself be a FeedArticleView, because the
 * holder casts itemView to that type.
 */
package cn.sylatec.android.aspirin.ui.adapter.topic;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.launcher.ARouter;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.stat.StatEvents;
import cn.sylatec.aspirin.bean.ArticleSingleBean;
import cn.sylatec.aspirin.widget.FeedArticleView;

import me.drakeet.multitype.ItemViewBinder;

public class DiseaseArticleAdapter extends ItemViewBinder {

    @NonNull
    @Override
    protected DiseaseArticleViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        // These unchecked casts assume this binder is registered only for ArticleSingleBean items;
        // any other item type fails here with a ClassCastException.
        bindArticle((DiseaseArticleViewHolder) holder, (ArticleSingleBean) item);
    }

    protected DiseaseArticleViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.adapter_multitype_disease_article, parent, false);
        return new DiseaseArticleViewHolder(view);
    }

    protected void bindArticle(DiseaseArticleViewHolder holder, ArticleSingleBean bean) {
        Context context = holder.itemView.getContext();
        holder.view.bindSingleArticle(bean);
        // The listener is replaced on every bind, so a recycled row opens the article it shows now
        // and not its previous one; the tap event is logged after navigation starts.
        holder.itemView.setOnClickListener(v -> {
            ARouter.getInstance().build("/article/detail").withInt("articleId", bean.article_id).navigation();
            StatEvents.onEvent(context, StatEvents.eventDidTapTypedSpecialTopic, "name", "文章");
        });
    }

    static class DiseaseArticleViewHolder extends RecyclerView.ViewHolder {

        private final FeedArticleView view;

        DiseaseArticleViewHolder(View itemView) {
            super(itemView);
            view = (FeedArticleView) itemView;
        }
    }
}
