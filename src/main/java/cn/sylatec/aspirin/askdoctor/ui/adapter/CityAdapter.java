/*
 * Shows the child tags of one parent TagBean as city rows and reports each tap with both the
 * parent and the tapped child. The row list is read from parent.children at construction and
 * replaced as a whole by setParentTag, which redraws every row. Binding rewrites each tag's
 * showText. The special same-city tag gets the located city name inserted into a formatted string,
 * or a fixed fallback when location returns an empty name. Every other tag copies its text
 * unchanged.
 */
package cn.sylatec.aspirin.askdoctor.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.sylatec.aspirin.askdoctor.R;
import cn.sylatec.aspirin.bean.asknetbean.TagBean;
import cn.sylatec.library.location.LocationHelper;

import java.util.List;

public class CityAdapter extends RecyclerView.Adapter {

  private CityClickListener listener;
  private List<TagBean> cities;
  private TagBean parentTag;

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
    bindCity((CityHolder) viewHolder, i);
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
    return createHolder(viewGroup, i);
  }

  /**
   * The parent must be non-null because its children list is read here. A null children list just
   * gives zero rows through getItemCount.
   */
  public CityAdapter(TagBean parent, CityClickListener listener) {
    parentTag = parent;
    cities = parent.children;
    this.listener = listener;
  }

  /**
   * The parent has the same non-null requirement as the constructor. A full refresh is needed
   * because every row's data may change.
   */
  public void setParentTag(TagBean parent) {
    parentTag = parent;
    cities = parent.children;
    notifyDataSetChanged();
  }

  static class CityHolder extends RecyclerView.ViewHolder {

    TextView cityNameView;

    CityHolder(View itemView) {
      super(itemView);
      cityNameView = (TextView) itemView.findViewById(R.id.city_name);
    }
  }

  public CityHolder createHolder(ViewGroup viewGroup, int i) {
    View view = LayoutInflater.from(viewGroup.getContext())
        .inflate(R.layout.search_adapter_region_select_list_item, viewGroup, false);
    return new CityHolder(view);
  }

  public void bindCity(CityHolder holder, int position) {
    final TagBean tagBean = cities.get(position);
    final Context context = holder.itemView.getContext();
    // The comparison is on exact text, so only the tag whose text equals this literal gets the
    // location treatment. showText is recomputed on every bind, so a later location change shows
    // up on the next redraw.
    if ("同城".equals(tagBean.text)) {
      String cityName = LocationHelper.getInstance().getCity();
      if (!TextUtils.isEmpty(cityName)) {
        tagBean.showText = context.getString(R.string.same_city_with_city, cityName);
      } else {
        tagBean.showText = context.getString(R.string.same_city_with_city,
            "定位失败");
      }
    } else {
      tagBean.showText = tagBean.text;
    }
    holder.cityNameView.setText(tagBean.showText);
    holder.cityNameView.setBackgroundResource(android.R.color.white);

    // The lambda reads the parentTag field when the row is tapped, not when it is bound, so after
    // setParentTag a tap reports the new parent.
    holder.itemView.setOnClickListener(view -> {
      if (listener != null) {
        listener.onCitySelected(parentTag, tagBean);
      }
    });
  }

  @Override
  public int getItemCount() {
    return cities == null ? 0 : cities.size();
  }

  public interface CityClickListener {

    void onCitySelected(TagBean parentTag, TagBean selectedTag);
  }
}
