/*
 * Review input: a star rating plus the text content.
 */
package cn.sylatec.aspirin.feature.bean;

/**
 * @description 评论信息
 */
public class EvaluateInfoBean {
  public int star;
  public String content;
}
