/*
 * Binds FeedDiseaseBean items to a FeedSimpleView created in code. A tap goes to the disease
 * detail route with the disease id and its tag_name as the name. With no listener, a tap also
 * records the feed click event and long presses are not consumed. With a listener, a long press
 * reports type 6 with the id and position and is consumed.
 */
package cn.sylatec.android.aspirin.ui.feed.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.sylatec.android.aspirin.ui.widget.FeedSimpleView;
import cn.sylatec.aspirin.analytics.EventNameHolder;
import cn.sylatec.aspirin.bean.feed.FeedDiseaseBean;

import com.alibaba.android.arouter.launcher.ARouter;

import me.drakeet.multitype.ItemViewBinder;

public class FeedDiseaseAdapter extends ItemViewBinder {
  /**
   * Optional; whether it is set decides both the click event and the long-press result.
   */
  private ItemActionListener listener;

  @Override
  protected void onBindViewHolder(RecyclerView.ViewHolder holder, Object object) {
    bindHolder((FeedDiseaseHolder) holder, (FeedDiseaseBean) object);
  }

  @Override
  protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
    return createHolder(inflater, parent);
  }

  public FeedDiseaseAdapter() {
  }

  public FeedDiseaseAdapter(ItemActionListener listener) {
    this.listener = listener;
  }

  protected FeedDiseaseHolder createHolder(LayoutInflater inflater, ViewGroup parent) {
    FeedSimpleView diseaseView = new FeedSimpleView(parent.getContext());
    return new FeedDiseaseHolder(diseaseView);
  }

  protected void bindHolder(FeedDiseaseHolder holder, final FeedDiseaseBean disease) {
    holder.diseaseView.bindDisease(disease);
    holder.itemView.setOnClickListener(view -> {

      // Navigation happens in both modes; only the event recording depends on the listener.
      ARouter.getInstance()
          .build("/disease/detail")
          .withInt("dis_id", disease.id)
          .withString("diseaseName", disease.tag_name)
          .navigation();
      if (listener == null) {
        EventNameHolder.setFeedClickEvent();
      }
    });
    holder.itemView.setOnLongClickListener(view -> {
      boolean hasListener = listener != null;
      if (hasListener) {
        listener.onItemAction(6, disease.id, holder
            .getAdapterPosition());
      }
      // True consumes the press so no click follows; false, when there is no listener, lets the
      // view handle it normally.
      return hasListener;
    });
  }

  static class FeedDiseaseHolder extends RecyclerView.ViewHolder {

    private final FeedSimpleView diseaseView;

    FeedDiseaseHolder(View view) {
      super(view);
      // The same FeedSimpleView class serves the hospital binder; bindDisease fills it with this
      // item's content.
      diseaseView = (FeedSimpleView) view;
    }
  }
}
