package cn.sylatec.aspirin.doctor.ui.view;

import cn.sylatec.aspirin.bean.DoctorCardDetailBean;
import cn.sylatec.aspirin.bean.articlebean.ArticleBean;
import cn.sylatec.aspirin.bean.asknetbean.HealthBagBean;
import cn.sylatec.aspirin.bean.common.CommonItemArray;
import cn.sylatec.aspirin.bean.common.CouponListBizBean;
import cn.sylatec.aspirin.bean.common.CourseBean;
import cn.sylatec.aspirin.bean.docnetbean.DoctorCommentBean;
import cn.sylatec.aspirin.bean.docnetbean.DoctorListBean;
import cn.sylatec.aspirin.bean.questionnetbean.QuestionDetailList;
import cn.sylatec.aspirin.feature.ui.base2.ToastView;

import java.util.List;

/**
 * Callbacks that fill the doctor profile sections. Most carry the section's total count next to
 * its preview data.
 */
public interface DoctorProfileView extends ToastView {
  void setArticle(int total_count, ArticleBean bean);

  void setHealthBag(int total_count, HealthBagBean bean);

  void setCourse(int total_count, CourseBean bean);

  void setComments(int total_count, List<DoctorCommentBean> comments);

  void setQuestions(int total_count, List<QuestionDetailList> questions);

  /**
   * Card entries and booking details arrive together so the card section can be built in one pass.
   */
  void setDoctorCard(CommonItemArray<DoctorListBean> card, DoctorCardDetailBean bookInfo);

  void setCoupon(CouponListBizBean couponInfo);

  void refresh();
}
