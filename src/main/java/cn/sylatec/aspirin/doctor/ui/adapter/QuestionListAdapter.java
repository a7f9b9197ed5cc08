/*
 * Binds QuestionDetailList items to rows inflated from view_card_question_item. A tap on a row
 * opens the question detail route for that question's id.
 */
package cn.sylatec.aspirin.doctor.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.sylatec.aspirin.bean.questionnetbean.QuestionDetailList;
import cn.sylatec.aspirin.doctor.R;
import cn.sylatec.aspirin.widget.QuestionItemView;

import com.alibaba.android.arouter.launcher.ARouter;

import me.drakeet.multitype.ItemViewBinder;

public class QuestionListAdapter extends ItemViewBinder {
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return createHolder(inflater, parent);
    }

    protected QuestionViewHolder createHolder(LayoutInflater inflater, ViewGroup parent) {
        // Passing false for attachToRoot lets RecyclerView add the view itself, while the parent
        // still supplies the layout params.
        View itemView = inflater.inflate(R.layout.view_card_question_item, parent, false);
        return new QuestionViewHolder(itemView);
    }

    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder holder, Object data) {
        bindQuestion((QuestionViewHolder) holder, (QuestionDetailList) data);
    }

    protected void bindQuestion(QuestionViewHolder holder, QuestionDetailList question) {
        holder.card.bindQuestionDetail(question);

        // The id is sent as a string under key_question_id, converted with String.valueOf.
        holder.itemView.setOnClickListener(v -> ARouter.getInstance().build("/askdoctor/question/detail")
                .withString("key_question_id", String.valueOf(question.id)).navigation());
    }

    static class QuestionViewHolder extends RecyclerView.ViewHolder {
        private final QuestionItemView card;

        QuestionViewHolder(View itemView) {
            super(itemView);

            // The root of view_card_question_item must be a QuestionItemView, or this cast throws
            // ClassCastException.
            card = (QuestionItemView) itemView;
        }
    }
}
