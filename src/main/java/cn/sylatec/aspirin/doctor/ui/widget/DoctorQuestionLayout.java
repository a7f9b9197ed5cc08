/*
 * Lists up to three public questions a doctor has answered, under a gender-dependent title, with
 * an optional "more" row showing the total count. setQuestions rebuilds the item views on each
 * call. Each item routes to its question detail page through ARouter and logs an analytics event.
 * The more row forwards clicks to the listener from setOnMoreListener.
 */
package cn.sylatec.aspirin.doctor.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sylatec.aspirin.bean.docnetbean.DoctorListBean;
import cn.sylatec.aspirin.bean.questionnetbean.QuestionDetailList;
import cn.sylatec.aspirin.doctor.R;
import cn.sylatec.aspirin.doctor.analytics.DoctorProfileEvent;
import cn.sylatec.aspirin.util.ViewHelper;
import cn.sylatec.aspirin.widget.QuestionItemView;

import com.alibaba.android.arouter.launcher.ARouter;

import java.util.List;

/**
 * 问医生-医生回答的公开问题
 **/
public class DoctorQuestionLayout extends LinearLayout {

    private LinearLayout questionContainer;
    TextView titleView;
    private DoctorCardMoreItemView moreView;
    private DoctorCardMoreItemView.OnMoreClickListener moreListener;

    public DoctorQuestionLayout(Context context) {
        this(context, null);
    }

    public DoctorQuestionLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DoctorQuestionLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(context, R.layout.custom_view_doctor_question_layout, this);
        titleView = findViewById(R.id.public_question_item_title);
        questionContainer = findViewById(R.id.public_question_container);
        moreView = findViewById(R.id.lay_usr_question_more);

        moreView.setOnClickListener(v -> {
            if (moreListener != null) {
                moreListener.onMoreClick();
            }
        });
    }

    public void setOnMoreListener(DoctorCardMoreItemView.OnMoreClickListener moreListener) {
        this.moreListener = moreListener;
    }

    public void setQuestions(int totalCount, List<QuestionDetailList> list, DoctorListBean doctor) {
        // doctor is read before any null check, so it must be non-null even when list is null;
        // isBoy picks between the two title texts.
        if (doctor.isBoy()) {
            titleView.setText("他回答的公开问题");
        } else {
            titleView.setText("她回答的公开问题");
        }
        if (list != null) {
            Context context = getContext();
            // Old items are removed first, so repeated calls replace the list rather than add to
            // it.
            questionContainer.removeAllViews();
            // The count is capped at three: a list of five shows items 0 to 2, and a list of two
            // shows both. An empty list leaves the container empty while the card stays visible.
            int num = list.size() > 3 ? 3 : list.size();
            for (int i = 0; i < num; i++) {
                QuestionDetailList q = list.get(i);
                QuestionItemView view = new QuestionItemView(context);
                ViewHelper.prepareItemView(view);
                view.bindQuestionDetail(q);
                // 去问题详情
                view.setOnClickListener(v -> {
                    ARouter.getInstance().build("/askdoctor/question/detail")
                            .withString("key_question_id", String.valueOf(q.id))
                            .navigation();

                    DoctorProfileEvent.onEvent(context, DoctorProfileEvent.contentClick, "question");
                });

                questionContainer.addView(view);
            }

            // totalCount is independent of the list size. For example, with totalCount 12 and
            // three items shown, the row shows the resource string filled with "12".
            if (totalCount <= 1) {
                moreView.setVisibility(View.GONE);
            } else {
                moreView.setText(getContext().getString(R.string.str_more_question,
                        String.valueOf(totalCount)));
                moreView.setVisibility(View.VISIBLE);
            }
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }

    }
}
