/*
 * Plain holder of an id, name and grade_label, without logic.
 */
package cn.sylatec.android.aspirin.bean;

public class FeedHospitalBean {
    public int id;
    public String name;
    public String grade_label;
}
