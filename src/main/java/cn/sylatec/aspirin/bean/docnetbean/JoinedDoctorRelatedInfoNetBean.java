/*
 * Groups five public CommonItemData holders, one for each kind of content: comments, answered
 * questions, public questions, articles and courses. It has no logic, and any holder left unset
 * stays null.
 */
package cn.sylatec.aspirin.bean.docnetbean;

import cn.sylatec.aspirin.bean.articlebean.ArticleBean;
import cn.sylatec.aspirin.bean.asknetbean.HealthBagBean;
import cn.sylatec.aspirin.bean.common.CommonItemData;
import cn.sylatec.aspirin.bean.common.CourseBean;
import cn.sylatec.aspirin.bean.questionnetbean.QuestionDetailList;

/**
 * 我加入的医生，的相关信息
 */

public class JoinedDoctorRelatedInfoNetBean {

  public CommonItemData<DoctorCommentBean>comment_holder;//	我加入的医生-评论
  public CommonItemData<HealthBagBean>faq_question_holder;//	我加入的医生-被解答了的问答
  public CommonItemData<QuestionDetailList>public_question_holder;//	我加入的医生-公开问题

  public CommonItemData<ArticleBean>article_holder;//	我加入的医生文章
  public CommonItemData<CourseBean>course_holder;//	我加入的医生课程

}
