/*
 * Shows a single feed picture as one vlayout section. The item given to the constructor is loaded
 * with Glide into the holder's image, and tapping the row reports that same item to the listener.
 * getItemCount is fixed at 1, and placement in the page comes from the supplied LayoutHelper.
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
import cn.sylatec.android.aspirin.ui.widget.AutoScaleImageView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.bumptech.glide.Glide;

/**
 * 首页信息流上层feed
 */
public class IndexFeedUpAdapter extends DelegateAdapter.Adapter<IndexFeedUpAdapter.FeedUpViewHolder> {
    private Context mContext;
    private LayoutHelper mLayoutHelper;
    private BizIndexBean.AskFeedIndexPicBean mItem;
    private OnFeedUpClickListener mOnFeedUpClickListener;

    public interface OnFeedUpClickListener {
        void onClick(BizIndexBean.AskFeedIndexPicBean item);
    }

    public IndexFeedUpAdapter(Context context, LayoutHelper layoutHelper, BizIndexBean.AskFeedIndexPicBean item) {
        mContext = context;
        mLayoutHelper = layoutHelper;
        mItem = item;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @Override
    public FeedUpViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_index_feed_up_item,
                viewGroup, false);
        return new FeedUpViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // One row even when the item is null; that row is then bound with no image load and no
        // click handler.
        return 1;
    }

    @Override
    public void onBindViewHolder(FeedUpViewHolder viewHolder, int position) {
        // With a null item, nothing here touches the views, so the row shows whatever the layout
        // or a reused holder already holds.
        if (mItem != null) {
            Glide.with(mContext).load(mItem.pic_url).into(viewHolder.quickAskView);

            // The listener must be set before this bind runs. setOnFeedUpClickListener does not
            // notify, so a listener set later is used only after the row is bound again.
            if (mOnFeedUpClickListener != null) {
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mOnFeedUpClickListener.onClick(mItem);
                    }
                });
            }
        }
    }

    class FeedUpViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.iv_feed_up)
        AutoScaleImageView quickAskView;

        public FeedUpViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void setOnFeedUpClickListener(OnFeedUpClickListener listener) {
        mOnFeedUpClickListener = listener;
    }
}
