/*
 * Plain holder of an id plus tag_name and describe strings.
 */
package cn.sylatec.android.aspirin.bean;

public class FeedDiseaseBean {
    public int id;
    public String tag_name;
    public String describe;
}
