/*
 * Feeds a RecyclerView with an optional caller-supplied header view, one row per Article2, and an
 * optional trailing "加载中..." row. Positions are shifted by offset(), so the header, when given,
 * takes row 0 and article i sits at row i + offset(); getItemViewType, onCreateViewHolder and
 * onBindViewHolder all rely on that mapping. setShowFooter switches the loading row on or off
 * later. A tap on an article row hands the bound Article2 itself to the ArticleClickListener.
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
 * The related-article rows of the drug, disease and article-search screens. A header view, when
 * given, is the first row; with showFooter a "loading" row follows the articles while more pages
 * may come; showImage shows each article's cover.
 */
public class ArticleAdapter extends RecyclerView.Adapter<CommonViewHolder> {
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_FOOTER = 2;

    private final Context context;
    private final View header;
    private final List<Article2> articles;
    private boolean showFooter;
    private final boolean showImage;
    private final ArticleClickListener listener;

    /**
     * Covers are shown by default with this constructor.
     */
    public ArticleAdapter(Context context, View header, List<Article2> articles, boolean showFooter,
            ArticleClickListener listener) {
        this(context, header, articles, showFooter, true, listener);
    }

    public ArticleAdapter(Context context, View header, List<Article2> articles, boolean showFooter,
            boolean showImage, ArticleClickListener listener) {
        this.context = context;
        this.header = header;
        this.articles = articles;
        this.showFooter = showFooter;
        this.showImage = showImage;
        this.listener = listener;
    }

    /**
     * Redraws every row because the row count changes by one.
     */
    public void setShowFooter(boolean showFooter) {
        this.showFooter = showFooter;
        notifyDataSetChanged();
    }

    private int offset() {
        return header != null ? 1 : 0;
    }

    /**
     * Example with a header, 3 articles and the footer on: 5 rows; position 0 is the header,
     * positions 1 to 3 map to articles 0 to 2, and position 4 gives 4 - 1 = 3, which is not below
     * 3, so it is the footer.
     */
    @Override
    public int getItemViewType(int position) {
        if (header != null && position == 0) return TYPE_HEADER;
        return position - offset() < size() ? TYPE_ITEM : TYPE_FOOTER;
    }

    private int size() {
        // A null list counts as empty, so the adapter still works before data arrives.
        return articles == null ? 0 : articles.size();
    }

    @Override
    public int getItemCount() {
        // The footer counts only when at least one article exists, so an empty list never shows a
        // loading row alone.
        return offset() + size() + (showFooter && size() > 0 ? 1 : 0);
    }

    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The one header view is wrapped as it is; there is only ever one header row, so it is
        // never needed twice.
        if (viewType == TYPE_HEADER) return new CommonViewHolder(header);
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == TYPE_FOOTER) {
            return new CommonViewHolder(inflater.inflate(R.layout.item_text_oldarticle, parent, false));
        }
        return new CommonViewHolder(inflater.inflate(R.layout.item_article_oldarticle, parent, false));
    }

    @Override
    public void onBindViewHolder(CommonViewHolder holder, int position) {
        int type = getItemViewType(position);
        if (type == TYPE_FOOTER) {
            holder.setText(R.id.oldarticle_text, "加载中...");
            return;
        }
        // The header row has nothing to bind.
        if (type != TYPE_ITEM) return;
        final Article2 article = articles.get(position - offset());
        holder.setText(R.id.oldarticle_title, article.title);
        holder.setText(R.id.oldarticle_summary, article.summary != null ? article.summary : "");
        ImageView image = holder.getView(R.id.oldarticle_image);
        // Setting GONE in the else branch also hides a cover left on a recycled row by an earlier
        // article.
        if (showImage && !TextUtils.isEmpty(article.cover)) {
            image.setVisibility(View.VISIBLE);
            Glide.with(context).load(article.cover).into(image);
        } else {
            image.setVisibility(View.GONE);
        }
        // The listener is set again on every bind so a tap reports the article bound now, not the
        // one a recycled row showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onArticleClick(article);
            }
        });
    }
}
