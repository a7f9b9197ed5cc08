/*
 * Binds a list row that shows a section name with a selected state and reports taps to an
 * OnSectionClickListener. The listener is passed in the constructor, and each bind installs a
 * click handler tied to that row's bean. Selection is only read from the bean here, so the caller
 * has to update the beans and rebind to move the highlight.
 */
package cn.sylatec.aspirin.disease.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.sylatec.aspirin.bean.disease.DiseaseSectionBean;
import cn.sylatec.aspirin.disease.R;

import me.drakeet.multitype.ItemViewBinder;

public class DiseaseSectionAdapter extends ItemViewBinder {


    /**
     * The listener may be null. Taps are then ignored.
     */
    private OnSectionClickListener listener;

    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        bindSection((SectionViewHolder) holder, (DiseaseSectionBean) item);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return createSectionViewHolder(inflater, parent);
    }

    public DiseaseSectionAdapter(OnSectionClickListener listener) {
        this.listener = listener;
    }

    protected SectionViewHolder createSectionViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.adapter_multitype_disease_section, parent, false);
        return new SectionViewHolder(view);
    }

    protected void bindSection(SectionViewHolder holder, DiseaseSectionBean sectionBean) {
        holder.nameView.setText(sectionBean.name);
        // The selected flag comes only from the bean. A tap does not change it here.
        holder.nameView.setSelected(sectionBean.isSelected);
        // The handler is set again on every bind, so a recycled row reports its current bean
        // rather than an older one.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onSectionClick(sectionBean);
            }
        });
    }

    static class SectionViewHolder extends RecyclerView.ViewHolder {

        private final TextView nameView;

        SectionViewHolder(View itemView) {
            super(itemView);
            // The layout must contain a TextView with id "name".
            nameView = itemView.findViewById(R.id.name);
        }
    }

    public interface OnSectionClickListener {
        void onSectionClick(DiseaseSectionBean sectionBean);
    }
}
