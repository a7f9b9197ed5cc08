/*
 * Pairs a CourseDetailBean with a CourseBean list; neither constructor sets list, so it starts
 * null.
 */
package cn.sylatec.aspirin.lecture.bean;

import cn.sylatec.aspirin.feature.bean.CourseBean;

import java.util.List;

public class LectureDetailWrapper {

    public CourseDetailBean bean;
    public List<CourseBean> list;

    public LectureDetailWrapper(CourseDetailBean bean) {
        this.bean = bean;
    }

    public LectureDetailWrapper() {
    }
}
