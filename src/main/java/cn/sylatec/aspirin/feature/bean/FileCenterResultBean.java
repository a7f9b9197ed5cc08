/*
 * Metadata for one stored file, including size, dimensions, duration, format, owner, site, access
 * level, and its public, preview and thumbnail URLs.
 */
package cn.sylatec.aspirin.feature.bean;

public class FileCenterResultBean {
  public int size;
  public int authority;
  public int type;
  public String bizAttr;
  public int height;
  public String name;
  public String thumbnailsUrl;
  public String thumbnailsStyle;
  public String userId;
  public String shareSiteIds;
  public int width;
  public int siteId;
  public String format;
  public String payload;
  public int id;
  public int duration;
  public String publicUrl;
  public String previewPicUrl;
}
