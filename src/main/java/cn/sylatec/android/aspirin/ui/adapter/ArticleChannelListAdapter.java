/*
 * Feeds one RecyclerView from a list whose element class is chosen by a type code: 1 for channel
 * articles, 4 for specials and 5 for truth articles. getItemViewType reads the flags on each
 * element to pick a view type, onCreateViewHolder inflates a matching holder, and onBindViewHolder
 * fills it and forwards clicks to the OnItemClickListener with the type code and the item. The
 * list and mType are shared state: every public mutator resets mType, and the caller must keep it
 * matched to the list's element class, since elements are cast by that code. Footer rows are
 * ordinary list elements flagged isLoadMore or isLoadComplete.
 */
package cn.sylatec.android.aspirin.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.bean.ArticleChannelBean;
import cn.sylatec.android.aspirin.bean.ArticleSpecialBean;
import cn.sylatec.android.aspirin.bean.ArticleTruthBean;
import cn.sylatec.android.aspirin.bean.BaseItemEntity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * 文章分类页面数据适配器.
 */
public class ArticleChannelListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference: the constructor and updateData store the caller's list, so the add and
     * remove methods below change that same list.
     */
    private List<?> mList = new ArrayList<>();

    /**
     * adapter数据类型.
     */
    private int mType;

    private Context mContext;

    /**
     * Obtained once in the constructor and reused by onCreateViewHolder.
     */
    private LayoutInflater mLayoutInflater;

    /**
     * May stay null; each click handler checks it at click time, so setting it after rows are
     * bound still takes effect.
     */
    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * 初始化
     * @param context 上下文
     * @param type 数据类型
     * @param list 数据集合
     */
    public ArticleChannelListAdapter(Context context, int type, List<?> list) {
        mContext = context;
        mType = type;
        mList = list;
        // The inflater comes from the given context's system service, so the context must be
        // non-null here.
        mLayoutInflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * load more.
     * @param type 数据类型
     */
    public void addLoadMoreItem(int type) {
        // mType is overwritten before the switch, so the footer and every later getItemViewType
        // call use the new code; codes other than 1, 4 and 5 add nothing.
        mType = type;
        switch (mType) {
            case 1:
                ArticleChannelBean.ItemsEntity channelItemsEntity =
                        new ArticleChannelBean.ItemsEntity();
                // A blank item with isLoadMore set becomes the footer; getItemViewType maps it to
                // view type 2, which inflates the loadmore layout.
                channelItemsEntity.isLoadMore = true;
                ((List<ArticleChannelBean.ItemsEntity>) mList).add(channelItemsEntity);
                // The footer is always appended last, so its position is size minus one.
                this.notifyItemInserted(mList.size() - 1);
                break;
            case 4:
                ArticleSpecialBean.ItemsEntity itemsEntity = new ArticleSpecialBean.ItemsEntity();
                itemsEntity.isLoadMore = true;
                ((List<ArticleSpecialBean.ItemsEntity>) mList).add(itemsEntity);
                this.notifyItemInserted(mList.size() - 1);
                break;
            case 5:
                ArticleTruthBean.ItemsEntity truthItemsEntity = new ArticleTruthBean.ItemsEntity();
                truthItemsEntity.isLoadMore = true;
                ((List<ArticleTruthBean.ItemsEntity>) mList).add(truthItemsEntity);
                this.notifyItemInserted(mList.size() - 1);
                break;
        }
    }

    /**
     * load complete.
     * @param type  数据类型
     */
    public void addLoadCompleteItem(int type) {
        mType = type;
        switch (mType) {
            case 1:
                ArticleChannelBean.ItemsEntity channelItemsEntity =
                        new ArticleChannelBean.ItemsEntity();
                // isLoadComplete already wins over isLoadMore in getItemViewType, but isLoadMore
                // is cleared too so removeLoadMoreItem never treats this row as a load-more
                // footer.
                channelItemsEntity.isLoadMore = false;
                channelItemsEntity.isLoadComplete = true;
                ((List<ArticleChannelBean.ItemsEntity>) mList).add(channelItemsEntity);
                this.notifyItemInserted(mList.size() - 1);
                break;
            case 4:
                ArticleSpecialBean.ItemsEntity itemsEntity = new ArticleSpecialBean.ItemsEntity();
                itemsEntity.isLoadMore = false;
                itemsEntity.isLoadComplete = true;
                ((List<ArticleSpecialBean.ItemsEntity>) mList).add(itemsEntity);
                this.notifyItemInserted(mList.size() - 1);
                break;
            case 5:
                ArticleTruthBean.ItemsEntity truthItemsEntity = new ArticleTruthBean.ItemsEntity();
                truthItemsEntity.isLoadMore = false;
                truthItemsEntity.isLoadComplete = true;
                ((List<ArticleTruthBean.ItemsEntity>) mList).add(truthItemsEntity);
                this.notifyItemInserted(mList.size() - 1);
                break;
        }
    }

    /**
     * 移除加载更多item.
     * @param type 数据类型
     */
    public void removeLoadMoreItem(int type) {
        mType = type;
        // Only a last element flagged isLoadMore is removed, so calling this on an empty list or
        // after the footer is gone does nothing; every element class must be a BaseItemEntity for
        // this cast.
        if (mList.size() > 0 && ((BaseItemEntity) mList.get(mList.size() - 1)).isLoadMore) {
            mList.remove(mList.size() - 1);
            // A full refresh is sent rather than a single removal notice.
            this.notifyDataSetChanged();
        }
    }

    /**
     * 刷新数据.
     * @param type 数据类型
     * @param list 数据集合
     */
    public void updateData(int type, List<?> list) {
        mType = type;
        // Swaps in the caller's list without copying; mType must match its element class before
        // the next layout pass, since binding casts by that code.
        mList = list;
        this.notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // View types come from getItemViewType: 2 and 3 are footers, 4 is a special, and anything
        // else, including 1 and 5, gets the common article row.
        if (viewType == 2) {
            View view = mLayoutInflater.inflate(R.layout.loadmore, parent, false);
            holder = new LoadMoreViewHolder(view);
        } else if (viewType == 3) {
            // Both footer layouts share the empty LoadMoreViewHolder, since neither needs binding.
            View view = mLayoutInflater.inflate(R.layout.loadcomplete, parent, false);
            holder = new LoadMoreViewHolder(view);
        }  else if (viewType == 4) {
            View view = mLayoutInflater.inflate(
                    R.layout.view_article_special_item, parent, false);
            holder = new SpecialViewHolder(view);
        }  else {
            View view =
                    mLayoutInflater.inflate(R.layout.view_article_commen_list_item, parent, false);
            holder = new CommonViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Footer holders match neither branch, so they are left as inflated.
        if (holder instanceof SpecialViewHolder) {
            final ArticleSpecialBean.ItemsEntity articleSpecialBeanItem =
                    (ArticleSpecialBean.ItemsEntity) mList.get(position);
            SpecialViewHolder specialViewHolder = (SpecialViewHolder) holder;
            specialViewHolder.tvViewSpecialItemTitle.setText(articleSpecialBeanItem.getName());
            Glide.with(mContext).load(articleSpecialBeanItem.getCover()).into(
                    specialViewHolder.ivViewSpecialItemBg);
            // Clicks are taken on the RelativeLayout inside the row, not on itemView, and report
            // type 4 with the bound item.
            specialViewHolder.rlViewArticleSpecialItem.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mOnItemClickListener != null) {
                                mOnItemClickListener.OnClick(
                                        4,
                                        articleSpecialBeanItem);
                            }
                        }
                    });
        } else if (holder instanceof CommonViewHolder) {
            // A common holder is filled from a truth or a channel item depending on mType, so with
            // mType 5 the position must hold an ArticleTruthBean.ItemsEntity.
            if (mType == 5) {
                final ArticleTruthBean.ItemsEntity articleTruthBeanItem =
                        (ArticleTruthBean.ItemsEntity) mList.get(position);
                CommonViewHolder commonViewHolder = (CommonViewHolder) holder;
                commonViewHolder.tvArticleCommonItemTitle.setText(articleTruthBeanItem.getTitle());
                // The tag view is hidden for both element classes handled here.
                commonViewHolder.tvArticleCommonItemTag.setVisibility(View.GONE);
                // override asks Glide for a 156 by 112 pixel image instead of the view's measured
                // size.
                Glide.with(mContext).load(articleTruthBeanItem.getCover()).apply(
                        new RequestOptions().override(156, 112))
                        .into(commonViewHolder.ivArticleCommonItemPic);
                // Each bind replaces the previous listener; the item is captured by the closure,
                // so a recycled row reports the item it was last bound to.
                commonViewHolder.itemView.setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (mOnItemClickListener != null) {
                                    mOnItemClickListener.OnClick(
                                            5,
                                            articleTruthBeanItem);
                                }
                            }
                        });
            } else if (mType == 1) {
                final ArticleChannelBean.ItemsEntity articleChannelBean =
                        (ArticleChannelBean.ItemsEntity) mList.get(position);
                final CommonViewHolder commonViewHolder = (CommonViewHolder) holder;
                commonViewHolder.tvArticleCommonItemTitle.setText(articleChannelBean.getTitle());
                commonViewHolder.tvArticleCommonItemTag.setVisibility(View.GONE);
                // Channel rows load getCover_small rather than getCover, at the same 156 by 112
                // size.
                Glide.with(mContext).load(articleChannelBean.getCover_small()).
                        apply(new RequestOptions()
                                .override(156, 112))
                        .into(commonViewHolder.ivArticleCommonItemPic);
                commonViewHolder.itemView.setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (mOnItemClickListener != null) {
                                    mOnItemClickListener
                                            .OnClick(1, articleChannelBean);
                                }
                            }
                        });
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Starts from mType, so ordinary rows get view type 1, 4 or 5. For example, with mType 4
        // an item with isLoadComplete gives 3, one with only isLoadMore gives 2, and a plain one
        // gives 4. Codes outside the switch are returned without reading the list.
        int type = mType;
        switch (mType) {
            case 1:
                ArticleChannelBean.ItemsEntity channelItemsEntity =
                        (ArticleChannelBean.ItemsEntity) mList.get(position);
                if (channelItemsEntity.isLoadComplete) {
                    type = 3;
                } else {
                    type = channelItemsEntity.isLoadMore ? 2 : type;
                }
                break;
            case 4:
                ArticleSpecialBean.ItemsEntity itemsEntity =
                        (ArticleSpecialBean.ItemsEntity) mList.get(position);
                if (itemsEntity.isLoadComplete) {
                    type = 3;
                } else {
                    type = itemsEntity.isLoadMore ? 2 : type;
                }
                break;
            case 5:
                ArticleTruthBean.ItemsEntity truthItemsEntity =
                        (ArticleTruthBean.ItemsEntity) mList.get(position);
                if (truthItemsEntity.isLoadComplete) {
                    type = 3;
                } else {
                    type = truthItemsEntity.isLoadMore ? 2 : type;
                }
                break;
        }
        return type;
    }

    @Override
    public int getItemCount() {
        // Footers count as items since they live in the list.
        return mList.size();
    }

    /**
     * 加载更多.
     */
    public static class LoadMoreViewHolder extends RecyclerView.ViewHolder {
        /**
         * Holds nothing beyond itemView; the footer layouts need no binding.
         */
        public LoadMoreViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * 文章item.
     */
    public static class CommonViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.tv_article_common_item_title)
        TextView tvArticleCommonItemTitle;
        @Bind(R.id.tv_article_common_item_tag)
        TextView tvArticleCommonItemTag;
        @Bind(R.id.iv_article_common_item_pic)
        ImageView ivArticleCommonItemPic;
        @Bind(R.id.ll_article_common_item)
        LinearLayout llArticleCommonItem;
        @Bind(R.id.v_article_common_item_line)
        View vArticleCommonItemLine;

        public CommonViewHolder(View itemView) {
            super(itemView);
            // Fills the @Bind fields from itemView at once, so they are set before any
            // onBindViewHolder call.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * 专题item.
     */
    public static class SpecialViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_view_special_item_title)
        TextView tvViewSpecialItemTitle;
        @Bind(R.id.iv_view_special_item_bg)
        ImageView ivViewSpecialItemBg;
        @Bind(R.id.tv_view_special_item_icon)
        TextView tvViewSpecialItemIcon;
        @Bind(R.id.rl_view_article_special_item)
        RelativeLayout rlViewArticleSpecialItem;

        public SpecialViewHolder(View itemView) {
            super(itemView);
            // Same binding as the common holder; this row's click target is
            // rlViewArticleSpecialItem.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Receives the type code of the clicked row, 1, 4 or 5, and its item as a BaseItemEntity for
     * the caller to cast.
     */
    public interface OnItemClickListener {
        public void OnClick(int type, BaseItemEntity baseItemEntity);
    }

}
