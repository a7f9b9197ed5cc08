/*
 * Binds FeedQuestionBean items to a FeedDefaultView created in code. Unlike the other binders with
 * a listener, here the tap behavior itself changes with the listener. Without one, a tap opens the
 * question detail route with from_other true and records the feed click and stat events. With one,
 * it opens the same route with from_other false and records nothing. A long press reports type 5
 * only when a listener is set.
 */
package cn.sylatec.android.aspirin.ui.feed.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.sylatec.android.aspirin.stat.StatEvents;
import cn.sylatec.android.aspirin.ui.widget.FeedDefaultView;
import cn.sylatec.aspirin.analytics.EventNameHolder;
import cn.sylatec.aspirin.bean.feed.FeedQuestionBean;

import com.alibaba.android.arouter.launcher.ARouter;

import me.drakeet.multitype.ItemViewBinder;

public class FeedQuestionAdapter extends ItemViewBinder {
  /**
   * Null with the no-argument constructor, which selects the feed behavior.
   */
  private ItemActionListener listener;

  @Override
  protected void onBindViewHolder(RecyclerView.ViewHolder holder, Object object) {
    bindHolder((FeedQuestionHolder) holder, (FeedQuestionBean) object);
  }

  @Override
  protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
    return createHolder(inflater, parent);
  }

  public FeedQuestionAdapter() {
  }

  public FeedQuestionAdapter(ItemActionListener listener) {
    this.listener = listener;
  }

  protected FeedQuestionHolder createHolder(LayoutInflater inflater, ViewGroup parent) {
    FeedDefaultView faqView = new FeedDefaultView(parent.getContext());
    return new FeedQuestionHolder(faqView);
  }

  protected void bindHolder(FeedQuestionHolder holder, final FeedQuestionBean faq) {
    holder.questionView.bindQuestion(faq);
    holder.itemView.setOnLongClickListener(view -> {
      boolean hasListener = listener != null;
      if (hasListener) {
        listener.onItemAction(5, faq.id, holder
            .getAdapterPosition());
      }
      return hasListener;
    });
    holder.itemView.setOnClickListener(view -> {
      // The two branches differ in the route only by the from_other flag.
      if (listener == null) {
        ARouter.getInstance()
            .build("/askdoctor/question/detail")
            .withString("key_question_id", String.valueOf(faq.id))
            .withBoolean("from_other", true)
            .navigation();

        EventNameHolder.setFeedClickEvent();
        // Logged only in the no-listener branch, together with the feed click event.
        StatEvents.onEvent(holder.itemView.getContext(),"event_homepage_department_list_click","name",
                "公开问题");

      } else {
        // Listener-driven lists navigate without logging either event.
        ARouter.getInstance()
                .build("/askdoctor/question/detail")
                .withString("key_question_id", String.valueOf(faq.id))
                .withBoolean("from_other", false)
                .navigation();
      }
    });
  }

  static class FeedQuestionHolder extends RecyclerView.ViewHolder {

    private final FeedDefaultView questionView;

    FeedQuestionHolder(View view) {
      super(view);
      questionView = (FeedDefaultView) view;
    }
  }
}
