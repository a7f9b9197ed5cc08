package cn.sylatec.aspirin.bean.feed;

/**
 * @description: 课程标签
 */
public class IndexTagBean {
  public int id; // 课程id
  public String name; //课程名
  /**
   * Defaults to false when not set.
   */
  public boolean selected; // 是否选中
}
