/*
 * Backs one drop-down filter menu as a single-choice RecyclerView list of TagBean rows. Each row's
 * check icon and text color come from the selected flag of its bean. Tapping a row does not touch
 * that flag; it only reports the position, the menu type and the bean to the listener. The caller
 * then calls setSelectedItem, which rewrites every flag and redraws the list.
 */
package cn.sylatec.android.aspirin.ui.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.bean.v6.TagBean;

import java.util.List;

/**
 * A single-choice list of one drop-down menu (sort or city). A row click is handed to the
 * listener with the menu type given to the constructor; the checked row changes only through
 * setSelectedItem.
 */
public class DoctorFilterTagAdapter extends RecyclerView.Adapter<DoctorFilterTagAdapter.TagViewHolder> {

    private Context mContext;
    private List<TagBean> mList;
    /**
     * The menu type is returned unchanged with every click, so one listener can serve several
     * menus.
     */
    private String mMenuType;
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onClick(int position, String menuType, TagBean tagBean);
    }

    /**
     * The list is kept, not copied, so items the caller adds later show after notifyDataSetChanged.
     */
    public DoctorFilterTagAdapter(Context context, List<TagBean> list, String menuType) {
        mContext = context;
        mList = list;
        mMenuType = menuType;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * Marks the row at position as the only selected one.
     */
    public void setSelectedItem(int position) {
        // Every flag is rewritten, so at most one row is left selected. With four rows and
        // position 2, only row 2 is true. A position outside 0..size-1 clears them all.
        for (int i = 0; i < mList.size(); i++) {
            mList.get(i).selected = i == position;
        }
        // The whole list is redrawn because both the old and the new selected rows change.
        notifyDataSetChanged();
    }

    @Override
    public TagViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_item_doctor_list_tag, parent, false);
        return new TagViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TagViewHolder holder, final int position) {
        final TagBean tagBean = mList.get(position);
        holder.tagName.setText(tagBean.text);
        // Both branches set the icon and the color, because a recycled holder may still show
        // another row's state.
        if (tagBean.selected) {
            holder.selectedIcon.setVisibility(View.VISIBLE);
            holder.tagName.setTextColor(ContextCompat.getColor(mContext, R.color.color_28b7a3));
        } else {
            holder.selectedIcon.setVisibility(View.GONE);
            holder.tagName.setTextColor(ContextCompat.getColor(mContext, R.color.color_666666));
        }
        // Only the last row shows the closing line.
        if (position == mList.size() - 1) {
            holder.lineChild.setVisibility(View.GONE);
            holder.lineChildLast.setVisibility(View.VISIBLE);
        } else {
            holder.lineChild.setVisibility(View.VISIBLE);
            holder.lineChildLast.setVisibility(View.GONE);
        }
        // The position is captured when the row is bound. If rows are inserted or removed without
        // a rebind, the listener gets that bind-time value.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onClick(position, mMenuType, tagBean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty here. setSelectedItem has no such check.
        return mList == null ? 0 : mList.size();
    }

    static class TagViewHolder extends RecyclerView.ViewHolder {
        TextView tagName;
        ImageView selectedIcon;
        View lineChild;
        View lineChildLast;

        TagViewHolder(View itemView) {
            super(itemView);
            tagName = (TextView) itemView.findViewById(R.id.tv_tag_name);
            selectedIcon = (ImageView) itemView.findViewById(R.id.iv_selected);
            lineChild = itemView.findViewById(R.id.line_child);
            lineChildLast = itemView.findViewById(R.id.line_child_last);
        }
    }
}
