/*
 * A title and content pair, both set by its only constructor.
 */
package cn.sylatec.aspirin.bean.drugs;

public class DrugPropertiesBean {

  public String title;
  public String content;

  public DrugPropertiesBean(String title, String content) {
    this.title = title;
    this.content = content;
  }
}
