/*
 * Plain holder of article fields, including author and special details, cover images and brief
 * text. It has no logic. channels lists the article's channel entries as nested ChannelsBean
 * objects.
 */
package cn.sylatec.aspirin.bean;

import java.util.List;

public class ArticleSingleBean {

  public int id;
  public String title;
  public int article_id;
  public String url;
  public int author_id;
  public String author;
  public String special_name;
  public String author_avatar;
  public String cover;
  public String publish_time;
  public String content_brief;
  public int type;
  public int special_id;
  public String content;
  public int ask_user_id;
  public String cover_small;
  public int author_user_id;
  public String author_url;
  public String author_remarks;
  public List<ChannelsBean> channels;

  /**
   * One channel the article belongs to, with its id, status and name.
   */
  public static class ChannelsBean {
    public int id;
    public int status;
    public String name;
  }
}
