/*
 * Binds FeedHospitalBean items to a FeedSimpleView created in code; a tap opens the hospital
 * detail route with the hospital id. The optional ItemActionListener switches modes. Without it,
 * taps record the feed click event and long presses fall through. With it, a long press reports
 * type 7 with the id and adapter position and is consumed.
 */
package cn.sylatec.android.aspirin.ui.feed.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.sylatec.android.aspirin.ui.widget.FeedSimpleView;
import cn.sylatec.aspirin.analytics.EventNameHolder;
import cn.sylatec.aspirin.bean.feed.FeedHospitalBean;

import com.alibaba.android.arouter.launcher.ARouter;

import me.drakeet.multitype.ItemViewBinder;

public class FeedHospitalAdapter extends ItemViewBinder {

  private ItemActionListener listener;

  @Override
  protected void onBindViewHolder(RecyclerView.ViewHolder holder, Object object) {
    // The casts rely on this binder being registered for FeedHospitalBean and on its holders
    // coming from createHolder.
    bindHolder((FeedHospitalHolder) holder, (FeedHospitalBean) object);
  }

  @Override
  protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
    return createHolder(inflater, parent);
  }

  public FeedHospitalAdapter() {
  }

  public FeedHospitalAdapter(ItemActionListener listener) {
    this.listener = listener;
  }

  protected FeedHospitalHolder createHolder(LayoutInflater inflater, ViewGroup parent) {
    FeedSimpleView hospitalView = new FeedSimpleView(parent.getContext());
    return new FeedHospitalHolder(hospitalView);
  }

  protected void bindHolder(FeedHospitalHolder holder, final FeedHospitalBean hospital) {
    holder.hospitalView.bindHospital(hospital);
    // Listeners are reassigned on each bind because the holder is recycled across hospitals.
    holder.itemView.setOnClickListener(view -> {
      ARouter.getInstance()
          .build("/clovedoctor/hospital/detail")
          .withInt("id", hospital.id)
          .navigation();
      if (listener == null) {
        EventNameHolder.setFeedClickEvent();
      }
    });
    holder.itemView.setOnLongClickListener(view -> {
      boolean hasListener = listener != null;
      if (hasListener) {
        listener.onItemAction(7, hospital.id, holder
            .getAdapterPosition());
      }
      return hasListener;
    });
  }

  static class FeedHospitalHolder extends RecyclerView.ViewHolder {

    private final FeedSimpleView hospitalView;

    FeedHospitalHolder(View view) {
      super(view);
      hospitalView = (FeedSimpleView) view;
    }
  }
}
