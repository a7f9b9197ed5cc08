/*
 * Binds doctor list entries to DoctorItemView rows for a MultiType list. Each row shows its doctor
 * and reports taps, with the row's position, to an optional callback.
 */
package cn.sylatec.aspirin.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.sylatec.aspirin.bean.docnetbean.DoctorListBean;
import cn.sylatec.aspirin.callback.DoctorListCallback;
import cn.sylatec.aspirin.widget.DoctorItemView;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 医生列表的Adapter
 *
 */
public class DoctorListAdapter extends ItemViewBinder {

    private DoctorListCallback listener;
    /**
     * Passed to every bindDoctor call to pick the card's layout. The one-argument constructor sets
     * it to false.
     */
    private boolean compact;

    public DoctorListAdapter(DoctorListCallback listener) {
        this(listener, false);
    }

    public DoctorListAdapter(DoctorListCallback listener, boolean compact) {
        this.listener = listener;
        this.compact = compact;
    }

    @NonNull
    @Override
    protected DoctorViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createDoctorHolder(inflater, parent);
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object object) {
        // The holder must come from this binder and the item must be a DoctorListBean, otherwise
        // the casts throw ClassCastException.
        bindDoctor((DoctorViewHolder) holder, (DoctorListBean) object);
    }

    protected DoctorViewHolder createDoctorHolder(LayoutInflater inflater, ViewGroup parent) {
        DoctorItemView view = new DoctorItemView(parent.getContext());
        return new DoctorViewHolder(view);
    }

    protected void bindDoctor(DoctorViewHolder holder, DoctorListBean dataItem) {
        holder.card.bindDoctor(dataItem.doctor, compact);
        // A fresh listener is set on each bind, so a recycled row reports its current item. The
        // position is read when the tap happens, not when the row is bound.
        holder.itemView.setOnClickListener(view -> {
            if (listener != null) {
                listener.onDoctorList(holder.getAdapterPosition(), dataItem);
            }
        });
    }

    static class DoctorViewHolder extends RecyclerView.ViewHolder {

        private final DoctorItemView card;

        DoctorViewHolder(View itemView) {
            super(itemView);
            // Safe to cast only because createDoctorHolder always passes a DoctorItemView.
            card = (DoctorItemView) itemView;
        }
    }
}
