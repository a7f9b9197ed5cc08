/*
 * Single callback through which the presenter delivers a loaded course detail to its view.
 */
package cn.sylatec.aspirin.lecture.play;

import cn.sylatec.aspirin.bean.lecture.CourseDetailBean;

public interface LecturePlayContract {
  interface PlayView {
    void showCourseDetail(CourseDetailBean courseDetailBean);
  }
}
