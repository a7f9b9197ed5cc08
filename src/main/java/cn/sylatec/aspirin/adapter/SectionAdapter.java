/*
 * Binds SectionGroup items to SectionItemView rows. The style is chosen once per adapter by
 * sectionType, and taps on a row go to an optional callback.
 */
package cn.sylatec.aspirin.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.sylatec.aspirin.bean.common.SectionGroup;
import cn.sylatec.aspirin.callback.SectionGroupCallback;
import cn.sylatec.aspirin.widget.SectionItemView;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 科室列表的Adapter
 *
 */
public class SectionAdapter extends ItemViewBinder {

    /** 使用的科室样式 */
    private int sectionType;

    private SectionGroupCallback listener;

    public SectionAdapter(int sectionType, SectionGroupCallback listener) {
        this.sectionType = sectionType;
        this.listener = listener;
    }

    @NonNull
    @Override
    protected SectionViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createSectionHolder(inflater, parent);
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object object) {
        // Both casts rely on the holder coming from createSectionHolder and on the item being
        // registered as a SectionGroup.
        bindSection((SectionViewHolder) holder, (SectionGroup) object);
    }

    protected SectionViewHolder createSectionHolder(LayoutInflater inflater, ViewGroup parent) {
        SectionItemView sectionView = new SectionItemView(parent.getContext());
        return new SectionViewHolder(sectionView);
    }

    protected void bindSection(SectionViewHolder holder, SectionGroup dataItem) {
        // Types 1, 2 and 3 pick their own style. Any other value, such as 0, falls back to
        // bindDefaultStyle.
        switch (sectionType) {
            case 1:
                holder.sectionView.bindFirstStyle(dataItem);
                break;
            case 2:
                holder.sectionView.bindSecondStyle(dataItem);
                break;
            case 3:
                holder.sectionView.bindThirdStyle(dataItem);
                break;
            default:
                holder.sectionView.bindDefaultStyle(dataItem);
                break;
        }
        // Set again on each bind, so a recycled row passes its newest SectionGroup. Nothing
        // happens on a tap when no listener was given.
        holder.itemView.setOnClickListener(view -> {
            if (listener != null) {
                listener.onSectionGroup(dataItem);
            }
        });
    }

    static class SectionViewHolder extends RecyclerView.ViewHolder {

        private final SectionItemView sectionView;

        SectionViewHolder(View itemView) {
            super(itemView);
            // Safe to cast only because createSectionHolder always passes a SectionItemView.
            sectionView = (SectionItemView) itemView;
        }
    }

}
