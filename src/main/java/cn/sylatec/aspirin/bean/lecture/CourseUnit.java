package cn.sylatec.aspirin.bean.lecture;

import java.util.ArrayList;

/**
 * 数字课堂 音频课程 Unit
 */
public class CourseUnit {
    /**
     * id : 9
     * title : 神经内科其他疾病
     * sort : 0
     * outlines : []
     */

    public int id;
    public String title;
    public int sort;
    /**
     * Chapters belonging to this unit. The sample shows that it can be empty.
     */
    public ArrayList<CourseChapter> outlines;
}
