/*
 * Adapts a list of feed pictures to a horizontal strip of image cards for a plain RecyclerView.
 * Each bound card is sized to 60% of the screen width. Its padding gives the outer edges of the
 * strip wider gaps than the inner ones. Its picture is loaded with rounded corners through Glide.
 * If a listener was set before binding, tapping the card passes its item to that listener. The
 * list given to the constructor is kept by reference, not copied, so its current size drives
 * getItemCount.
 */
package cn.sylatec.android.aspirin.ui.v6.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.bean.v6.BizIndexBean;
import cn.sylatec.android.aspirin.common.utils.DisplayUtil;
import cn.sylatec.android.aspirin.ui.widget.AutoScaleImageView;
import cn.sylatec.android.aspirin.ui.widget.glide.GlideRoundTransform;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

/**
 * 首页信息流下层feed
 */
public class IndexFeedDownAdapter extends RecyclerView.Adapter<IndexFeedDownAdapter.FeedViewHolder> {
    private Context mContext;
    /**
     * Must not be null, because getItemCount and onBindViewHolder call size() on it directly.
     */
    private List<BizIndexBean.AskFeedIndexPicBean> mList;
    private OnFeedDownClickListener mOnFeedDownClickListener;

    public interface OnFeedDownClickListener {
        void onClick(BizIndexBean.AskFeedIndexPicBean item);
    }

    public IndexFeedDownAdapter(Context context, List<BizIndexBean.AskFeedIndexPicBean> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public FeedViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_index_feed_down_item,
                viewGroup, false);
        return new FeedViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FeedViewHolder viewHolder, int position) {
        // Nothing is laid out or loaded while the list is empty.
        if (mList.size() > 0) {
            final BizIndexBean.AskFeedIndexPicBean item = mList.get(position);
            int windowWidth = DisplayUtil.getScreenWidth(mContext);
            // Example: a 1080 px wide screen gives cards (int) (1080 * 0.6) = 648 px wide, and the
            // height wraps the image.
            int autoWidth = (int) (windowWidth * 0.6F);
            viewHolder.itemView.setLayoutParams(new ViewGroup.LayoutParams(autoWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
            // The first card gets 16 dp on its left and the last card 16 dp on its right, with 8
            // dp on the inner sides, so neighbouring cards sit 16 dp apart. A one-item list
            // matches position 0 only, so its right padding stays 8 dp.
            if (position == 0) {
                viewHolder.itemView.setPadding(DisplayUtil.dip2px(mContext, 16),
                        DisplayUtil.dip2px(mContext, 16), DisplayUtil.dip2px(mContext, 8),
                        DisplayUtil.dip2px(mContext, 16));
            } else if (position == mList.size() - 1) {
                viewHolder.itemView.setPadding(DisplayUtil.dip2px(mContext, 8),
                        DisplayUtil.dip2px(mContext, 16), DisplayUtil.dip2px(mContext, 16),
                        DisplayUtil.dip2px(mContext, 16));
            } else {
                viewHolder.itemView.setPadding(DisplayUtil.dip2px(mContext, 8),
                        DisplayUtil.dip2px(mContext, 16), DisplayUtil.dip2px(mContext, 8),
                        DisplayUtil.dip2px(mContext, 16));
            }
            // The picture is clipped to corners with a 2 dp radius.
            if (item != null) {
                Glide.with(mContext).asBitmap().load(item.pic_url).
                        apply(new RequestOptions().transform(new GlideRoundTransform(mContext, DisplayUtil.dip2px(mContext, 2)))).into(viewHolder.downFeedView);

                // The listener is read when the card is bound, so setting it later only affects
                // cards bound after that.
                if (mOnFeedDownClickListener != null) {
                    viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mOnFeedDownClickListener.onClick(item);
                        }
                    });
                }
            } else {
                // A null entry cancels any pending load, empties the image and removes the click
                // handler, so a recycled holder keeps neither the old picture nor the old item's
                // tap.
                Glide.with(mContext).clear(viewHolder.downFeedView);
                viewHolder.itemView.setOnClickListener(null);
            }
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * An inner, non-static holder whose image field is filled by ButterKnife.bind in the
     * constructor.
     */
    class FeedViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.iv_feed_down)
        AutoScaleImageView downFeedView;

        public FeedViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void setOnFeedDownClickListener(OnFeedDownClickListener listener) {
        mOnFeedDownClickListener = listener;
    }
}
