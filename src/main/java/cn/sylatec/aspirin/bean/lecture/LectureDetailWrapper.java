/*
 * Pairs a course detail with a list of courses so both can travel as one object. The one-argument
 * constructor leaves list null.
 */
package cn.sylatec.aspirin.bean.lecture;

import cn.sylatec.aspirin.bean.common.CourseBean;

import java.util.List;

public class LectureDetailWrapper {
    public CourseDetailBean bean;
    public List<CourseBean> list;

    public LectureDetailWrapper() {
    }

    public LectureDetailWrapper(CourseDetailBean bean) {
        this.bean = bean;
    }
}
