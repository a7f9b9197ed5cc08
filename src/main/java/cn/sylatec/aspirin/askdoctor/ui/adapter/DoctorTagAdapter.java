/*
 * Lists the tag options of one SectionQueryFilterBean as single-choice rows and reports the choice
 * to a DoctorFilterFragment listener. The rows come from the filter's list_modules. The selected
 * flag on each TagBean is the shared state: binding reads it to show the check icon and highlight
 * colour, and a tap rewrites it across the whole list before redrawing. setListener must be called
 * before rows are bound, because the tap handler is attached only when a listener exists at bind
 * time.
 */
package cn.sylatec.aspirin.askdoctor.ui.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylatec.aspirin.askdoctor.R;
import cn.sylatec.aspirin.askdoctor.ui.filter.DoctorFilterFragment;
import cn.sylatec.aspirin.bean.asknetbean.SectionQueryFilterBean;
import cn.sylatec.aspirin.bean.asknetbean.TagBean;

import java.util.List;

public class DoctorTagAdapter extends RecyclerView.Adapter {

  private List<TagBean> tags;
  private DoctorFilterFragment.OnDoctorFilterSelectedListener listener;
  private SectionQueryFilterBean filter;

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
    bindTag((DoctorTagHolder) viewHolder, i);
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
    return createHolder(viewGroup, i);
  }

  public DoctorTagAdapter(SectionQueryFilterBean queryFilter) {
    this.filter = queryFilter;
    // With a null filter, tags stays null and getItemCount reports zero rows.
    if (queryFilter != null) {
      this.tags = queryFilter.list_modules;
    }
  }

  static class DoctorTagHolder extends RecyclerView.ViewHolder {

    TextView tagName;
    ImageView selectedIcon;
    View lineChild, lineChildLast;

    DoctorTagHolder(View itemView) {
      super(itemView);
      tagName = (TextView) itemView.findViewById(R.id.tv_tag_name);
      selectedIcon = (ImageView) itemView.findViewById(R.id.iv_selected);
      lineChild = itemView.findViewById(R.id.line_child);
      lineChildLast = itemView.findViewById(R.id.line_child_last);
    }
  }

  public DoctorTagHolder createHolder(ViewGroup viewGroup, int i) {
    View view = LayoutInflater.from(viewGroup.getContext())
        .inflate(R.layout.view_item_doctor_list_tag, viewGroup, false);
    return new DoctorTagHolder(view);
  }

  public void bindTag(DoctorTagHolder holder, int position) {
    final TagBean tagBean = tags.get(position);
    // Null entries still count as rows but get no text, colours or click handler.
    if (tagBean != null) {
      holder.tagName.setText(tagBean.text);
      Context context = holder.itemView.getContext();
      if (tagBean.selected) {
        holder.selectedIcon.setVisibility(View.VISIBLE);
        holder.tagName.setTextColor(
            ContextCompat.getColor(context, R.color.color_28b7a3));
      } else {
        holder.selectedIcon.setVisibility(View.GONE);
        holder.tagName
            .setTextColor(context.getResources().getColor(R.color.color_666666));
      }

      // Only the final row swaps to the alternate divider. With four tags, position 3 shows
      // lineChildLast and positions 0 to 2 show lineChild.
      if (position == tags.size() - 1) {
        holder.lineChild.setVisibility(View.GONE);
        holder.lineChildLast.setVisibility(View.VISIBLE);
      } else {
        holder.lineChild.setVisibility(View.VISIBLE);
        holder.lineChildLast.setVisibility(View.GONE);
      }

      if (listener != null) {
        holder.itemView.setOnClickListener(v -> {
          // Every tag is cleared first, so exactly one tag is selected after the tap, even if
          // several were flagged before.
          for (TagBean tag : tags) {
            if (tag != null) {
              tag.selected = false;
            }
          }
          tagBean.selected = true;
          // A full refresh is needed because the previously selected row, wherever it sits, must
          // lose its icon and highlight colour.
          notifyDataSetChanged();

          // The selection flags change even when filter is null, but the listener is only called
          // when a filter exists.
          if (filter != null) {
            listener.onTagSelected(filter, tagBean);
          }
        });
      }
    }
  }

  @Override
  public int getItemCount() {
    return tags == null ? 0 : tags.size();
  }

  public void setListener(DoctorFilterFragment.OnDoctorFilterSelectedListener listener) {
    this.listener = listener;
  }
}
