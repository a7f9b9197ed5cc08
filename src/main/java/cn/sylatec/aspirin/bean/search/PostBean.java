package cn.sylatec.aspirin.bean.search;

/**
 * Location of the searcher as the hospital search reports it ("self"): the post code with its
 * level, and the resolved province, city, current place and country names.
 */
public class PostBean {
    /**
     * post_code : atd7vrOqW
     * location_level : 0
     * location_level_name : 总描述
     */

    public String post_code;
    public int location_level;
    public String location_level_name;
    public String post_current;
    public String post_province;
    public String post_city;
    public String post_country;
}
