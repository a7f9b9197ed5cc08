/*
 * Binds a BannerData item to a row that holds one UltraViewPager, which the holder looks up once.
 * Each bind hides the pager when the banner list is null or empty. Otherwise it shows the pager
 * and hands the list, a click handler and the pager to BannerSetup. A click opens the banner
 * through NativeJumpManager and records a bottom-banner click event.
 */
package cn.sylatec.aspirin.lecture.detail;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.sylatec.aspirin.banner.BannerSetup;
import cn.sylatec.aspirin.feature.common.glide.ClickThrottle;
import cn.sylatec.aspirin.jump.NativeJumpManager;
import cn.sylatec.aspirin.lecture.R;
import cn.sylatec.aspirin.lecture.model.LectureModel;
import cn.sylatec.aspirin.util.Logger;

import com.tmall.ultraviewpager.UltraViewPager;

/**
 * 课程详情底部的banner
 */

public class BannerAdapter extends me.drakeet.multitype.ItemViewBinder<BannerData, BannerAdapter.BannerViewHolder> {


    static class BannerViewHolder extends RecyclerView.ViewHolder {
        private final UltraViewPager bannerPager;

        BannerViewHolder(View itemView) {
            super(itemView);
            bannerPager = (UltraViewPager) itemView.findViewById(R.id.ultraViewPager);
        }

    }

    /**
     * 绑定Banner
     */
    @Override
    protected void onBindViewHolder(BannerViewHolder holder, BannerData item) {
        Context context = holder.itemView.getContext();
        if (item.banners == null || item.banners.isEmpty()) {
            Logger.logTestMessage("没有运营位，不显示Banner");
            holder.bannerPager.setVisibility(View.GONE);
            return;
        }
        // Holders are recycled, so a pager hidden by an earlier empty bind has to be made visible
        // again here.
        holder.bannerPager.setVisibility(View.VISIBLE);
        BannerSetup.setupBanner(context, item.banners, (banner, position) -> {
            // A throttled click or a null banner is dropped, so nothing opens and no event is
            // recorded.
            if (!ClickThrottle.isClickThrottled() && banner != null) {
                NativeJumpManager.openBanner(context, banner);
                LectureModel.onEvent(context, "event_lesson_bottom_banner_click");
            }
        }, holder.bannerPager);
    }

    @Override
    protected BannerViewHolder onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup parent) {
        View itemView = layoutInflater.inflate(R.layout.lecture_adapter_detail_banner, parent, false);
        return new BannerViewHolder(itemView);
    }
}
