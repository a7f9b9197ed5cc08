/*
 * Multitype binder that inflates doctor_card_coupon_item_layout for each
 * DoctorCardDetailForUserBean. The DoctorCardLayout inside the layout draws the user card, and the
 * tapped bean goes to a DoctorCardDetailCallback.
 */
package cn.sylatec.aspirin.feature.ui.adapter;

import cn.sylatec.aspirin.feature.R;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.sylatec.aspirin.bean.DoctorCardDetailForUserBean;
import cn.sylatec.aspirin.feature.ui.callback.DoctorCardDetailCallback;
import cn.sylatec.aspirin.feature.ui.widget.DoctorCardLayout;

import me.drakeet.multitype.ItemViewBinder;

public class DoctorCardCouponAdapter extends ItemViewBinder {

  private DoctorCardDetailCallback listener;

  @Override protected void onBindViewHolder(RecyclerView.ViewHolder holder, Object data) {
    bindDoctorCard((DoctorCardViewHolder) holder, (DoctorCardDetailForUserBean) data);
  }

  @Override protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
    return createDoctorCardHolder(inflater, parent);
  }

  public DoctorCardCouponAdapter(DoctorCardDetailCallback listener) {
    this.listener = listener;
  }

  static class DoctorCardViewHolder extends RecyclerView.ViewHolder {

    DoctorCardLayout cardView;

    DoctorCardViewHolder(View itemView) {
      super(itemView);
      // The card is looked up by id inside the inflated layout, so that layout must contain a
      // DoctorCardLayout with the id doctorCardLayout.
      cardView = (DoctorCardLayout) itemView.findViewById(R.id.doctorCardLayout);
    }
  }

  protected DoctorCardViewHolder createDoctorCardHolder(LayoutInflater inflater,
                                                        ViewGroup parent) {
    View view = inflater.inflate(R.layout.doctor_card_coupon_item_layout, parent, false);
    return new DoctorCardViewHolder(view);
  }

  protected void bindDoctorCard(DoctorCardViewHolder holder, final DoctorCardDetailForUserBean bean) {
    holder.cardView.bindUserCard(bean);
    // The listener sits on the whole row rather than only on the card. It is reset on each bind,
    // so a recycled row reports the bean it now shows; with a null callback, taps are ignored.
    holder.itemView.setOnClickListener(v -> {
      if (listener != null) {
        listener.onDoctorCardDetailLoaded(bean);
      }
    });
  }
}
