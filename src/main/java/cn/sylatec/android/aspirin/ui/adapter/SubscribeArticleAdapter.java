/*
 * RecyclerView adapter that binds each Article2 into the inflated article row. The row gets the
 * title, a second line built from source and publish time, and a cover loaded with Glide only when
 * a cover is set. A tap reports the bound position to the ArticleItemListener, and the caller
 * looks the article up by that index. A null article list shows no rows.
 */
package cn.sylatec.android.aspirin.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.List;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.entity.article.Article2;

/**
 * The articles of a subscribed tag: title, source and time, and the cover when there is one.
 */
public class SubscribeArticleAdapter extends RecyclerView.Adapter<CommonViewHolder> {
    private final Context context;
    private final List<Article2> articles;
    private final ArticleItemListener listener;

    public SubscribeArticleAdapter(Context context, List<Article2> articles, ArticleItemListener listener) {
        this.context = context;
        this.articles = articles;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return articles == null ? 0 : articles.size();
    }

    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CommonViewHolder(LayoutInflater.from(context).inflate(R.layout.item_article_oldarticle, parent, false));
    }

    @Override
    public void onBindViewHolder(CommonViewHolder holder, final int position) {
        Article2 article = articles.get(position);
        holder.setText(R.id.oldarticle_title, article.title);
        // Empty parts are skipped. With both set the line is source, two spaces, then time; with
        // only the time it is just the time; with neither it is empty.
        StringBuilder second = new StringBuilder();
        if (!TextUtils.isEmpty(article.source)) second.append(article.source).append("  ");
        if (!TextUtils.isEmpty(article.publishTime)) second.append(article.publishTime);
        holder.setText(R.id.oldarticle_summary, second.toString());
        ImageView image = holder.getView(R.id.oldarticle_image);
        // Visibility is set in both branches because a recycled holder still carries the previous
        // article's state; GONE also frees the image's space in the row.
        if (!TextUtils.isEmpty(article.cover)) {
            image.setVisibility(View.VISIBLE);
            Glide.with(context).load(article.cover).into(image);
        } else {
            image.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position captured when this row was bound, not a position read at
                // tap time.
                if (listener != null) listener.onArticleClick(position);
            }
        });
    }
}
