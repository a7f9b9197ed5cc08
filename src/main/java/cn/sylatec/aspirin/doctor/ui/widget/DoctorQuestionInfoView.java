/*
 * Fills in the doctor's summary figures: the answer count, years of practice, and an average
 * rating shown both as text and as read-only stars. Each setter works on its own views and may be
 * called in any order after construction.
 */
package cn.sylatec.aspirin.doctor.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sylatec.aspirin.bean.docnetbean.DoctorFullBean;
import cn.sylatec.aspirin.doctor.R;

import com.willy.ratingbar.BaseRatingBar;

import java.util.Calendar;
import java.util.Locale;

/**
 * 问医生-医生的问答数量提示
 **/
public class DoctorQuestionInfoView extends LinearLayout {

    private TextView answerCountView;
    private TextView jobYearView;
    private TextView evaluateView;
    /**
     * setEvaluate always shows these two package-visible views in opposite states: the
     * no-evaluation label appears only when the unit label is hidden.
     */
    TextView noEvaluateView;
    TextView evaluateUnitView;
    private BaseRatingBar ratingBar;

    public DoctorQuestionInfoView(Context context) {
        this(context, null);
    }

    public DoctorQuestionInfoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DoctorQuestionInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(context, R.layout.custom_view_doctor_question_info, this);
        answerCountView = findViewById(R.id.tv_doctor_answer_count);
        jobYearView = findViewById(R.id.tv_doctor_job_year);
        evaluateView = findViewById(R.id.tv_doctor_evaluate);
        noEvaluateView = findViewById(R.id.tv_no_evaluate);
        evaluateUnitView = findViewById(R.id.tv_doctor_evaluate_unit);
        ratingBar = findViewById(R.id.rb_doctor);
    }

    /**
     * The current calendar year minus jobYear gives the number shown; for example, a jobYear three
     * below the current year shows 3. Zero or negative input, or a jobYear equal to or after the
     * current year, leaves year at 0 or below, which shows "--".
     */
    public void setJobYear(int jobYear) {
        Calendar c = Calendar.getInstance();
        int currentYear = c.get(Calendar.YEAR);
        int year = 0;
        if (jobYear > 0) {
            year = currentYear - jobYear;
        }
        if (year > 0) {
            jobYearView.setText("" + year);
        } else {
            jobYearView.setText("--");
        }
    }

    public void setAnswerCount(int count) {
        answerCountView.setText("" + count);
    }

    /**
     * The rating comes from DoctorFullBean.getDoctorRating. A positive value is shown as
     * one-decimal text, for example 4.56 as "4.6", while the stars get the unrounded value. Zero
     * or less shows the no-evaluation label instead and resets the stars to zero.
     */
    public void setEvaluate(int total, int count) {
        double rating = DoctorFullBean.getDoctorRating(total, count);
        if (rating > 0) {
            noEvaluateView.setVisibility(GONE);
            evaluateView.setVisibility(VISIBLE);
            evaluateUnitView.setVisibility(VISIBLE);
            evaluateView.setText(String.format(Locale.CHINA, "%.1f", rating));
            ratingBar.setRating((float) rating);
            ratingBar.setIsIndicator(true);
        } else {
            noEvaluateView.setVisibility(VISIBLE);
            evaluateView.setVisibility(GONE);
            evaluateUnitView.setVisibility(GONE);
            ratingBar.setRating(0);
            ratingBar.setIsIndicator(true);
        }
    }
}
