/*
 * Plain data holder for one uploaded file: source and CDN URLs, ids, size, dimensions, duration,
 * preview picture and original name.
 */
package cn.sylatec.aspirin.bean.common;

public class CdnUrlBean {

  public int id;
  public int object_type;
  public String url;
  public String cdn_url;
  public int type;
  public String info;
  public int file_id;
  public int center_file_id;
  public int ask_file_id;
  public int width;
  public int height;
  public String url_small;
  public long size;
  public long duration;
  public String preview_pic_url;
  public String original_name;
}
