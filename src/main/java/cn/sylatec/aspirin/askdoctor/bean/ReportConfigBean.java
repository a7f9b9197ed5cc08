/*
 * Holds a section group id, a section id, a name and a picture url.
 */
package cn.sylatec.aspirin.askdoctor.bean;

public class ReportConfigBean {
    public int section_group_id;
    public int section_id;
    public String name;
    public String pic_url;
}
