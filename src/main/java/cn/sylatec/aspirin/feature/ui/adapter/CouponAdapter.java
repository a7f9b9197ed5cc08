/*
 * Multitype binder that shows each CouponListBizBean in a CouponCardView built in code, and passes
 * the tapped coupon to a CouponListCallback.
 */
package cn.sylatec.aspirin.feature.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.sylatec.aspirin.bean.common.CouponListBizBean;
import cn.sylatec.aspirin.feature.ui.callback.CouponListCallback;
import cn.sylatec.aspirin.widget.CouponCardView;

import me.drakeet.multitype.ItemViewBinder;

public class CouponAdapter extends ItemViewBinder {

  private CouponListCallback listener;

  @Override protected void onBindViewHolder(RecyclerView.ViewHolder holder, Object data) {
    bindCoupon((CouponViewHolder) holder, (CouponListBizBean) data);
  }

  @Override protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
    return createCouponHolder(inflater, parent);
  }

  public CouponAdapter(CouponListCallback listener) {
    this.listener = listener;
  }

  static class CouponViewHolder extends RecyclerView.ViewHolder {

    CouponCardView couponView;

    CouponViewHolder(View itemView) {
      super(itemView);
      // The cast holds because createCouponHolder makes the card itself the item view, with no
      // layout inflated.
      couponView = (CouponCardView) itemView;
    }
  }

  protected CouponViewHolder createCouponHolder(LayoutInflater inflater, ViewGroup parent) {
    CouponCardView couponView = new CouponCardView(parent.getContext());
    return new CouponViewHolder(couponView);
  }

  protected void bindCoupon(CouponViewHolder holder, final CouponListBizBean coupon) {
    holder.couponView.setCoupon(coupon);
    // Each bind replaces the click listener, so a recycled card hands back the coupon it currently
    // shows through onCouponListLoaded. A null callback turns taps into no-ops.
    holder.itemView.setOnClickListener(v -> {
      if (listener != null) {
        listener.onCouponListLoaded(coupon);
      }
    });
  }
}
