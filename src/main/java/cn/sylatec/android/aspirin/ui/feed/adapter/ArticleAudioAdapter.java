/*
 * Binds an ArticleAudioWrapper feed item to a FeedArticleAudioView that is built in code rather
 * than inflated, as a MultiType ItemViewBinder. onCreateViewHolder and onBindViewHolder hand off
 * to createHolder and bindHolder, which subclasses can override. A tap opens the article detail
 * route with the wrapped bean's id. The optional listener decides whether a tap records the feed
 * click event and whether a long press is consumed and reported.
 */
package cn.sylatec.android.aspirin.ui.feed.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.sylatec.android.aspirin.ui.widget.FeedArticleAudioView;
import cn.sylatec.aspirin.analytics.EventNameHolder;
import cn.sylatec.aspirin.bean.feed.ArticleAudioWrapper;
import cn.sylatec.aspirin.util.ViewHelper;

import com.alibaba.android.arouter.launcher.ARouter;

import me.drakeet.multitype.ItemViewBinder;

public class ArticleAudioAdapter extends ItemViewBinder {
  /**
   * Null when built with the no-argument constructor; then taps record the feed click event and
   * long presses are not consumed.
   */
  private ItemActionListener listener;

  public ArticleAudioAdapter() {
  }

  public ArticleAudioAdapter(ItemActionListener listener) {
    this.listener = listener;
  }

  @Override
  protected void onBindViewHolder(RecyclerView.ViewHolder holder, Object object) {
    // The casts assume this binder is registered only for ArticleAudioWrapper items and that
    // holders come from createHolder.
    bindHolder((ArticleAudioHolder) holder, (ArticleAudioWrapper) object);
  }

  @Override
  protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
    return createHolder(inflater, parent);
  }

  protected ArticleAudioHolder createHolder(LayoutInflater inflater, ViewGroup parent) {
    FeedArticleAudioView audioView = new FeedArticleAudioView(parent.getContext());
    ViewHelper.applyStyle(audioView);
    return new ArticleAudioHolder(audioView);
  }

  protected void bindHolder(ArticleAudioHolder holder, final ArticleAudioWrapper audioWrapper) {
    holder.audioView.bind(audioWrapper.bean);
    // Listeners are replaced on every bind, so a recycled view always navigates with the current
    // item's id.
    holder.itemView.setOnClickListener(view -> {
      ARouter.getInstance()
          .build("/article/detail")
          .withInt("articleId", audioWrapper.bean.id)
          .navigation();
      if (listener == null) {
        EventNameHolder.setFeedClickEvent();
      }
    });
    holder.itemView.setOnLongClickListener(view -> {
      if (listener != null) {
        // Passes 1 as the type and reads the position at press time, which is
        // RecyclerView.NO_POSITION if the item has been removed.
        listener.onItemAction(1, audioWrapper.bean.id, holder
            .getAdapterPosition());
        return true;
      }
      // Returning false leaves the press to default handling, so nothing is reported without a
      // listener.
      return false;
    });
  }

  static class ArticleAudioHolder extends RecyclerView.ViewHolder {

    private final FeedArticleAudioView audioView;

    ArticleAudioHolder(View view) {
      super(view);
      audioView = (FeedArticleAudioView) view;
    }
  }
}
