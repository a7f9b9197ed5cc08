/*
 * Holds a picture url and the url it links to.
 */
package cn.sylatec.aspirin.bean.feed;

public class SpecialPictureBean {

    public String pic_url;
    public String href_url;
}
