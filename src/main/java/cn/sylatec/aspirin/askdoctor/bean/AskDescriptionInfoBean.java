/*
 * Data holder that pairs an image address with a card message, both public string fields.
 */
package cn.sylatec.aspirin.askdoctor.bean;

public class AskDescriptionInfoBean {
   public String image_url;
   public String card_message;
}
