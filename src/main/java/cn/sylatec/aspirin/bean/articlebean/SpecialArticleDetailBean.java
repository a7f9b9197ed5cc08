/*
 * Plain data for one special: an int id and type, plus descriptive and time strings.
 */
package cn.sylatec.aspirin.bean.articlebean;

/**
 * 专辑
 *
 */

public class SpecialArticleDetailBean {
    public int id, type;
    public String type_name;
    public String cover;
    public String cover_small;
    public String name,desc,create_time,modify_time;
}
