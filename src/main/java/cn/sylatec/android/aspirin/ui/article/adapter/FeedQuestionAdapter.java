/*
 * Shows a FeedQuestionBean as a QuestionItemView built in code; a tap logs a click event and opens
 * the question detail route. ViewHelper.apply runs on the view once at creation, and each bind
 * replaces the row's content and its click listener.
 */
package cn.sylatec.android.aspirin.ui.article.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.launcher.ARouter;

import cn.sylatec.android.aspirin.stat.StatEvents;
import cn.sylatec.aspirin.bean.feed.FeedQuestionBean;
import cn.sylatec.aspirin.util.ViewHelper;
import cn.sylatec.aspirin.widget.QuestionItemView;

import me.drakeet.multitype.ItemViewBinder;

public class FeedQuestionAdapter extends ItemViewBinder {

    @Override
    protected QuestionViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder vh, @NonNull Object item) {
        bindQuestion((QuestionViewHolder) vh, (FeedQuestionBean) item);
    }

    protected QuestionViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        QuestionItemView view = new QuestionItemView(parent.getContext());
        ViewHelper.apply(view);
        return new QuestionViewHolder(view);
    }

    protected void bindQuestion(QuestionViewHolder holder, FeedQuestionBean bean) {
        holder.view.bindFeedQuestion(bean);
        // Replacing the listener on each bind keeps a recycled row from opening the question it
        // showed before.
        holder.itemView.setOnClickListener(v -> {
            StatEvents.onEvent(holder.itemView.getContext(), "event_special_area_item_click", "公开问题");
            // The question id is sent as a String extra, so an id of 17 goes out as "17" under
            // key_question_id.
            ARouter.getInstance()
                    .build("/askdoctor/question/detail")
                    .withString("key_question_id", String.valueOf(bean.id))
                    .navigation();
        });
    }

    static class QuestionViewHolder extends RecyclerView.ViewHolder {

        private final QuestionItemView view;

        QuestionViewHolder(View itemView) {
            super(itemView);
            // The holder always wraps a QuestionItemView because createViewHolder builds the view
            // itself.
            view = (QuestionItemView) itemView;
        }
    }
}
