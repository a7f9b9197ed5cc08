/*
 * Binds DoctorFullBean items to DoctorItemView rows built in code. A tap on a row reports its
 * position and doctor to an optional listener.
 */
package cn.sylatec.aspirin.doctor.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.sylatec.aspirin.bean.docnetbean.DoctorFullBean;
import cn.sylatec.aspirin.widget.DoctorItemView;

import me.drakeet.multitype.ItemViewBinder;

public class DoctorListAdapter extends ItemViewBinder {
    /**
     * May be null, in which case row taps are ignored.
     */
    private OnDoctorClickListener listener;

    public interface OnDoctorClickListener {
        void onDoctorClick(int position, DoctorFullBean doctor);
    }

    public DoctorListAdapter(OnDoctorClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return createHolder(inflater, parent);
    }

    protected DoctorViewHolder createHolder(LayoutInflater inflater, ViewGroup parent) {
        DoctorItemView itemView = new DoctorItemView(parent.getContext());
        return new DoctorViewHolder(itemView);
    }

    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder holder, Object data) {
        bindDoctor((DoctorViewHolder) holder, (DoctorFullBean) data);
    }

    protected void bindDoctor(DoctorViewHolder holder, DoctorFullBean doctor) {
        holder.card.setDoctor(doctor);

        // The click listener is set again on every bind, so a recycled row reports the doctor it
        // currently shows.
        holder.itemView.setOnClickListener(v -> {
            // The position is read when the tap happens and can be RecyclerView.NO_POSITION (-1)
            // while the row is being removed.
            if (listener != null) listener.onDoctorClick(holder.getAdapterPosition(), doctor);
        });
    }

    static class DoctorViewHolder extends RecyclerView.ViewHolder {
        private final DoctorItemView card;

        DoctorViewHolder(View itemView) {
            super(itemView);

            // The cast holds because createHolder always passes a DoctorItemView.
            card = (DoctorItemView) itemView;
        }
    }
}
