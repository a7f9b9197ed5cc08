/*
 * Builds the multi-group filter menu. Each TagsBean becomes one row with a title and a TagLayout.
 * On every bind, the row's TagItems are rebuilt from the bean's items, with their selected flags
 * copied from those items. A tag click or a confirm-button click is only forwarded to the
 * listener. To show a new selection, the listener must change the beans' flags and then rebind the
 * rows.
 */
package cn.sylatec.android.aspirin.ui.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.bean.v6.TagsBean;
import cn.sylatec.library.tagview.DensityUtils;
import cn.sylatec.library.tagview.OnTagClickListener;
import cn.sylatec.library.tagview.TagItem;
import cn.sylatec.library.tagview.TagLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The filter menu: one row per tag group, each row a layout of tags. A tag click is handed to
 * the listener with the tag's index in its group and the group itself; the listener changes
 * the selected flags. Only the last row shows the confirm button.
 */
public class DoctorFilterTagsAdapter extends RecyclerView.Adapter<DoctorFilterTagsAdapter.TagsViewHolder> {

    private Context mContext;
    private List<TagsBean> mList;
    /**
     * The menu type is handed back with each tag click so the listener can tell which menu it came
     * from.
     */
    private String mMenuType;
    private OnItemClickListener mOnItemClickListener;

    /**
     * onClick reports a tag tap, and onButtonClick reports the confirm button.
     */
    public interface OnItemClickListener {
        void onClick(int position, String menuType, TagsBean tagBean);

        void onButtonClick();
    }

    /**
     * The list is kept, not copied, so groups the caller adds later show after notifyDataSetChanged.
     */
    public DoctorFilterTagsAdapter(Context context, List<TagsBean> list, String menuType) {
        mContext = context;
        mList = list;
        mMenuType = menuType;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public TagsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_item_doctor_list_tags, parent, false);
        return new TagsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TagsViewHolder holder, int position) {
        final TagsBean tagsBean = mList.get(position);
        holder.titleView.setText(tagsBean.text);
        // Visibility is set both ways on each bind, so a recycled last row does not leave its
        // button showing on another row.
        holder.submitView.setVisibility(position == mList.size() - 1 ? View.VISIBLE : View.GONE);

        // A new list is built on each bind. Edits made to the TagLayout's tags do not write back
        // to the beans.
        List<TagItem> tagItemList = new ArrayList<>();
        if (tagsBean.items != null) {
            // Tag ids are the item's index in its group.
            int id = 0;
            for (TagsBean.ItemsBean item : tagsBean.items) {
                // The false passed here is overwritten by the bean's own selected flag below.
                TagItem tagItem = new TagItem(item.text, false);
                tagItem.id = id++;
                tagItem.borderColor = ContextCompat.getColor(mContext, R.color.transparent);
                tagItem.textColor = ContextCompat.getColor(mContext, R.color.color_666666);
                tagItem.selectedTextColor = ContextCompat.getColor(mContext, R.color.color_ffffff);
                tagItem.backgroundColor = ContextCompat.getColor(mContext, R.color.color_f4f4f4);
                tagItem.selectedBackgroundColor = ContextCompat.getColor(mContext, R.color.color_28b7a3);
                // Sizes are given in dp and converted to pixels for the device density, so each
                // tag is 80 by 36 dp with a 4 dp corner radius.
                tagItem.radius = DensityUtils.dip2px(mContext, 4f);
                tagItem.width = DensityUtils.dip2px(mContext, 80f);
                tagItem.height = DensityUtils.dip2px(mContext, 36f);
                // The tag layout shows the selection held in the bean. A tap therefore appears
                // selected only after the listener updates the bean and the row is bound again.
                tagItem.selected = item.selected;
                tagItemList.add(tagItem);
            }
        }
        // The tags are cleared first because a recycled row still holds the previous group's tags,
        // and addTags would append to them.
        holder.tagLayout.clearTags();
        holder.tagLayout.addTags(tagItemList, false);
        // This position parameter is the tag's index within the group, not the row position of
        // onBindViewHolder. The bean captured for the row is sent along with it.
        holder.tagLayout.setOnTagClickListener(new OnTagClickListener() {
            @Override
            public void onTagClick(TagItem tag, int position) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onClick(position, mMenuType, tagsBean);
                }
            }
        });

        // The listener is attached on every row, but the button can only be tapped on the last
        // row, where it is visible.
        holder.submitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onButtonClick();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows as an empty menu.
        return mList == null ? 0 : mList.size();
    }

    static class TagsViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TagLayout tagLayout;
        TextView submitView;

        TagsViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tv_tag_name);
            tagLayout = (TagLayout) itemView.findViewById(R.id.tv_splite_tagView);
            submitView = (TextView) itemView.findViewById(R.id.btn_submit);
        }
    }
}
