/*
 * Holds an int imgIndex and a list of image entries; each entry carries a type code and three url
 * strings.
 */
package cn.sylatec.aspirin.askdoctor.bean;

import java.util.List;

public class FileImageBean {

    public int imgIndex;
    public List<ImgUrlsBean> imgUrls;

    public static class ImgUrlsBean {
        public int type;
        public String url;
        public String cdn_url;
        public String preview_pic_url;
    }
}
