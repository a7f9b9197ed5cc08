/*
 * Shows one course from a doctor's profile through a shared LectureItemView, plus an optional
 * "more" row with the total course count. Clicking the course routes to the lecture detail page by
 * id and logs an analytics event tagged "lesson". Clicking the more row is forwarded to the
 * listener set through setOnMoreListener, which is read at click time.
 */
package cn.sylatec.aspirin.doctor.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import cn.sylatec.aspirin.bean.common.CourseBean;
import cn.sylatec.aspirin.doctor.R;
import cn.sylatec.aspirin.doctor.analytics.DoctorProfileEvent;
import cn.sylatec.aspirin.widget.LectureItemView;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * 问医生-医生页-医生的课程
 **/
public class DoctorLectureLayout extends LinearLayout {

    private LectureItemView lectureItemView;
    private DoctorCardMoreItemView moreView;
    private DoctorCardMoreItemView.OnMoreClickListener moreListener;

    public DoctorLectureLayout(Context context) {
        this(context, null);
    }

    public DoctorLectureLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DoctorLectureLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(context, R.layout.custom_view_doctor_lecture_layout, this);
        lectureItemView = findViewById(R.id.lay_lec_item);

        moreView = findViewById(R.id.lay_doc_lecture_more);
        moreView.setOnClickListener(v -> {
            if (moreListener != null) {
                moreListener.onMoreClick();
            }
        });
    }

    /**
     * Stores the listener; passing null makes the more row do nothing on click without hiding it.
     */
    public void setOnMoreListener(DoctorCardMoreItemView.OnMoreClickListener moreListener) {
        this.moreListener = moreListener;
    }

    public void setLecture(int totalCount, CourseBean bean) {
        if (bean != null) {
            // The item view draws the course itself; this class only adds the click behavior and
            // the more row.
            lectureItemView.bindCourse(bean);
            lectureItemView.setOnClickListener(v -> {
                ARouter.getInstance().build("/lecture/detail")
                        .withInt("id", bean.id)
                        .navigation();

                DoctorProfileEvent.onEvent(getContext(), DoctorProfileEvent.contentClick, "lesson");
            });

            // With one course already shown, the row appears only when totalCount is at least two;
            // a totalCount of 0 or below also hides it.
            if (totalCount <= 1) {
                moreView.setVisibility(View.GONE);
            } else {
                moreView.setText(getContext()
                        .getString(R.string.str_more_lecture, String.valueOf(totalCount)));
                moreView.setVisibility(View.VISIBLE);
            }
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }
    }
}
