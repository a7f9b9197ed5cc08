package cn.sylatec.android.aspirin.ui.adapter.topic;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.stat.StatEvents;
import cn.sylatec.aspirin.analytics.EventNameHolder;
import cn.sylatec.aspirin.bean.feed.TargetBean;
import cn.sylatec.aspirin.feature.common.glide.ImageLoader;
import cn.sylatec.aspirin.jump.NativeJumpManager;
import cn.sylatec.aspirin.util.DensityUtils;

import java.util.Collections;
import java.util.List;

/**
 * Plain RecyclerView adapter behind the nested horizontal list. Each TargetBean is shown as a card
 * with a cover, title, subtitle and optional tag. A tap records the position and title, opens the
 * target's URL and logs a banner tap. setTargets replaces the whole list, and the caller must then
 * notify the adapter itself. Each item is sized when it is created so that two fit side by side
 * within the side paddings.
 */
public class TargetListAdapter extends RecyclerView.Adapter<TargetListAdapter.TargetItemViewHolder> {

    /**
     * Starts empty, so getItemCount is zero before setTargets is called; setTargets may also store
     * null, which getItemCount also turns into zero.
     */
    private List<TargetBean> targets = Collections.emptyList();

    @Override
    public TargetItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createTargetViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(TargetItemViewHolder holder, int position) {
        bindTarget(holder, position);
    }

    @Override
    public int getItemCount() {
        return targets == null ? 0 : targets.size();
    }

    /**
     * Keeps the caller's list itself, not a copy, and calls no notify method.
     */
    public void setTargets(List<TargetBean> targets) {
        this.targets = targets;
    }

    public TargetItemViewHolder createTargetViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        View targetItemView = LayoutInflater.from(context).inflate(R.layout.app_item_horizontal_special, parent, false);
        int screenWidth = DensityUtils.getScreenWidth(context);
        int padding = DensityUtils.dp2px(context, 11.0F);
        // Two items share the screen width left after the side paddings
        int totalWidth = screenWidth - padding * 2;
        // Worked example: with a screen width of 1080 and a padding of 33, totalWidth is 1080 − 66
        // = 1014 and each item is 507 wide; integer division drops an odd remainder. The layout
        // params exist because the view was inflated against parent.
        targetItemView.getLayoutParams().width = totalWidth / 2;
        return new TargetItemViewHolder(targetItemView);
    }

    public void bindTarget(TargetItemViewHolder holder, int position) {
        TargetBean targetBean = targets.get(position);
        Context context = holder.itemView.getContext();

        ImageLoader.loadRounded(context, targetBean.pic_url, 2, holder.cover);
        holder.title.setText(targetBean.title);
        holder.desc.setText(targetBean.subtitle);

        // A null or empty subscript hides the tag; visibility is set in both branches so a
        // recycled card never keeps an old tag.
        if (!TextUtils.isEmpty(targetBean.subscript)) {
            holder.hotTag.setVisibility(View.VISIBLE);
            holder.hotTag.setText(targetBean.subscript);
        } else {
            holder.hotTag.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(v -> {
            // The position recorded is the one captured when this card was bound.
            EventNameHolder.setSpecialTopicClickEvent(position, targetBean.title);
            NativeJumpManager.openUrl(context, targetBean.href_url);
            StatEvents.onEvent(context, StatEvents.eventDidTapSpecialBanner, "name", targetBean.title);
        });
    }

    public static class TargetItemViewHolder extends RecyclerView.ViewHolder {
        ImageView cover;
        TextView title;
        TextView desc;
        TextView hotTag;

        TargetItemViewHolder(View itemView) {
            super(itemView);
            cover = (ImageView) itemView.findViewById(R.id.cover);
            title = (TextView) itemView.findViewById(R.id.title);
            desc = (TextView) itemView.findViewById(R.id.desc);
            hotTag = (TextView) itemView.findViewById(R.id.hot_tag);
        }
    }
}
