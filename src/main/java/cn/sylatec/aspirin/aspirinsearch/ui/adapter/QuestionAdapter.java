/*
 * Binds each question result to a QuestionItemView built in code. A tap opens the question detail
 * route with the id as key_question_id and from_other set to true. Then, if a
 * SearchItemClickListener was given, it reports the question search type, that same id string, the
 * current position and the bean's index.
 */
package cn.sylatec.aspirin.aspirinsearch.ui.adapter;

import com.alibaba.android.arouter.launcher.ARouter;

import me.drakeet.multitype.ItemViewBinder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.sylatec.aspirin.aspirinsearch.callback.SearchItemClickListener;
import cn.sylatec.aspirin.bean.questionnetbean.QuestionDetailList;
import cn.sylatec.aspirin.bean.search.SearchFullBean;
import cn.sylatec.aspirin.util.ViewHelper;
import cn.sylatec.aspirin.widget.QuestionItemView;

/**
 * 搜索-问题
 */
public class QuestionAdapter extends ItemViewBinder<QuestionDetailList, QuestionAdapter.QuestionViewHolder> {

    //点击监听
    private SearchItemClickListener listener;

    public QuestionAdapter(SearchItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    protected QuestionViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Created in code rather than inflated, so the holder's cast of itemView to
        // QuestionItemView holds for every row this binder makes.
        QuestionItemView itemView = new QuestionItemView(parent.getContext());
        ViewHelper.applyStyle(itemView);
        return new QuestionViewHolder(itemView);
    }

    @Override
    protected void onBindViewHolder(@NonNull QuestionViewHolder holder,
        @NonNull final QuestionDetailList questionDetail) {
        holder.questionView.bindQuestionDetail(questionDetail);
        holder.itemView.setOnClickListener(v -> {
            // The id is converted once and reused for both the route and the listener, so both get
            // the same text; for example, 105 becomes "105".
            String questionId = String.valueOf(questionDetail.id);
            // 打开问题详情
            ARouter.getInstance().build("/askdoctor/question/detail").withString("key_question_id", questionId)
                    .withBoolean("from_other", true).navigation();
            if (listener != null) {
                listener.onSearchItemClick(SearchFullBean.SearchType._TYPE_QUESTION,questionId,holder.getAdapterPosition(),questionDetail.index);
            }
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
