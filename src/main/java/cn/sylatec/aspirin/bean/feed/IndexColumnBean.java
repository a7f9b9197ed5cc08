package cn.sylatec.aspirin.bean.feed;

import cn.sylatec.aspirin.bean.common.BannerBean;

import java.util.List;

/**
 * @description: 栏目
 */
public class IndexColumnBean {
  public int id; // 栏目id
  public int course_type_id; // 课程类型id
  public String course_type_name; // 课程类型名
  public String title; //  标题

  /**
   * Each tag carries its own selected flag. It defaults to false until it is set.
   */
  public List<IndexTagBean> tags; // 课程标签
  public List<BannerBean> banners; // 课程banner
}
