/*
 * Holds one module of a topic page: a title, text, header picture and an iterm_type code, next to
 * one list per kind of item such as articles, courses, pictures, doctors, section groups and
 * questions.
 */
package cn.sylatec.aspirin.bean.feed;

import cn.sylatec.aspirin.bean.ArticleSingleBean;
import cn.sylatec.aspirin.bean.DoctorCardDetailBean;
import cn.sylatec.aspirin.bean.common.CourseBean;
import cn.sylatec.aspirin.bean.common.SectionGroup;
import cn.sylatec.aspirin.bean.docnetbean.DoctorFullBean;
import cn.sylatec.aspirin.bean.questionnetbean.QuestionDetailList;

import java.util.ArrayList;
import java.util.List;

public class FeedTopicModuleBean {

  public String title; // 模块标题
  public String text;
  public String pic_url; // 专辑列表头部海报图片url
  public int iterm_type;  // 模块标识
  public List<ArticleSingleBean> article_iterms; // 文章列表
  public List<CourseBean> course_iterms;  // 课程列表
  public List<SpecialPictureBean> pic_iterms; //广告
  /**
   * Declared as ArrayList rather than List, so assigning another List implementation here does not
   * compile.
   */
  public ArrayList<DoctorCardDetailBean> vipcard_iterms; //专家列表
  public List<DoctorFullBean> doctor_iterms;//专家列表
  public List<SectionGroup> section_group_iterms; //特色科室
  public List<QuestionDetailList> question_iterms;//热门问答
}
