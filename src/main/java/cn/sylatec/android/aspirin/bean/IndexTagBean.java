/*
 * Plain holder of a tag's id and name with a selected flag.
 */
package cn.sylatec.android.aspirin.bean;

public class IndexTagBean {
    public int id;
    public String name;
    public boolean selected;
}
