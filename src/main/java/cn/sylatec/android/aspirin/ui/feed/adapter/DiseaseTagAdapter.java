/*
 * Renders a DiseaseTagWrapper as a wrapping row of tag views inside the FlexboxLayout of the
 * inflated layout. Each bind clears the layout and inflates one clickable tag for each entry of
 * wrapper.list, in list order. A tag tap opens the disease detail route with that tag's id and
 * name, records the feed click event and logs a stat event.
 */
package cn.sylatec.android.aspirin.ui.feed.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.stat.StatEvents;
import cn.sylatec.aspirin.analytics.EventNameHolder;
import cn.sylatec.aspirin.bean.feed.DiseaseTagNameBean;
import cn.sylatec.aspirin.bean.feed.DiseaseTagWrapper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.flexbox.FlexboxLayout;

import me.drakeet.multitype.ItemViewBinder;

public class DiseaseTagAdapter extends ItemViewBinder {

  @Override
  protected void onBindViewHolder(RecyclerView.ViewHolder holder, Object object) {
    bindHolder((DiseaseTagHolder) holder, (DiseaseTagWrapper) object);
  }

  @Override
  protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
    return createHolder(inflater, parent);
  }

  protected DiseaseTagHolder createHolder(LayoutInflater inflater, ViewGroup parent) {
    View view = inflater.inflate(R.layout.app_adapter_feed_disease, parent, false);
    return new DiseaseTagHolder(view);
  }

  protected void bindHolder(DiseaseTagHolder holder, final DiseaseTagWrapper wrapper) {
    Context context = holder.itemView.getContext();
    // Clearing first matters because holders are recycled: without it, tags from an earlier item
    // would stay and the new ones would be appended after them.
    holder.flexboxLayout.removeAllViews();
    // An empty list leaves the row empty; a null list throws here.
    for (DiseaseTagNameBean bean : wrapper.list) {
      View tagView = createTagView(context, bean);
      holder.flexboxLayout.addView(tagView);
    }
  }

  private View createTagView(Context context, final DiseaseTagNameBean bean) {
    // Inflated with no parent, so the FlexboxLayout gives the tag its default layout params when
    // it is added.
    View tagView = LayoutInflater.from(context).inflate(R.layout.app_adapter_feed_disease_item, null);
    ((TextView) tagView.findViewById(R.id.disease_name)).setText(bean.name);
    tagView.setOnClickListener(v -> {
      ARouter.getInstance()
          .build("/disease/detail")
          .withInt("dis_id", bean.id)
          .withString("diseaseName", bean.name)
          .navigation();
      EventNameHolder.setFeedClickEvent();
      // The label argument is a fixed string, so every tag logs the same value rather than its own
      // name.
      StatEvents.onEvent(context, "event_homepage_department_disease_click", "name",
          "疾病tag");
    });
    return tagView;
  }

  static class DiseaseTagHolder extends RecyclerView.ViewHolder {
    private final FlexboxLayout flexboxLayout;

    DiseaseTagHolder(View view) {
      super(view);
      this.flexboxLayout = (FlexboxLayout)view.findViewById(R.id.flexbox_layout);
    }
  }
}
