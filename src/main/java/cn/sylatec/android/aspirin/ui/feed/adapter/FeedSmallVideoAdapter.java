/*
 * Binds FeedSmallVideoBean items to a FeedSmallVideoView that is created in code and styled by
 * ViewHelper; a tap opens the short-video route with the item id. With no listener, a tap records
 * the feed click event and long presses are not consumed. With one, a long press reports type 4,
 * the id and the adapter position, and returns true.
 */
package cn.sylatec.android.aspirin.ui.feed.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.sylatec.android.aspirin.ui.widget.FeedSmallVideoView;
import cn.sylatec.aspirin.analytics.EventNameHolder;
import cn.sylatec.aspirin.bean.feed.FeedSmallVideoBean;
import cn.sylatec.aspirin.util.ViewHelper;

import com.alibaba.android.arouter.launcher.ARouter;

import me.drakeet.multitype.ItemViewBinder;

public class FeedSmallVideoAdapter extends ItemViewBinder {

  /**
   * Set only by the one-argument constructor; null otherwise.
   */
  private ItemActionListener listener;

  @Override
  protected void onBindViewHolder(RecyclerView.ViewHolder holder, Object object) {
    bindHolder((FeedSmallVideoHolder) holder, (FeedSmallVideoBean) object);
  }

  @Override
  protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
    return createHolder(inflater, parent);
  }

  public FeedSmallVideoAdapter() {
  }

  public FeedSmallVideoAdapter(ItemActionListener listener) {
    this.listener = listener;
  }

  protected FeedSmallVideoHolder createHolder(LayoutInflater inflater, ViewGroup parent) {
    FeedSmallVideoView videoView = new FeedSmallVideoView(parent.getContext());
    // The style is applied once when the holder is created, not on each bind.
    ViewHelper.applyStyle(videoView);
    return new FeedSmallVideoHolder(videoView);
  }

  protected void bindHolder(FeedSmallVideoHolder holder, final FeedSmallVideoBean smallVideoBean) {
    holder.videoView.bind(smallVideoBean);
    // Replaced on every bind, so recycled views navigate to the current video.
    holder.itemView.setOnClickListener(view -> {
      ARouter.getInstance()
          .build("/article/video")
          .withInt("id", smallVideoBean.id)
          .navigation();
      if (listener == null) {
        EventNameHolder.setFeedClickEvent();
      }
    });
    holder.itemView.setOnLongClickListener(view -> {
      boolean hasListener = listener != null;
      if (hasListener) {
        listener.onItemAction(4, smallVideoBean.id, holder
            .getAdapterPosition());
      }
      // Returning false when there is no listener leaves the press to default handling.
      return hasListener;
    });
  }

  static class FeedSmallVideoHolder extends RecyclerView.ViewHolder {

    private final FeedSmallVideoView videoView;

    FeedSmallVideoHolder(View view) {
      super(view);
      videoView = (FeedSmallVideoView) view;
    }
  }
}
