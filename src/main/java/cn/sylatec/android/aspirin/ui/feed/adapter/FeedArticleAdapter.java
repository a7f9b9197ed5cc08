/*
 * Binds FeedArticleBean items in a MultiType list to an inflated FeedArticleView. An optional
 * ItemActionListener switches between feed behavior and listener-driven behavior. A tap always
 * opens the article detail route. Without a listener the tap also records the feed click event and
 * logs a stat event; with a listener, a long press reports the article and is consumed.
 */
package cn.sylatec.android.aspirin.ui.feed.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.stat.StatEvents;
import cn.sylatec.aspirin.analytics.EventNameHolder;
import cn.sylatec.aspirin.bean.feed.FeedArticleBean;
import cn.sylatec.aspirin.widget.FeedArticleView;

import com.alibaba.android.arouter.launcher.ARouter;

import me.drakeet.multitype.ItemViewBinder;

public class FeedArticleAdapter extends ItemViewBinder {

  /**
   * Null with the no-argument constructor, which selects the feed behavior.
   */
  private ItemActionListener listener;

  @Override
  protected void onBindViewHolder(RecyclerView.ViewHolder holder, Object object) {
    bindHolder((FeedArticleHolder) holder, (FeedArticleBean) object);
  }

  @Override
  protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
    return createHolder(inflater, parent);
  }

  public FeedArticleAdapter() {
  }

  public FeedArticleAdapter(ItemActionListener listener) {
    this.listener = listener;
  }

  protected FeedArticleHolder createHolder(LayoutInflater inflater, ViewGroup parent) {
    View view = inflater.inflate(R.layout.app_adapter_feed_article, parent, false);
    return new FeedArticleHolder(view);
  }

  protected void bindHolder(FeedArticleHolder holder, final FeedArticleBean article) {
    // The second argument is passed as true; what it changes is decided inside FeedArticleView.
    holder.articleView.bindFeedArticle(article, true);
    holder.itemView.setOnClickListener(view -> {
      ARouter.getInstance()
          .build("/article/detail")
          .withInt("articleId", article.id)
          .navigation();

      if (listener == null) {
        EventNameHolder.setFeedClickEvent();
        // The feed click event and the stat event are recorded only when there is no listener, so
        // listener-driven lists do not count as feed clicks.
        StatEvents.onEvent(holder.itemView.getContext(),"event_homepage_department_list_click","name",
                "科普文章");
      }
    });
    holder.itemView.setOnLongClickListener(view -> {
      boolean hasListener = listener != null;
      if (hasListener) {
        // Reports type 1, the article id and the position at the time of the press.
        listener.onItemAction(1, article.id, holder
            .getAdapterPosition());
      }
      return hasListener;
    });
  }

  static class FeedArticleHolder extends RecyclerView.ViewHolder {

    private final FeedArticleView articleView;

    FeedArticleHolder(View view) {
      super(view);
      // The cast requires the root view of the inflated layout to be a FeedArticleView.
      articleView = (FeedArticleView) view;
    }
  }
}
