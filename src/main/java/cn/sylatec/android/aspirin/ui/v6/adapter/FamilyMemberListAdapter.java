/*
 * Shows family member names as a plain vertical list without selection state. update replaces the
 * list and redraws every row. Binding fills in the name and picks which of the two divider views
 * to show: the last row shows the second divider and every other row shows the first. A tap on any
 * row passes that row's member to the listener, if one is set.
 */
package cn.sylatec.android.aspirin.ui.v6.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.bean.v6.FamilyMemberListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Description：选择成员信息 名字列表 Adapter
 */

public class FamilyMemberListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // data
    private List<FamilyMemberListBean.DataBean.ItemsBean> mList;
    private Context mContext;

    // callback
    private OnItemClickListener mItemClickListener;

    public FamilyMemberListAdapter(Context context) {
        mList = new ArrayList<>();
        mContext = context;
    }

    /**
     * 更新数据
     *
     * @param list
     */
    public void update(List<FamilyMemberListBean.DataBean.ItemsBean> list) {
        // Keeps the caller's list itself; passing null would make getItemCount fail.
        this.mList = list;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows use a shared list item layout whose text view holds the member name.
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_common_list_item, parent, false);
        return new ListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ListViewHolder listViewHolder = (ListViewHolder) holder;
        if (mList.size() > 0) {
            // A null or empty name clears the TextView's text.
            if (!TextUtils.isEmpty(mList.get(position).getName())) {
                listViewHolder.nameView.setText(mList.get(position).getName());
            } else {
                listViewHolder.nameView.setText("");
            }

            // For example, with four members, rows 0 to 2 show line1 and row 3 shows line2 in its
            // place.
            if (position == mList.size() - 1) {
                listViewHolder.line1View.setVisibility(View.GONE);
                listViewHolder.line2View.setVisibility(View.VISIBLE);
            } else {
                listViewHolder.line1View.setVisibility(View.VISIBLE);
                listViewHolder.line2View.setVisibility(View.GONE);
            }

            // The handler captures the position from this bind and looks the item up again when
            // the row is tapped.
            listViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemClickListener != null) {
                        // Every tap reports the item, even a repeated tap on the same row.
                        mItemClickListener.onClick(mList.get(position));
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * 设置接口回调
     *
     * @param itemClickListener
     */
    public void setItemOnClickListener(OnItemClickListener itemClickListener) {
        // With a null listener, taps do nothing.
        this.mItemClickListener = itemClickListener;
    }

    public static class ListViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.comment_text)
        TextView nameView;

        @Bind(R.id.line1)
        View line1View;

        @Bind(R.id.line2)
        View line2View;

        public ListViewHolder(View itemView) {
            super(itemView);
            // Fills nameView and both divider fields from itemView through the matching
            // ViewBinder.
            ButterKnife.bind(this, itemView);
        }
    }

    // 回调接口
    public interface OnItemClickListener {
        /**
         * Receives the member of the tapped row.
         */
        void onClick(FamilyMemberListBean.DataBean.ItemsBean item);
    }

}
