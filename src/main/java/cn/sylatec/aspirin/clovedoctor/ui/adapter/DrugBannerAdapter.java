/*
 * Binds DrugBannerBean items as banner cards with an icon, name and description in a MultiType
 * list. Binding loads the icon through GlideUtil and sets a click listener. The listener opens the
 * drug list route with the bean's name as the title and its tags, then logs a hot-drugs click
 * event named by the bean.
 */
package cn.sylatec.aspirin.clovedoctor.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;

import cn.sylatec.aspirin.clovedoctor.R;
import cn.sylatec.aspirin.clovedoctor.stat.CloveDoctorSettings;
import cn.sylatec.aspirin.clovedoctor.ui.activity.drug.DrugBannerBean;
import cn.sylatec.aspirin.feature.common.glide.GlideUtil;
import me.drakeet.multitype.ItemViewBinder;

public class DrugBannerAdapter extends ItemViewBinder {

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return inflateHolder(inflater, parent);
    }

    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        // Items for this binder must be DrugBannerBean; other types throw ClassCastException.
        bindBanner((BannerViewHolder) holder, (DrugBannerBean) item);
    }

    protected BannerViewHolder inflateHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.clove_adapter_find_drug_banner_item, parent, false);
        return new BannerViewHolder(view);
    }

    protected void bindBanner(BannerViewHolder holder, DrugBannerBean item) {
        Context context = holder.itemView.getContext();
        holder.bannerName.setText(item.name);
        holder.bannerDesc.setText(item.desc);
        // The icon comes from the bean's iconRes and is loaded into the holder's ImageView on
        // every bind.
        GlideUtil.with(context).load(item.iconRes).into(holder.bannerIcon);
        // The lambda captures this bean, so rebinding a reused holder makes the click follow the
        // current item.
        holder.itemView.setOnClickListener(v -> {
            ARouter.getInstance().build("/clovedoctor/drug/list")
                    .withString("title", item.name)
                    .withString("tags", item.tags)
                    .navigation();
            CloveDoctorSettings.onEvent(context,
                    "event_finddrugs_hotdrugs_click",
                    item.name);
        });
    }

    static class BannerViewHolder extends RecyclerView.ViewHolder {

        private final ImageView bannerIcon;

        private final TextView bannerName;

        private final TextView bannerDesc;

        BannerViewHolder(View itemView) {
            super(itemView);
            bannerIcon = itemView.findViewById(R.id.icon);
            bannerName = itemView.findViewById(R.id.name);
            bannerDesc = itemView.findViewById(R.id.desc);
        }
    }
}
