/*
 * Binds a question row in a multi-type list. The row is a QuestionItemView built in code rather
 * than inflated. Tapping it opens the question detail page and logs a click event. Each bind gives
 * the view its question and installs a handler that uses that question's id.
 */
package cn.sylatec.aspirin.disease.ui.adapter;

import com.alibaba.android.arouter.launcher.ARouter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.sylatec.aspirin.bean.questionnetbean.QuestionDetailList;
import cn.sylatec.aspirin.disease.track.DiseaseEventTracker;
import cn.sylatec.aspirin.util.ViewHelper;
import cn.sylatec.aspirin.widget.QuestionItemView;

import me.drakeet.multitype.ItemViewBinder;

public class QuestionAdapter extends ItemViewBinder {

    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder viewHolder, Object item) {
        // The item must be a QuestionDetailList, or this cast throws.
        bindQuestion((QuestionViewHolder) viewHolder, (QuestionDetailList) item);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        return createQuestionViewHolder(layoutInflater, viewGroup);
    }

    protected QuestionViewHolder createQuestionViewHolder(LayoutInflater layoutInflater, ViewGroup parent) {
        // The view is built with the parent's context and gets no layout params here.
        // ViewHelper.applyDefaults is the only setup it receives before being wrapped.
        QuestionItemView itemView = new QuestionItemView(parent.getContext());
        ViewHelper.applyDefaults(itemView);
        return new QuestionViewHolder(itemView);
    }

    protected void bindQuestion(QuestionViewHolder holder, QuestionDetailList question) {
        final Context context = holder.itemView.getContext();

        holder.questionView.bindQuestionDetail(question);

        holder.itemView.setOnClickListener(v -> {
            // The id is read when the row is tapped, from the question bound at that time.
            int questionId = question.id;
            // The route takes the id as a string, so 42 is sent as "42" under "key_question_id".
            ARouter.getInstance().build("/askdoctor/question/detail")
                    .withString("key_question_id", String.valueOf(questionId))
                    .navigation();
            // The event carries no question id.
            DiseaseEventTracker.onEvent(context, "event_disease_question_click");
        });
    }

    static class QuestionViewHolder extends RecyclerView.ViewHolder {

        private final QuestionItemView questionView;

        QuestionViewHolder(View itemView) {
            super(itemView);
            questionView = (QuestionItemView) itemView;
        }

    }
}
