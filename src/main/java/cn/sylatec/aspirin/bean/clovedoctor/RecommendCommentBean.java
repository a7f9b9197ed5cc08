/*
 * Plain data holder for a recommended comment: its title, writer and content text.
 */
package cn.sylatec.aspirin.bean.clovedoctor;

public class RecommendCommentBean {
  public String title; // 标题
  public String writer;
  public String content;
}
