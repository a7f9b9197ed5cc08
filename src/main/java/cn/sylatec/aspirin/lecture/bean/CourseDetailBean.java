/*
 * Groups a course's units, its buy record and the course itself.
 */
package cn.sylatec.aspirin.lecture.bean;

import cn.sylatec.aspirin.feature.bean.CourseBean;

import java.util.ArrayList;

public class CourseDetailBean {
    public ArrayList<CourseUnit> course_units;
    public BuyRecord buy_record;
    public CourseBean course;
}
