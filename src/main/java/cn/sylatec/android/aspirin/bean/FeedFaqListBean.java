/*
 * Plain holder of an id and display, disease and author strings.
 */
package cn.sylatec.android.aspirin.bean;

public class FeedFaqListBean {
    public int id;
    public String display_name;
    public String disease_name;
    public String author;
}
