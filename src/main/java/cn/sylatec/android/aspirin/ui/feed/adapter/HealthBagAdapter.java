/*
 * Binds HealthBagBean items to a FeedDefaultView created in code; a tap opens the health bag
 * detail route with the bag id. The optional listener chooses the mode. Without it, taps record
 * the feed click event and long presses fall through. With it, long presses report type 3 with the
 * id and adapter position and are consumed.
 */
package cn.sylatec.android.aspirin.ui.feed.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.sylatec.android.aspirin.ui.widget.FeedDefaultView;
import cn.sylatec.aspirin.analytics.EventNameHolder;
import cn.sylatec.aspirin.bean.asknetbean.HealthBagBean;

import com.alibaba.android.arouter.launcher.ARouter;

import me.drakeet.multitype.ItemViewBinder;

public class HealthBagAdapter extends ItemViewBinder {
  private ItemActionListener listener;

  @Override
  protected void onBindViewHolder(RecyclerView.ViewHolder holder, Object object) {
    // The casts assume this binder is registered for HealthBagBean and that holders come from
    // createHolder.
    bindHolder((HealthBagHolder) holder, (HealthBagBean) object);
  }

  @Override
  protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
    return createHolder(inflater, parent);
  }

  public HealthBagAdapter() {
  }

  public HealthBagAdapter(ItemActionListener listener) {
    this.listener = listener;
  }

  protected HealthBagHolder createHolder(LayoutInflater inflater, ViewGroup parent) {
    FeedDefaultView healthBag = new FeedDefaultView(parent.getContext());
    return new HealthBagHolder(healthBag);
  }

  protected void bindHolder(HealthBagHolder holder, final HealthBagBean healthBag) {
    // The same FeedDefaultView class also renders questions; bindHealthBag fills it with this
    // item's content.
    holder.bagView.bindHealthBag(healthBag);
    holder.itemView.setOnClickListener(view -> {
      ARouter.getInstance()
          .build("/askdoctor/health/bag/detail")
          .withInt("id", healthBag.id)
          .navigation();
      if (listener == null) {
        EventNameHolder.setFeedClickEvent();
      }
    });
    holder.itemView.setOnLongClickListener(view -> {
      boolean hasListener = listener != null;
      if (hasListener) {
        listener.onItemAction(3, healthBag.id, holder
            .getAdapterPosition());
      }
      // True only with a listener, which consumes the long press so no click follows it.
      return hasListener;
    });
  }

  static class HealthBagHolder extends RecyclerView.ViewHolder {

    private final FeedDefaultView bagView;

    HealthBagHolder(View view) {
      super(view);
      bagView = (FeedDefaultView) view;
    }
  }
}
