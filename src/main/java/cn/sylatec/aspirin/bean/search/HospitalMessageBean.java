/*
 * Groups three parsed objects from one response. next and self are position entries, each with a
 * post code and location level, and search_message holds a section name.
 */
package cn.sylatec.aspirin.bean.search;

public class HospitalMessageBean {

    /**
     * next : {"post_code":"wx8McmyG1","location_level":2,"location_level_name":"位置2"}
     * self : {"post_code":"atd7vrOqW","location_level":0,"location_level_name":"总描述"}
     * search_message : {"section":"呼吸内科"}
     */

    public NextPostBean next;
    public PostBean self;
    public HospitalSearchMessageBean search_message;
}
