/*
 * Binds a SectionDoctorsSummary item into a banner carousel. BannerSetup fills the UltraViewPager
 * with the summary's banners and calls back with the tapped banner and its position. The tapped
 * banner is opened through NativeJumpManager and logged as an analytics event tagged with the
 * banner name and the summary's section id.
 */
package cn.sylatec.aspirin.askdoctor.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.sylatec.aspirin.askdoctor.R;
import cn.sylatec.aspirin.askdoctor.stat.AskDoctorEvents;
import cn.sylatec.aspirin.banner.BannerSetup;
import cn.sylatec.aspirin.jump.NativeJumpManager;

import com.tmall.ultraviewpager.UltraViewPager;

public class DoctorsSummaryAdapter extends me.drakeet.multitype.ItemViewBinder {

  @Override
  protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
    return createHolder(inflater, parent);
  }

  @Override
  protected void onBindViewHolder(RecyclerView.ViewHolder holder, Object item) {
    // The cast assumes only SectionDoctorsSummary items reach this binder; anything else throws
    // ClassCastException.
    bindSummary((DoctorsSummaryHolder) holder, (SectionDoctorsSummary) item);
  }

  static class DoctorsSummaryHolder extends RecyclerView.ViewHolder {

    final UltraViewPager bannerPager;

    DoctorsSummaryHolder(View itemView) {
      super(itemView);
      bannerPager = itemView.findViewById(R.id.index_banner);
    }
  }

  protected DoctorsSummaryHolder createHolder(LayoutInflater inflater, ViewGroup parent) {
    View view = inflater.inflate(R.layout.view_section_doctors_summary, parent, false);
    return new DoctorsSummaryHolder(view);
  }

  protected void bindSummary(DoctorsSummaryHolder holder, SectionDoctorsSummary summary) {
    final Context context = holder.itemView.getContext();
    //设置banner
    BannerSetup.setupBanner(context, summary.banners, (bannerBean, position) -> {
      NativeJumpManager.openBanner(context, bannerBean);
      AskDoctorEvents.onEvent(context, "doctor_list_banner_click",
          "name", bannerBean.name, "section_id", String.valueOf(summary.sectionId));

      // Banners of type 1 log one extra event carrying the banner's href_url, on top of the click
      // event above.
      if (bannerBean.type == 1) {
        AskDoctorEvents.onEvent(context, "event_new_volunteer_banner", "url", bannerBean.href_url);
      }
    }, holder.bannerPager);
  }
}
