/*
 * Holds a list of image entries, each with a type and several URL forms, plus an imgIndex.
 */
package cn.sylatec.aspirin.bean.asknetbean;

import java.util.List;

public class FileImageBean {

  public List<ImgUrlsBean> imgUrls;
  public int imgIndex;

  public static class ImgUrlsBean {

    public int type;
    public String url;
    public String cdn_url;
    public String preview_pic_url;
  }
}
