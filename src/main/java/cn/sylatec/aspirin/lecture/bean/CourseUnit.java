/*
 * One course unit: id, sort key, title and its chapter list.
 */
package cn.sylatec.aspirin.lecture.bean;

import java.util.ArrayList;

public class CourseUnit {
    public int id;

    public int sort;

    public String title;

    public ArrayList<CourseChapter> outlines;
}
