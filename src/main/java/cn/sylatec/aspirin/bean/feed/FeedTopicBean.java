/*
 * Holds a topic's id, title, text, picture url and weapp_qrcode string.
 */
package cn.sylatec.aspirin.bean.feed;

public class FeedTopicBean {

    public int id;  //22,
    public String title;
    public String text;
    public String pic_url;
    public String weapp_qrcode;
}
