/*
 * Supplies multitype list rows for BannerBean items, each a FeedActionSmallView built in code.
 * Tapping a row opens the banner through NativeJumpManager, stores its name as the special-area
 * click event and logs an analytics event with that name.
 */
package cn.sylatec.android.aspirin.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.sylatec.android.aspirin.stat.StatEvents;
import cn.sylatec.android.aspirin.ui.widget.FeedActionSmallView;
import cn.sylatec.aspirin.analytics.EventNameHolder;
import cn.sylatec.aspirin.bean.common.BannerBean;
import cn.sylatec.aspirin.jump.NativeJumpManager;

/**
 * Delegate for displaying banners
 */

public class BannerDelegate extends me.drakeet.multitype.ItemViewBinder {

    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        // The casts assume registration for BannerBean items and holders from createHolder only;
        // anything else throws ClassCastException.
        bindBanner((BannerHolder) holder, (BannerBean) item);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater,
            ViewGroup parent) {
        return createHolder(inflater, parent);
    }

    protected BannerHolder createHolder(LayoutInflater inflater,
            ViewGroup parent) {
        // The inflater is ignored. BannerHolder casts itemView, so the view type here and in the
        // holder must match.
        FeedActionSmallView view = new FeedActionSmallView(parent.getContext());
        return new BannerHolder(view);
    }

    protected void bindBanner(BannerHolder holder, BannerBean banner) {
        Context context = holder.itemView.getContext();
        holder.bannerView.bind(banner);
        holder.itemView.setOnClickListener(v -> {
            NativeJumpManager.openBanner(context, banner);

            EventNameHolder.setSpecialAreaClickEvent(banner.name);

            // The banner name is passed as a bare argument after the event id, not as a key and
            // value pair.
            StatEvents.onEvent(context, "event_home_special_area_click", banner.name);

        });
    }

    static class BannerHolder extends RecyclerView.ViewHolder {

        private final FeedActionSmallView bannerView;

        BannerHolder(View itemView) {
            super(itemView);
            bannerView = (FeedActionSmallView) itemView;
        }
    }
}
