/*
 * Bundles a course detail response: the course, the user's purchase record and the course units
 * with their chapters.
 */
package cn.sylatec.aspirin.bean.lecture;

import cn.sylatec.aspirin.bean.common.CourseBean;

import java.util.ArrayList;

/**
 * 数字课堂课程详情
 */
public class CourseDetailBean {

    public CourseBean course;

    public BuyRecord buy_record;

    public ArrayList<CourseUnit> course_units;
}
