/*
 * Shows family member names as selectable rows that allow at most one selected member at a time
 * and pass the chosen member to a listener. The selection lives in adapter state rather than in
 * the items. onBindViewHolder reads that state to paint each row yellow or grey. Each row's click
 * handler toggles or moves the selection, repaints directly, and then fires the callback. A
 * one-item list uses only mIsSelectedOnlyMember, while a longer list tracks mLastSelectedPosition.
 * update clears all of this state, so a new list always starts with nothing selected.
 */
package cn.sylatec.android.aspirin.ui.v6.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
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

public class FamilyMemberGridListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // data
    private List<FamilyMemberListBean.DataBean.ItemsBean> mList;
    private Context mContext;

    // 成员选择
    private boolean mIsSelectedOnlyMember = false;
    /**
     * -1 means no row is selected in a list of two or more. mIsSelectedOnlyMember is also set
     * whenever such a row gets selected, so together they act as the "something is selected" flag
     * the callback checks.
     */
    private int mLastSelectedPosition = -1;
    /**
     * Views of the holder that last showed the selected position, kept so a click on another row
     * can grey the old selection at once.
     */
    private TextView mLastSelectedNameView;
    private LinearLayout mLastSelectedNameRootView;

    // callback
    private OnItemClickListener mItemClickListener;

    /**
     * Starting with an empty list lets getItemCount return 0 before update is first called.
     */
    public FamilyMemberGridListAdapter(Context context) {
        mList = new ArrayList<>();
        mContext = context;
    }

    /**
     * 更新数据
     *
     * @param list
     */
    public void update(List<FamilyMemberListBean.DataBean.ItemsBean> list) {
        // Keeps the caller's list itself; it must not be null, because getItemCount reads its
        // size.
        this.mList = list;
        // Old positions and cached views mean nothing for a new list, so the selection is dropped
        // before the redraw.
        mLastSelectedPosition = -1;
        mIsSelectedOnlyMember = false;
        mLastSelectedNameView = null;
        mLastSelectedNameRootView = null;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but without attaching gives the row the parent's layout
        // params, while RecyclerView does the attaching itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.fragment_family_member_list_item, parent, false);
        return new ListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ListViewHolder listViewHolder = (ListViewHolder) holder;
        if (mList.size() > 0) {
            // 设置名字
            if (!TextUtils.isEmpty(mList.get(position).getName())) {
                listViewHolder.nameView.setText(mList.get(position).getName());
            } else {
                // A null or empty name shows a placeholder string instead of a blank cell.
                listViewHolder.nameView.setText(mContext.getString(R.string.family_member_name_null));
            }

            // For example, with three members and mLastSelectedPosition 1, row 1 is painted yellow
            // and rows 0 and 2 grey; with one member, the flag alone decides.
            boolean selected = mList.size() == 1 ? mIsSelectedOnlyMember : position == mLastSelectedPosition;
            if (selected) {
                listViewHolder.nameView.setTextColor(mContext.getResources().getColor(R.color.color_ffb300));
                listViewHolder.nameRootView.setBackground(mContext.getResources().getDrawable(R.drawable.rectangle_corners_stroke_yellow));
            } else {
                listViewHolder.nameView.setTextColor(mContext.getResources().getColor(R.color.color_999999));
                listViewHolder.nameRootView.setBackground(mContext.getResources().getDrawable(R.drawable.rectangle_corners_stroke_grey));
            }
            // Rebinding the selected position moves the cached views to this holder, so later
            // clicks repaint the row that is really on screen.
            if (position == mLastSelectedPosition) {
                mLastSelectedNameView = listViewHolder.nameView;
                mLastSelectedNameRootView = listViewHolder.nameRootView;
            }

            // A new listener is set on each bind and captures this bind's position, which is also
            // used for the callback item.
            listViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With a single member, each tap flips between selected and unselected.
                    if (mList.size() == 1) {
                        if (!mIsSelectedOnlyMember) {
                            listViewHolder.nameView.setTextColor(mContext.getResources().getColor(R.color.color_ffb300));
                            listViewHolder.nameRootView.setBackground(mContext.getResources().getDrawable(R.drawable.rectangle_corners_stroke_yellow));
                            mIsSelectedOnlyMember = true; // 只有一个 set True，可以点击
                        } else {
                            listViewHolder.nameView.setTextColor(mContext.getResources().getColor(R.color.color_999999));
                            listViewHolder.nameRootView.setBackground(mContext.getResources().getDrawable(R.drawable.rectangle_corners_stroke_grey));
                            mIsSelectedOnlyMember = false; // 只有一个 set False，不可以点击
                        }

                    } else if (mList.size() > 1) {
                        // Nothing was selected yet, so this row becomes the selection.
                        if (mLastSelectedPosition == -1) {
                            listViewHolder.nameView.setTextColor(mContext.getResources().getColor(R.color.color_ffb300));
                            listViewHolder.nameRootView.setBackground(mContext.getResources().getDrawable(R.drawable.rectangle_corners_stroke_yellow));
                            mLastSelectedPosition = position;
                            mIsSelectedOnlyMember = true;
                        } else {
                            // Tapping the selected row clears the selection, and the cleared flag
                            // keeps the callback below from firing.
                            if (position == mLastSelectedPosition) {
                                listViewHolder.nameView.setTextColor(mContext.getResources().getColor(R.color.color_999999));
                                listViewHolder.nameRootView.setBackground(mContext.getResources().getDrawable(R.drawable.rectangle_corners_stroke_grey));
                                mLastSelectedPosition = -1;
                                mIsSelectedOnlyMember = false;
                            } else {
                                // The selection moves. Example: row 0 is selected and row 2 is
                                // tapped. Row 0's cached views turn grey, both rows are repainted,
                                // and mLastSelectedPosition becomes 2. The rebind that
                                // notifyDataSetChanged schedules runs after this handler returns,
                                // so it already sees position 2 and keeps row 2 yellow.
                                mLastSelectedNameView.setTextColor(mContext.getResources().getColor(R.color.color_999999));
                                mLastSelectedNameRootView.setBackground(mContext.getResources().getDrawable(R.drawable.rectangle_corners_stroke_grey));
                                notifyItemChanged(mLastSelectedPosition);

                                listViewHolder.nameView.setTextColor(mContext.getResources().getColor(R.color.color_ffb300));
                                listViewHolder.nameRootView.setBackground(mContext.getResources().getDrawable(R.drawable.rectangle_corners_stroke_yellow));
                                notifyDataSetChanged();

                                mLastSelectedPosition = position;
                                mIsSelectedOnlyMember = true; // 有一个 set True，可以点击
                            }
                        }

                        // After any change that leaves a row selected, that row is the clicked
                        // one, so the cache points at its views.
                        if (mLastSelectedPosition != -1) {
                            mLastSelectedNameView = listViewHolder.nameView;
                            mLastSelectedNameRootView = listViewHolder.nameRootView;
                        }

                    }

                    // 设置点击回调
                    if (mItemClickListener != null && mIsSelectedOnlyMember) {
                        // Runs only when the tap leaves a member selected. A deselecting tap
                        // changes the colours but reports nothing.
                        mItemClickListener.onClick(mList.get(position));
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Reads the current list, so it fails if update was given null.
        return mList.size();
    }

    /**
     * 设置接口回调
     *
     * @param itemClickListener
     */
    public void setItemOnClickListener(OnItemClickListener itemClickListener) {
        // May be null; clicks then still change the selection and colours.
        this.mItemClickListener = itemClickListener;
    }

    public static class ListViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.tv_name)
        TextView nameView;

        @Bind(R.id.ll_member_name)
        LinearLayout nameRootView;

        public ListViewHolder(View itemView) {
            super(itemView);
            // Fills nameView and nameRootView from itemView through the matching ViewBinder.
            ButterKnife.bind(this, itemView);
        }
    }

    // 回调接口
    public interface OnItemClickListener {
        /**
         * Receives the member that has just become selected.
         */
        void onClick(FamilyMemberListBean.DataBean.ItemsBean item);
    }

}
