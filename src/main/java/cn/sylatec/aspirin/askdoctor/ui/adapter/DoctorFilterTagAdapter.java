/*
 * Shows each filter group from a SectionQueryFilterBean as a titled row of single-choice tags,
 * with a submit button on the last row only. Tag clicks write the selection straight into the
 * TagBean objects of filter.tag_modules and then redraw the whole list, so that shared bean list
 * holds all selection state. Submit walks every group, builds a map from group key to its selected
 * value, and hands the map with the original filter to the listener set through setListener.
 */
package cn.sylatec.aspirin.askdoctor.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sylatec.aspirin.askdoctor.R;
import cn.sylatec.aspirin.askdoctor.ui.filter.DoctorFilterMultiTagFragment.OnDoctorFilterMultiTagListener;
import cn.sylatec.aspirin.bean.asknetbean.SectionQueryFilterBean;
import cn.sylatec.aspirin.bean.asknetbean.TagBean;
import cn.sylatec.aspirin.bean.asknetbean.TagsBean;
import cn.sylatec.aspirin.util.DensityUtils;
import cn.sylatec.library.tagview.TagItem;
import cn.sylatec.library.tagview.TagLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DoctorFilterTagAdapter extends RecyclerView.Adapter {
    /**
     * This is the same list object as filter.tag_modules. It stays null when the filter is null,
     * which gives zero rows.
     */
    private List<TagsBean> tagsList;
    private OnDoctorFilterMultiTagListener listener;
    private SectionQueryFilterBean filter;

    public DoctorFilterTagAdapter(SectionQueryFilterBean filter) {
        this.filter = filter;

        if (filter != null) {
            this.tagsList = filter.tag_modules;
        }
    }

    public TagViewHolder createTagViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_item_doctor_list_tags,
                parent, false);
        return new TagViewHolder(view);
    }

    public void bindTags(TagViewHolder viewHolder, int position) {
        if (tagsList != null && tagsList.size() > 0) {
            TagsBean tagListBean = tagsList.get(position);
            viewHolder.titleView.setText(tagListBean.text);
            // Only the last group row shows the submit button. Every other row hides it, so
            // recycled holders don't keep it visible.
            if (position == tagsList.size() - 1){
                viewHolder.submitView.setVisibility(View.VISIBLE);
            } else{
                viewHolder.submitView.setVisibility(View.GONE);
            }
            List<TagItem> tagItemList = new ArrayList<>();
            final Context context = viewHolder.itemView.getContext();

            if (tagListBean.items != null && tagListBean.items.size() > 0) {
                int id = 0;
                for(TagBean tagBean : tagListBean.items) {
                    TagItem tagItem = new TagItem(tagBean.text, false);
                    // Ids count from zero in item order, so the click position below indexes
                    // tagListBean.items directly.
                    tagItem.id = id++;
                    tagItem.borderColor = context.getResources().getColor(R.color.transparent);
                    tagItem.textColor = context.getResources().getColor(R.color.color_666666);
                    tagItem.selectedTextColor = context.getResources().getColor(R.color.color_ffffff);
                    tagItem.textSize = 14f;
                    tagItem.radius = DensityUtils.dp2px(context, 4f);
                    tagItem.backgroundColor = context.getResources().getColor(R.color.color_f4f4f4);
                    tagItem.selectedBackgroundColor = context.getResources().getColor(R.color.color_28b7a3);
                    // The initial selected state comes from the bean, which the click handler
                    // updates, so rebinding reflects earlier clicks.
                    tagItem.selected = tagBean.selected;
                    tagItem.width = DensityUtils.dp2px(context, 80f);
                    tagItem.height = DensityUtils.dp2px(context, 36f);
                    tagItemList.add(tagItem);
                }

                viewHolder.tagLayout.setVisibility(View.VISIBLE);
                // Old tags are cleared first because the holder may be recycled from another
                // group.
                viewHolder.tagLayout.clearTags();
                viewHolder.tagLayout.addTags(tagItemList, false);
            } else {
                viewHolder.tagLayout.clearTags();
                viewHolder.tagLayout.setVisibility(View.GONE);
            }

            // Only one tag per group can be selected; clicking the selected tag clears it.
            viewHolder.tagLayout.setOnTagClickListener((tagLayout, position1) -> {
                // position1 is the tapped tag's index within this group. It matches items because
                // the TagItems were built in the same order.
                TagBean clickTag = tagListBean.items.get(position1);

                for (TagBean tagBean : tagListBean.items) {
                    // For example, with A selected, tapping B selects B and clears A; tapping A
                    // again leaves the group with nothing selected. Beans in other groups are
                    // untouched.
                    tagBean.selected = (tagBean == clickTag) && !clickTag.selected;
                }

                // A full refresh rebinds every row, so each tag layout is rebuilt from the updated
                // beans.
                notifyDataSetChanged();
            });

            viewHolder.submitView.setOnClickListener(v -> {
                if (listener != null) {
                    Map<String, String> value = new HashMap<>();
                    for (TagsBean groupTag: tagsList) {
                        String selectValue = null;

                        // A group with null items is treated as empty, which leaves its value
                        // null.
                        for (TagBean tag: groupTag.items != null ? groupTag.items : new ArrayList<TagBean>()) {
                            if (tag.selected) {
                                // If more than one tag in a group is selected, the last one in
                                // list order wins.
                                selectValue = tag.value;
                            }
                        }

                        // Every group key is put, with null when nothing is selected, so the map
                        // holds one entry per distinct key; a repeated key keeps the later group's
                        // value.
                        value.put(groupTag.key, selectValue);
                    }

                    // The listener receives the same filter object passed to the constructor.
                    listener.onMultiTagSelected(this.filter, value);
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createTagViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindTags((TagViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return tagsList == null ? 0 : tagsList.size();
    }

    public void setListener(OnDoctorFilterMultiTagListener listener) {
        // This may be set after binding, because the submit handler reads the field only when
        // clicked. A null listener makes submit do nothing.
        this.listener = listener;
    }

    static class TagViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        LinearLayout rootLayout;
        TagLayout tagLayout;
        TextView submitView;

        TagViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tv_tag_name);
            rootLayout = (LinearLayout) itemView.findViewById(R.id.ll_tags_root);
            tagLayout = (TagLayout) itemView.findViewById(R.id.tv_splite_tagView);
            submitView = (TextView) itemView.findViewById(R.id.btn_submit);
        }
    }
}
