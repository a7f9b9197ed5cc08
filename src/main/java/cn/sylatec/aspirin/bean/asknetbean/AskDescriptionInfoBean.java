/*
 * Holds an image_url and a card_message; the class is marked deprecated.
 */
package cn.sylatec.aspirin.bean.asknetbean;

@Deprecated
public class AskDescriptionInfoBean {

  public String image_url;

  public String card_message;

}
