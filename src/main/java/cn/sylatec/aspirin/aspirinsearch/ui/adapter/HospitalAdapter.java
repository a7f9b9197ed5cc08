/*
 * Binds each hospital result to a DrugHospitalItemView built in code. Tapping a row first opens
 * the hospital detail route with the hospital id, section id and section name. It then reports the
 * tap to the optional SearchItemClickListener with the hospital search type, the id as text, the
 * row's position and the bean's index.
 */
package cn.sylatec.aspirin.aspirinsearch.ui.adapter;

import com.alibaba.android.arouter.launcher.ARouter;

import me.drakeet.multitype.ItemViewBinder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.sylatec.aspirin.aspirinsearch.callback.SearchItemClickListener;
import cn.sylatec.aspirin.bean.search.HospitalListBean;
import cn.sylatec.aspirin.bean.search.SearchFullBean;
import cn.sylatec.aspirin.util.ViewHelper;
import cn.sylatec.aspirin.widget.DrugHospitalItemView;

/**
 * 搜索-医院
 */
public class HospitalAdapter extends ItemViewBinder<HospitalListBean, HospitalAdapter.HospitalViewHolder> {
    //点击监听
    private SearchItemClickListener listener;

    public HospitalAdapter(SearchItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    protected HospitalViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // The row view is created directly instead of inflated, which is what lets the view holder
        // cast itemView back to DrugHospitalItemView.
        DrugHospitalItemView hospitalItemView = new DrugHospitalItemView(parent.getContext());
        ViewHelper.applyStyle(hospitalItemView);
        return new HospitalViewHolder(hospitalItemView);
    }

    @Override
    protected void onBindViewHolder(@NonNull HospitalViewHolder holder, @NonNull
                        HospitalListBean hospital) {
        holder.hospitalView.setHospital(hospital);
        holder.itemView.setOnClickListener(v -> {
            // 打开医院详情
            ARouter.getInstance().build("/clovedoctor/hospital/detail").withInt("id", hospital.hospital_id)
                    .withInt("sectionId", hospital.section_id).withString("sectionName", hospital.section).navigation();
            if (listener != null) {
                // The position is read when the tap happens, not at bind time, so it follows later
                // moves; RecyclerView returns -1 if the row is no longer in the adapter. An id of
                // 42 is sent as "42".
                listener.onSearchItemClick(SearchFullBean.SearchType._TYPE_HOSPITAL,hospital.hospital_id+"",holder.getAdapterPosition(),hospital.index);
            }
        });
    }

    static class HospitalViewHolder extends RecyclerView.ViewHolder {
        private final DrugHospitalItemView hospitalView;

        HospitalViewHolder(View itemView) {
            super(itemView);
            hospitalView = (DrugHospitalItemView) itemView;
        }
    }

}
