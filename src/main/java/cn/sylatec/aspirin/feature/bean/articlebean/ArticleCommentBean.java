/*
 * Plain data holder for one article comment: its author details, role flags, like state and count,
 * and a list of quoted earlier replies as QuotesEntity.
 */
package cn.sylatec.aspirin.feature.bean.articlebean;

import java.util.List;

public class ArticleCommentBean {

  public String content;
  public String nick_name;
  public String head_img_url;
  public String address;
  public int type;
  public String create_time;
  public int id;
  public int from_type;
  public int quote_user_id;
  public String quote_nick_name;
  public String from_type_name;
  public int user_id;
  public boolean is_author;
  public boolean is_editor;
  public boolean is_like;
  public int like_count;
  /**
   * Null until assigned; each entry repeats only a subset of the outer comment's fields, with no
   * likes, times or type codes.
   */
  public List<QuotesEntity> quotes;

  public static class QuotesEntity {

    public String content;
    public String nick_name;
    public String head_img_url;
    public String address;
    public int id;
    public int quote_user_id;
    public String quote_nick_name;
    public boolean is_author;
    public boolean is_editor;
  }
}
