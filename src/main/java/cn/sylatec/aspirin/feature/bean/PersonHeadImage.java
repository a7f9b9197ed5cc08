/*
 * Uploaded avatar image record with its stored paths, URL, size and privacy flag.
 */
package cn.sylatec.aspirin.feature.bean;

/**
 * @description 头像图片
 */
public class PersonHeadImage {
  public int id;
  public String original_name;
  public String path;
  public String path_medium;
  public String path_small;
  public boolean is_private;
  public String url;
  public int size;
}
