/*
 * Renders a fixed row of four shortcut tabs as one vlayout section. Each position picks its own
 * icon and label in onBindViewHolder, and tapping a tab reports its position to the listener. The
 * red dot appears only on the tab at position 2, and only while isShowRedDot is on. setShowRedDot
 * refreshes all four tabs so the dot changes at once.
 */
package cn.sylatec.android.aspirin.ui.v6.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;

/**
 * 首页tab top
 */
public class IndexTabTopAdapter extends DelegateAdapter.Adapter<IndexTabTopAdapter.TabTopViewHolder> {
    private Context mContext;
    private LayoutHelper mLayoutHelper;
    private boolean isShowRedDot = false;
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onClick(int position);
    }

    public IndexTabTopAdapter(Context context, LayoutHelper layoutHelper) {
        mContext = context;
        mLayoutHelper = layoutHelper;
    }

    @Override
    public TabTopViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_index_tab_top_item,
                viewGroup, false);
        return new TabTopViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TabTopViewHolder viewHolder, final int position) {
        // Positions 0 to 3 get the s_icon_doctor, s_icon_drug, s_icon_news and s_icon_box icons
        // with their matching strings; getItemCount is 4, so no other position is bound.
        switch (position) {
            case 0:
                viewHolder.iconView.setImageResource(R.mipmap.s_icon_doctor);
                viewHolder.doctorView.setText(mContext.getString(R.string.s_search_doctor));
                break;
            case 1:
                viewHolder.iconView.setImageResource(R.mipmap.s_icon_drug);
                viewHolder.doctorView.setText(mContext.getString(R.string.search_drug));
                break;
            case 2:
                viewHolder.iconView.setImageResource(R.mipmap.s_icon_news);
                viewHolder.doctorView.setText(mContext.getString(R.string.s_read_article));
                break;
            case 3:
                viewHolder.iconView.setImageResource(R.mipmap.s_icon_box);
                viewHolder.doctorView.setText(mContext.getString(R.string.s_toolbox));
                break;
        }

        // The position is final and captured when the tab is bound. The listener must be set
        // before binding, because setOnItemClickListener does not refresh the tabs.
        if (mOnItemClickListener != null) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mOnItemClickListener.onClick(position);
                }
            });
        }

        // Example: with the dot on, tab 2 shows it and tabs 0, 1 and 3 hide it.
        if (isShowRedDot) {
            if (position == 2) {
                viewHolder.redDotView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.redDotView.setVisibility(View.GONE);
            }
        } else {
            // With the dot off, every tab hides it, as a recycled holder may still show it.
            viewHolder.redDotView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // Must match the switch cases above; a fifth position would keep whatever icon and label
        // its recycled holder last showed.
        return 4;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    class TabTopViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.v_news_red_dot)
        View redDotView;
        @Bind(R.id.iv_index_tool_icon)
        ImageView iconView;
        @Bind(R.id.tv_index_tool_doctor)
        TextView doctorView;

        public TabTopViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * notifyDataSetChanged rebinds every tab so the dot is shown or hidden straight away.
     */
    public void setShowRedDot(boolean isShow) {
        isShowRedDot = isShow;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }
}
