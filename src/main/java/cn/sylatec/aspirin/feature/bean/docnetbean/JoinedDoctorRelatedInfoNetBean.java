/*
 * Groups five CommonItemData holders, each typed to a different item kind: courses, public
 * questions, comments, articles and HealthBagBean items. It carries no logic and is not
 * Parcelable.
 */
package cn.sylatec.aspirin.feature.bean.docnetbean;

import cn.sylatec.aspirin.feature.bean.CommonItemData;
import cn.sylatec.aspirin.feature.bean.CourseBean;
import cn.sylatec.aspirin.feature.bean.articlebean.ArticleBean;
import cn.sylatec.aspirin.feature.bean.asknetbean.HealthBagBean;
import cn.sylatec.aspirin.feature.bean.questionnetbean.QuestionDetailList;

public class JoinedDoctorRelatedInfoNetBean {
    public CommonItemData<CourseBean> course_holder;
    public CommonItemData<QuestionDetailList> public_question_holder;
    public CommonItemData<DoctorCommentBean> comment_holder;
    public CommonItemData<ArticleBean> article_holder;
    public CommonItemData<HealthBagBean> faq_question_holder;
}
