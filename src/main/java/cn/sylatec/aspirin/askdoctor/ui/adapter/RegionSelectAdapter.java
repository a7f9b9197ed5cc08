/*
 * Renders region tags as single-choice rows and reports the tapped tag and its position to a
 * RegionSelectListener. Selection is tracked only by selectedPosition, which starts at 0, so the
 * first row is highlighted before any tap. Binding compares each position against it to choose
 * either a white background with accent text or a grey background with grey text.
 */
package cn.sylatec.aspirin.askdoctor.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.sylatec.aspirin.askdoctor.R;
import cn.sylatec.aspirin.bean.asknetbean.TagBean;

import java.util.List;

public class RegionSelectAdapter extends RecyclerView.Adapter {

  private RegionSelectListener listener;
  private List<TagBean> tags;
  /**
   * This holds an index into tags, not a tag reference, so if the list contents change it keeps
   * pointing at the same index.
   */
  private int selectedPosition = 0;

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
    bindTag((RegionSelectHolder) viewHolder, i);
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
    return createHolder(viewGroup, i);
  }

  public RegionSelectAdapter(List<TagBean> tags, RegionSelectListener listener) {
    this.tags = tags;
    this.listener = listener;
  }

  static class RegionSelectHolder extends RecyclerView.ViewHolder {

    TextView cityNameView;

    RegionSelectHolder(View itemView) {
      super(itemView);
      cityNameView = (TextView) itemView.findViewById(R.id.city_name);
    }
  }

  public RegionSelectHolder createHolder(ViewGroup viewGroup, int i) {
    View view = LayoutInflater.from(viewGroup.getContext())
        .inflate(R.layout.search_adapter_region_select_list_item, viewGroup, false);
    return new RegionSelectHolder(view);
  }

  public void bindTag(RegionSelectHolder holder, int position) {
    final TagBean tagBean = tags.get(position);
    holder.cityNameView.setText(tagBean.text);

    // Both branches set the background and the text colour, because a recycled row may still carry
    // the other state's styling.
    if (selectedPosition == position) {
      holder.cityNameView.setBackgroundResource(android.R.color.white);
      holder.cityNameView.setTextColor(holder.itemView.getContext().getResources()
          .getColor(R.color.color_22b2a6));
    } else {
      holder.cityNameView.setBackgroundResource(R.color.color_f4f4f4);
      holder.cityNameView.setTextColor(holder.itemView.getContext().getResources()
          .getColor(R.color.grey_4));
    }

    // With no listener a tap changes nothing, not even the highlight.
    holder.itemView.setOnClickListener(view -> {
      if (listener != null) {
        selectedPosition = position;
        listener.onTagSelected(tagBean, position);
        // Every row is redrawn, so the old highlight is cleared. For example, moving from row 0 to
        // row 2 repaints row 0 grey and row 2 white.
        notifyDataSetChanged();
      }
    });
  }

  @Override
  public int getItemCount() {
    return tags == null ? 0 : tags.size();
  }

  public interface RegionSelectListener {

    void onTagSelected(TagBean selectedTag, int position);
  }
}
