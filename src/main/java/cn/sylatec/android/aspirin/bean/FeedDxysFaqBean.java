/*
 * Plain holder of an id, title and content, without logic.
 */
package cn.sylatec.android.aspirin.bean;

public class FeedDxysFaqBean {
    public int id;
    public String title;
    public String content;
}
