/*
 * Holds one hot search entry: its position, hot flag, link and title.
 */
package cn.sylatec.aspirin.bean.common;

public class SearchHotBean {
    public int index;
    public boolean hot;
    public String hot_link;
    public String title;
}
