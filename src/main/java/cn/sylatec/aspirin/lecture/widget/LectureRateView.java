/*
 * Rating and stats section of a course detail page. bind shows the average rank as one-decimal
 * text and on a rating bar, then picks one of three panels: the comment summary when the course
 * has comments, or one of two no-comment panels chosen by the buy record's status. Duration and
 * buy count are written in every case.
 */
package cn.sylatec.aspirin.lecture.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sylatec.aspirin.bean.common.CourseBean;
import cn.sylatec.aspirin.bean.lecture.CourseDetailBean;
import cn.sylatec.aspirin.lecture.R;
import cn.sylatec.aspirin.lecture.model.LectureModel;
import cn.sylatec.aspirin.util.DateUtil;

import com.alibaba.android.arouter.launcher.ARouter;
import com.willy.ratingbar.BaseRatingBar;

import java.util.Locale;

/**
 * 课程详情-课程评价
 */
public class LectureRateView extends LinearLayout {

    private TextView starScoreView;
    private BaseRatingBar ratingBar;
    private TextView commentCountView;
    private View commentLayout;
    private TextView durationView;
    private TextView buyCountView;
    private View buyNoCommentLayout;
    private View noCommentLayout;

    public LectureRateView(Context context) {
        this(context, null);
    }

    public LectureRateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LectureRateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.custom_view_lecture_rate, this);
        starScoreView = findViewById(R.id.course_star_str);
        ratingBar = findViewById(R.id.course_star);
        commentCountView = findViewById(R.id.course_comment_count);
        commentLayout = findViewById(R.id.comment_layout);
        buyNoCommentLayout = findViewById(R.id.none_comment_layout_buy);
        noCommentLayout = findViewById(R.id.none_comment_layout);
        durationView = findViewById(R.id.duration);
        buyCountView = findViewById(R.id.buy_count);
    }

    public void bind(CourseDetailBean detailBean) {
        Context context = getContext();
        CourseBean course = detailBean.course;
        // Locale.CHINA fixes the decimal separator as a dot; for example, an average_rank of 4.56
        // becomes "4.6".
        String averageRank = String.format(Locale.CHINA, "%.1f", course.average_rank);
        starScoreView.setText(averageRank);
        ratingBar.setRating(course.average_rank);
        if (course.total_comment > 0) {
            commentLayout.setVisibility(VISIBLE);
            buyNoCommentLayout.setVisibility(GONE);
            noCommentLayout.setVisibility(GONE);
            commentCountView.setText(course.total_comment + " 条评价");
            // The click listener is attached only in this branch. It opens the "/lecture/comment"
            // route with the course id and the course itself, then logs a click event.
            commentLayout.setOnClickListener(v -> {
                ARouter.getInstance().build("/lecture/comment").withInt("id", course.id).withParcelable("bean", course).navigation();
                LectureModel.onEvent(context, "event_course_ratelist_click");
            });
        } else {
            // With no comments, buy_record status 1 shows the none_comment_layout_buy panel, and
            // any other status or a missing record shows none_comment_layout.
            if (detailBean.buy_record != null && detailBean.buy_record.status == 1) {
                commentLayout.setVisibility(GONE);
                buyNoCommentLayout.setVisibility(VISIBLE);
                noCommentLayout.setVisibility(GONE);
            } else {
                commentLayout.setVisibility(GONE);
                buyNoCommentLayout.setVisibility(GONE);
                noCommentLayout.setVisibility(VISIBLE);
            }
        }
        durationView.setText(DateUtil.formatMinutes(course.total_duration));
        buyCountView.setText(String.valueOf(course.buy_count));
    }
}
