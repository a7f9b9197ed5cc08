/*
 * Binds a list of ArticleItem as RecyclerView rows, with an optional "查看更多" row after the last
 * article. The look of the rows comes from options the caller sets through the setters; those
 * setters only store the value, while resetState clears the boolean options and redraws. The
 * headline option adds no row of its own: it only makes row 0 show its summary. A tap calls both
 * onClick and onArticleClick of the ArticleActionListener with the row position, a long press
 * calls onLongClick.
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
import cn.sylatec.android.aspirin.entity.article.ArticleItem;

/**
 * Article rows of the topic, author, vaccine and related-article lists. Options: a leading
 * headline row (the first article with its summary), a trailing footer row, a flag icon on each
 * row, the cover picture (with a default while none is given) and the author mode, which shows
 * the publish time under the title.
 */
public class ArticleListAdapter extends RecyclerView.Adapter<CommonViewHolder> {
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_FOOTER = 2;

    private final Context context;
    private final List<? extends ArticleItem> articles;
    private final ArticleActionListener listener;
    private boolean showHeader;
    private boolean footer;
    private boolean showFlag;
    private int flagResource;
    private boolean showImage;
    private int defaultImage;
    private boolean authorMode;

    /**
     * Every option starts off (false or 0) until a setter turns it on.
     */
    public ArticleListAdapter(Context context, List<? extends ArticleItem> articles, ArticleActionListener listener) {
        this.context = context;
        this.articles = articles;
        this.listener = listener;
    }

    /** Back to plain rows: no headline, footer, flag or picture. */
    public void resetState() {
        // flagResource and defaultImage are not cleared, so turning the flag or picture on again
        // reuses the earlier resources.
        showHeader = false;
        footer = false;
        showFlag = false;
        showImage = false;
        authorMode = false;
        notifyDataSetChanged();
    }

    /**
     * This and the setters below only store the option; rows already on screen keep their look
     * until the adapter is notified, which resetState does.
     */
    public void setShowHeader(boolean showHeader) {
        this.showHeader = showHeader;
    }

    /**
     * The footer can only be switched on here; resetState is the way to switch it off.
     */
    public void enableFooter() {
        footer = true;
    }

    public void setShowFlag(boolean showFlag) {
        this.showFlag = showFlag;
    }

    public void setFlagResource(int flagResource) {
        this.flagResource = flagResource;
    }

    public void setShowImage(boolean showImage) {
        this.showImage = showImage;
    }

    public void setDefaultImage(int defaultImage) {
        this.defaultImage = defaultImage;
    }

    public void setAuthorMode(boolean authorMode) {
        this.authorMode = authorMode;
    }

    private int size() {
        return articles == null ? 0 : articles.size();
    }

    @Override
    public int getItemCount() {
        // Example: 5 articles with the footer enabled give 6 rows; an empty list gives 0 rows even
        // with the footer enabled.
        return size() + (footer && size() > 0 ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // Any position past the last article is the footer.
        return position < size() ? TYPE_ITEM : TYPE_FOOTER;
    }

    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_FOOTER ? R.layout.item_text_oldarticle : R.layout.item_article_oldarticle;
        return new CommonViewHolder(LayoutInflater.from(context).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(CommonViewHolder holder, final int position) {
        if (getItemViewType(position) == TYPE_FOOTER) {
            holder.setText(R.id.oldarticle_text, "查看更多");
            return;
        }
        ArticleItem article = articles.get(position);
        holder.setText(R.id.oldarticle_title, article.title);
        // Author mode wins: its second line is the publish time on every row; otherwise only row 0
        // with showHeader shows its summary, and every other row gets "", which also clears text
        // left on a recycled row.
        String second = authorMode ? article.publishTime
                : (showHeader && position == 0 ? article.summary : null);
        holder.setText(R.id.oldarticle_summary, second != null ? second : "");
        ImageView image = holder.getView(R.id.oldarticle_image);
        // Author mode shows the picture even when showImage is false.
        if (showImage || authorMode) {
            image.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(article.picUrl)) {
                Glide.with(context).load(article.picUrl).into(image);
            } else if (defaultImage != 0) {
                image.setImageResource(defaultImage);
            }
        } else {
            image.setVisibility(View.GONE);
        }
        ImageView flag = holder.getView(R.id.oldarticle_flag);
        // The flag needs both the switch and a non-zero resource; either missing hides it.
        if (showFlag && flagResource != 0) {
            flag.setImageResource(flagResource);
            flag.setVisibility(View.VISIBLE);
        } else {
            flag.setVisibility(View.GONE);
        }
        // position is the one captured at bind time and is what the listener receives.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(position);
                    listener.onArticleClick(position);
                }
            }
        });
        // The long press is reported as handled only when a listener exists.
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) listener.onLongClick(position);
                return listener != null;
            }
        });
    }
}
