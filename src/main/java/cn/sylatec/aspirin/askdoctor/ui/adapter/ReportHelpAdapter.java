/*
 * Binds one ReportConfigBean as a tappable report entry with an icon and a title, the title being
 * the bean's name plus a fixed suffix. A tap routes through ARouter to the section doctor list
 * path, passing the bean's section id, group id and name as extras. It then logs an analytics
 * event carrying the same title text.
 */
package cn.sylatec.aspirin.askdoctor.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylatec.aspirin.askdoctor.R;
import cn.sylatec.aspirin.askdoctor.stat.AskDoctorEvents;
import cn.sylatec.aspirin.bean.asknetbean.ReportConfigBean;
import cn.sylatec.aspirin.feature.common.glide.ImageLoader;

public class ReportHelpAdapter extends me.drakeet.multitype.ItemViewBinder {

  @Override
  protected void onBindViewHolder(RecyclerView.ViewHolder holder, Object item) {
    // The cast assumes only ReportConfigBean items reach this binder; anything else throws
    // ClassCastException.
    bindReport((ReportHelpHolder) holder, (ReportConfigBean) item);
  }

  @Override
  protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
    return createHolder(inflater, parent);
  }

  protected ReportHelpHolder createHolder(LayoutInflater inflater, ViewGroup parent) {
    View view = inflater.inflate(R.layout.adapter_multitype_report_help, parent, false);
    return new ReportHelpHolder(view);
  }

  protected void bindReport(ReportHelpHolder holder, ReportConfigBean item) {
    final Context c = holder.itemView.getContext();
    ImageLoader.load(c, item.pic_url, holder.icon, R.drawable.glide_placeholder_circle);
    // String concatenation turns a null name into the text null followed by the suffix, so a
    // missing name still renders.
    holder.title.setText(item.name + "报告");

    holder.itemView.setOnClickListener(v -> {
      // Navigation starts before the event is logged. The extras are read from the bean at tap
      // time, so the destination gets section_id, section_group_id and section_name as they stand
      // then.
      com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/askdoctor/doctor/section/list")
          .withInt("section_id", item.section_id)
          .withInt("section_group_id", item.section_group_id)
          .withString("section_name", item.name)
          .navigation();
      AskDoctorEvents.onEvent(c, "event_homepage_click_report_interpretation",
          "name", item.name + "报告");
    });
  }

  static class ReportHelpHolder extends RecyclerView.ViewHolder {
    private final ImageView icon;
    private final TextView title;

    ReportHelpHolder(View itemView) {
      super(itemView);
      icon = itemView.findViewById(R.id.icon);
      title = itemView.findViewById(R.id.name);
    }
  }
}
