/*
 * Callback contract for the doctor profile screen, which receives each section separately.
 * Articles, health bags, courses, comments and questions each arrive with their total count beside
 * a preview item or list. Doctor detail pairs the card list with a DoctorCardDetailBean, and
 * coupons arrive alone. hideSections lets the caller collapse the sections, and toasts come from
 * ToastView.
 */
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

public interface DoctorProfileView extends ToastView {
  void onArticlesLoaded(int total_count, ArticleBean bean);

  void onHealthBagsLoaded(int total_count, HealthBagBean bean);

  void onCoursesLoaded(int total_count, CourseBean bean);

  void onCommentsLoaded(int total_count, List<DoctorCommentBean> comments);

  void onQuestionsLoaded(int total_count, List<QuestionDetailList> questions);

  void onDoctorDetailLoaded(CommonItemArray<DoctorListBean> card, DoctorCardDetailBean bookInfo);

  void onCouponLoaded(CouponListBizBean couponInfo);

  void hideSections();
}
