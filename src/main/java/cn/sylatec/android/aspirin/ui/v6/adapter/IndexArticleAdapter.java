/*
 * Supplies the article section of a vlayout page to a DelegateAdapter. Position 0 is always a
 * header row, and each later position p shows the article at list index p - 1. getItemViewType
 * picks the row kind, onCreateViewHolder inflates the matching layout, and onBindViewHolder fills
 * it from the list, with a round avatar and a cover image on every fourth position. Clicks on the
 * doctor area and on the article area go to two optional listeners, which must be set before rows
 * bind if those rows are to use them.
 */
package cn.sylatec.android.aspirin.ui.v6.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.bean.v6.BizIndexBean;
import cn.sylatec.android.aspirin.ui.widget.glide.CircleTransform;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Des:问医生首页-话题精选
 */
public class IndexArticleAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {
    /**
     * Returned unchanged from onCreateLayoutHelper, so the caller decides how this section is
     * arranged.
     */
    private LayoutHelper mLayoutHelper;
    private Context mContext;
    private List<BizIndexBean.AskIndexArticleListBean> mList = new ArrayList<>();
    /**
     * Any view type other than VIEW_TYPE_TIPS gets an article row in onCreateViewHolder.
     */
    private final int VIEW_TYPE_TIPS = 0;
    private final int VIEW_TYPE_LIST = 1;

    public IndexArticleAdapter(Context context, LayoutHelper layoutHelper, List<BizIndexBean.AskIndexArticleListBean> list) {
        mContext = context;
        mLayoutHelper = layoutHelper;
        // The empty initial list is dropped and the caller's list is kept as is, so addDatas
        // appends into that same list. list must not be null, because getItemCount reads its size.
        mList.clear();
        mList = list;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == VIEW_TYPE_TIPS) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.view_index_item_tips, parent, false);
            holder = new TipsViewHolder(view);
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.view_item_index_article, parent, false);
            holder = new ArticleViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder h, int position) {
        if (h instanceof TipsViewHolder) {
            TipsViewHolder holder = (TipsViewHolder) h;
            // Unlike the audio section, this header keeps its more-link hidden and only sets the
            // title text.
            holder.TipsMoreView.setVisibility(View.GONE);
            holder.tipsNameView.setText(mContext.getString(R.string.index_article_tips));

        } else if (h instanceof ArticleViewHolder) {
            ArticleViewHolder holder = (ArticleViewHolder) h;
            // The header shifts every article down by one, so position 1 shows mList index 0 and
            // position 5 shows index 4.
            BizIndexBean.AskIndexArticleListBean item = mList.get(position - 1);
            // Null entries are shown as an empty row with no click handlers.
            if (item == null) {
                // Every view is reset because holders are reused; otherwise a recycled row would
                // keep the previous article's image, text and click handlers.
                Glide.with(mContext).clear(holder.avatarView);
                holder.imgView.setVisibility(View.GONE);
                holder.doctorNameView.setText(null);
                holder.hospitalView.setText(null);
                holder.titleView.setText(null);
                holder.contentView.setText(null);
                holder.replyView.setText(null);
                holder.doctorRootView.setOnClickListener(null);
                holder.articleRootView.setOnClickListener(null);
                return;
            }

            // Glide ties the request to the ImageView, so a later load or clear on the same view
            // replaces this one when the row is reused.
            Glide.with(mContext).asBitmap().load(item.doctor_avatar).apply(new RequestOptions().transform(new CircleTransform(mContext))).into(holder.avatarView);

            // Position counts the header, so the cover appears at positions 4, 8, 12 and so on,
            // which are list indexes 3, 7 and 11; other rows hide the image view.
            if (position % 4 == 0) {
                // thumbnail(0.1f) first shows the cover at a tenth of its size while the full
                // image loads.
                Glide.with(mContext).load(item.cover).thumbnail(0.1f).into(holder.imgView);
                holder.imgView.setVisibility(View.VISIBLE);
            } else {
                holder.imgView.setVisibility(View.GONE);
            }

            holder.doctorNameView.setText(item.doctor_username);
            holder.hospitalView.setText(item.doctor_hospital_name);
            holder.titleView.setText(item.title);
            holder.contentView.setText(item.content_brief);
            // The reply line is formatted from a string resource, with the comment count and the
            // collect count as its two arguments in that order.
            holder.replyView.setText(mContext.getString(R.string.index_article_reply_collect, item.comment_count, item.collect_count));

            // A handler is attached only when a listener exists at bind time, and each handler
            // passes the item bound to this row rather than the position.
            if (mOnDoctorClickListener != null) {
                holder.doctorRootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnDoctorClickListener.onClick(item);
                    }
                });
            }

            if (mOnArticleClickListener != null) {
                holder.articleRootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnArticleClickListener.onClick(item);
                    }
                });
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? VIEW_TYPE_TIPS : VIEW_TYPE_LIST;
    }

    @Override
    public int getItemCount() {
        // The extra one is the header, so an empty list still yields a single header row.
        return mList.size() + 1;
    }

    class ArticleViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.item_index_article_avatar)
        ImageView avatarView;
        @Bind(R.id.item_index_article_name)
        TextView doctorNameView;
        @Bind(R.id.item_index_article_hospital)
        TextView hospitalView;
        @Bind(R.id.item_index_article_title)
        TextView titleView;
        @Bind(R.id.item_index_article_content)
        TextView contentView;
        @Bind(R.id.item_index_article_reply)
        TextView replyView;
        @Bind(R.id.item_index_article_img)
        ImageView imgView;
        @Bind(R.id.ll_item_index_doctor)
        LinearLayout doctorRootView;
        @Bind(R.id.ll_item_index_article)
        LinearLayout articleRootView;


        public ArticleViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    class TipsViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.tv_index_tips_name)
        TextView tipsNameView;
        @Bind(R.id.ll_index_tips_more)
        LinearLayout TipsMoreView;

        public TipsViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Appends to the shared list and redraws the whole section, with the new items placed after
     * the existing ones.
     */
    public void addDatas(List<BizIndexBean.AskIndexArticleListBean> list) {
        mList.addAll(list);
        notifyDataSetChanged();
    }

    private OnDoctorClickListener mOnDoctorClickListener;
    private OnArticleClickListener mOnArticleClickListener;

    public interface OnDoctorClickListener {
        void onClick(BizIndexBean.AskIndexArticleListBean item);
    }

    public void setOnDoctorClickListener(OnDoctorClickListener onDoctorClickListener) {
        mOnDoctorClickListener = onDoctorClickListener;
    }

    public interface OnArticleClickListener {
        void onClick(BizIndexBean.AskIndexArticleListBean item);
    }

    public void setOnArticleClickListener(OnArticleClickListener onArticleClickListener) {
        mOnArticleClickListener = onArticleClickListener;
    }
}
