/*
 * Binds each CouponListBizBean to a CouponDoctorCardView built in code, and forwards the tapped
 * coupon to a CouponListCallback. It differs from CouponAdapter only in the card view type.
 */
package cn.sylatec.aspirin.feature.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.sylatec.aspirin.bean.common.CouponListBizBean;
import cn.sylatec.aspirin.feature.ui.callback.CouponListCallback;
import cn.sylatec.aspirin.widget.CouponDoctorCardView;

import me.drakeet.multitype.ItemViewBinder;

public class CouponListAdapter extends ItemViewBinder {

  private CouponListCallback listener;

  @Override protected void onBindViewHolder(RecyclerView.ViewHolder holder, Object data) {
    bindCoupon((CouponListViewHolder) holder, (CouponListBizBean) data);
  }

  @Override protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
    return createCouponHolder(inflater, parent);
  }

  public CouponListAdapter(CouponListCallback listener) {
    this.listener = listener;
  }

  static class CouponListViewHolder extends RecyclerView.ViewHolder {

    CouponDoctorCardView couponView;

    CouponListViewHolder(View itemView) {
      super(itemView);
      // The whole item view is the card supplied by createCouponHolder, so the cast holds as long
      // as that method supplies a CouponDoctorCardView.
      couponView = (CouponDoctorCardView) itemView;
    }
  }

  protected CouponListViewHolder createCouponHolder(LayoutInflater inflater, ViewGroup parent) {
    CouponDoctorCardView couponView = new CouponDoctorCardView(parent.getContext());
    return new CouponListViewHolder(couponView);
  }

  protected void bindCoupon(CouponListViewHolder holder, final CouponListBizBean coupon) {
    holder.couponView.setCoupon(coupon);
    // The listener is replaced on every bind, so a recycled card reports the coupon it shows now
    // rather than an earlier one. Taps do nothing when the callback is null.
    holder.itemView.setOnClickListener(v -> {
      if (listener != null) {
        listener.onCouponListLoaded(coupon);
      }
    });
  }

}
