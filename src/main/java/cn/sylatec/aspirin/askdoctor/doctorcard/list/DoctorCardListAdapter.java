/*
 * Binds one purchased doctor card to a list row. It inflates the card item layout, fills the
 * DoctorCardLayout from the bean, opens the doctor's detail route on tap, and sets a top margin
 * that depends on the row's position. onCreateViewHolder and onBindViewHolder only delegate to the
 * typed createViewHolder and bindItem, which subclasses can override.
 */
package cn.sylatec.aspirin.askdoctor.doctorcard.list;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.launcher.ARouter;

import cn.sylatec.aspirin.askdoctor.R;
import cn.sylatec.aspirin.askdoctor.stat.AskDoctorEvents;
import cn.sylatec.aspirin.bean.DoctorCardDetailForUserBean;
import cn.sylatec.aspirin.feature.ui.widget.DoctorCardLayout;
import cn.sylatec.aspirin.util.DensityUtils;

public class DoctorCardListAdapter extends me.drakeet.multitype.ItemViewBinder {

    /**
     * These casts hold because createViewHolder creates DoctorCardViewHolder and the fragment registers this
     * binder for DoctorCardDetailForUserBean; any other pairing throws ClassCastException.
     */
    @Override protected void onBindViewHolder(RecyclerView.ViewHolder holder, Object data) {
        bindItem((DoctorCardViewHolder) holder, (DoctorCardDetailForUserBean) data);
    }

    @Override protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }

    protected DoctorCardViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // Inflated with attachToRoot false because RecyclerView adds the row itself.
        View view = inflater.inflate(R.layout.doctor_card_coupon_item_layout_for_my_list,
            parent, false);
        return new DoctorCardViewHolder(view);
    }

    protected void bindItem(DoctorCardViewHolder holder, final DoctorCardDetailForUserBean data) {

        // 显示基础数据
        holder.cardLayout.bindUserCardStatus(data);

        // 点击事件
        holder.itemView.setOnClickListener(v -> {
            // The route is given the card's doctor_user_id, so the bean's vip_card_base_out must
            // be non-null or the tap throws NullPointerException.
            ARouter.getInstance()
                .build("/doctor/detail")
                .withInt("doctor_id", data.vip_card_base_out.doctor_user_id)
                .navigation();

            AskDoctorEvents.onEvent(v.getContext(), "event_vipcard_my_list_item_click");
        });

        // 特殊处理一下 margin 的问题
        ViewGroup.LayoutParams params = holder.cardLayout.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) params;

            // Both branches assign the margin, so a holder recycled from the first row to a later
            // one never keeps the larger value. The first row gets 10dp and every other row gets
            // 5dp.
            if (getPosition(holder) == 0) {
                margin.topMargin = DensityUtils.dp2px(holder.itemView.getContext(), 10);
            } else {
                margin.topMargin = DensityUtils.dp2px(holder.itemView.getContext(), 5);
            }
        }
    }

    static class DoctorCardViewHolder extends RecyclerView.ViewHolder {

        DoctorCardLayout cardLayout;

        DoctorCardViewHolder(View view) {
            super(view);
            // Looked up once per holder and reused on every bind.
            cardLayout = view.findViewById(R.id.doctorCardLayout);
        }
    }
}
