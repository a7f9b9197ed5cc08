/*
 * One report config entry: section and section group ids, a picture URL and a name.
 */
package cn.sylatec.aspirin.bean.asknetbean;

public class ReportConfigBean {

  public int section_id;
  public int section_group_id;
  public String pic_url;
  public String name;
}
