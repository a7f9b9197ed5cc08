package cn.sylatec.aspirin.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import cn.sylatec.aspirin.askdoctor.AskTestSupport;
import cn.sylatec.aspirin.testing.ScreenTaps;
import cn.sylatec.aspirin.bean.docnetbean.DoctorFullBean;

/** The doctor profile (ASK-22), its details page (ASK-25) and the one-yuan offer (ASK-23). */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DoctorScreensTest {

  @Before
  public void setUp() throws Exception {
    AskTestSupport.start();
    AskTestSupport.routes();
    // signed out, so no coupon takes part in the prices
  }

  @After
  public void tearDown() {
    AskTestSupport.stop();
  }

  private static Bundle doctor(long simuid) {
    Bundle b = new Bundle();
    b.putLong("doctor_simuid", simuid);
    return b;
  }

  /** The route's screen with the load its onResume runs. */
  private static Activity profile(String path, long simuid) throws Exception {
    Activity activity = AskTestSupport.open(path, doctor(simuid));
    AskTestSupport.call(activity, "loadData");
    return activity;
  }

  private static String askButton(Activity activity) {
    return ((TextView) activity.findViewById(R.id.btn_ask)).getText().toString();
  }

  /** ASK-22: the profile of the doctor of the simuid, with an ask button at the doctor's price. */
  @Test
  public void profileShowsTheDoctorAndThePrice() throws Exception {
    Activity activity = profile("/doctor/detail", 10101);
    AskTestSupport.waitFor(() -> askButton(activity).contains("张医生"));
    assertTrue(askButton(activity), askButton(activity).contains("30.00"));
    moreDoctorInfoRowOpensTheDetails(activity);
    // 擅长: a symptom tag opens the symptom page.
    ViewGroup tags = activity.findViewById(R.id.tagLayout_good_at);
    assertEquals(2, tags.getChildCount());
    View symptom = tags.getChildAt(1);
    symptom.requestRectangleOnScreen(new android.graphics.Rect(0, 0, symptom.getWidth(), symptom.getHeight()), true);
    ScreenTaps.tap(symptom);
    assertTrue(AskTestSupport.nextStarted().getComponent().getClassName().endsWith("SymptomDetailActivity"));
  }

  /** The head's "more doctor info" row carries its word and opens the doctor's details. */
  private static void moreDoctorInfoRowOpensTheDetails(Activity activity) throws Exception {
    TextView more = activity.findViewById(R.id.more_doctor_info);
    assertTrue(more.getText().length() > 0);
    more.performClick();
    assertTrue(AskTestSupport.nextStarted().getComponent().getClassName().endsWith("DoctorProfileDetailActivity"));
  }

  /** ASK-22: the page's blocks hold the doctor's comments, questions, FAQ packs and articles; 健康锦囊's 更多 opens his packs. */
  @Test
  public void profileBlocksShowTheDoctorsItems() throws Exception {
    Activity activity = profile("/doctor/detail", 10101);
    View page = activity.getWindow().getDecorView();
    AskTestSupport.waitFor(() -> hasText(page, "高血压患者日常需要注意什么？"));
    for (String text : new String[]{"回复很及时", "血压140/90需要吃药吗？", "高血压科普第1篇", "查看全部2条健康锦囊"}) {
      assertTrue(text, hasText(page, text));
    }
    View more = activity.findViewById(R.id.lay_health_tip_more);
    more.requestRectangleOnScreen(new android.graphics.Rect(0, 0, more.getWidth(), more.getHeight()), true);
    ScreenTaps.tap(more);
    android.content.Intent list = AskTestSupport.nextStarted();
    assertTrue(list.getComponent().getClassName().endsWith("HealthBagListActivity"));
    assertEquals(101, list.getIntExtra("id", 0));
  }

  /** ASK-22: signed in, 关注 follows the doctor at the server. */
  @Test
  public void signedInFollowTapFollowsTheDoctor() throws Exception {
    AskTestSupport.signIn();
    Activity activity = profile("/doctor/detail", 10102);
    View follow = activity.findViewById(R.id.tv_subscribe);
    AskTestSupport.waitFor(() -> follow.getVisibility() == View.VISIBLE);
    follow.performClick();
    AskTestSupport.waitFor(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
  }

  /** ASK-23: while the doctor has one-yuan places, asking costs the volunteer price. */
  @Test
  public void oneYuanOfferAsksForTheVolunteerPrice() throws Exception {
    Activity activity = profile("/doctor/question/free_medical", 10101);
    // the volunteer price and the places left
    AskTestSupport.waitFor(() -> askButton(activity).contains("1.00"));
    assertTrue(askButton(activity), askButton(activity).endsWith("（剩余3个名额）"));
  }

  /** ASK-23 rule: with no places left the doctor's own price applies. */
  @Test
  public void soldOutOfferFallsBackToTheDoctorsPrice() throws Exception {
    Activity activity = profile("/doctor/question/free_medical", 10102);
    AskTestSupport.waitFor(() -> askButton(activity).contains("李医生"));
    assertTrue(askButton(activity), askButton(activity).contains("20.00"));
  }

  /** ASK-22: 李医生 has FAQ packs and articles but no comments, questions or courses; only his filled blocks show. */
  @Test
  public void profileHidesTheEmptyBlocks() throws Exception {
    Activity activity = profile("/doctor/detail", 10102);
    AskTestSupport.waitFor(() -> hasText(activity.getWindow().getDecorView(), "糖尿病科普第1篇"));
    int[] shown = {R.id.doctor_health_layout, R.id.doctor_article_layout};
    int[] empty = {R.id.doctor_comment_layout, R.id.doctor_question_layout, R.id.doctor_lecture_layout};
    for (int id : shown) {
      assertEquals(View.VISIBLE, activity.findViewById(id).getVisibility());
    }
    for (int id : empty) {
      assertEquals(View.GONE, activity.findViewById(id).getVisibility());
    }
  }

  /** ASK-22: the comments page's answer is dropped once its presenter is destroyed. */
  @Test
  public void commentsArriveNotAfterThePresenterIsDestroyed() throws Exception {
    Bundle b = new Bundle();
    b.putInt("doctor_id", 101);
    Activity activity = org.robolectric.Robolectric.buildActivity(
        cn.sylatec.aspirin.doctor.ui.activity.DoctorCommentActivity.class, AskTestSupport.intent("/doctor/comment", b)).create().get();
    java.lang.reflect.Field presenter = activity.getClass().getDeclaredField("presenter");
    presenter.setAccessible(true);
    ((cn.sylatec.aspirin.doctor.presenter2.AnsweredQuestionsPresenter) presenter.get(activity)).onDestroy();
    AskTestSupport.idle();
    android.support.v7.widget.RecyclerView list = activity.findViewById(R.id.loadMoreRclView);
    for (Object item : ((cn.sylatec.library.adapter.LoadMoreAdapter) list.getAdapter()).getItems()) {
      assertTrue(String.valueOf(item), !(item instanceof cn.sylatec.aspirin.bean.docnetbean.DoctorCommentBean));
    }
  }

  /** ASK-25: the doctor's details page shows the doctor handed to it. */
  @Test
  public void detailsPageShowsTheDoctor() {
    DoctorFullBean doctor = new DoctorFullBean();
    doctor.id = 101;
    doctor.user_id = 101;
    doctor.nickname = "张医生";
    doctor.hospital_name = "示例第7医院";
    doctor.self_desc = "擅长常见病的诊治。";
    Bundle b = new Bundle();
    b.putParcelable("doctor_detail", doctor);
    Activity activity = AskTestSupport.open("/doctor/profile/detail", b);
    assertTrue(hasText(activity.getWindow().getDecorView(), "张医生"));
  }

  private static boolean hasText(View view, String text) {
    if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
      return true;
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        if (hasText(((ViewGroup) view).getChildAt(i), text)) {
          return true;
        }
      }
    }
    return false;
  }

  /** ASK-22: 医生讲堂 shows the doctor's course; its 更多 opens his course list, which draws his courses. */
  @Test
  public void lectureBlockShowsTheDoctorsCourseAndMoreListsThem() throws Exception {
    // The course list is the lecture module's screen: its routes, as the app's start finds them.
    java.lang.reflect.Method register = com.alibaba.android.arouter.core.LogisticsCenter.class.getDeclaredMethod("register", String.class);
    register.setAccessible(true);
    register.invoke(null, "com.alibaba.android.arouter.routes.ARouter$$Root$$lecture");
    Activity activity = profile("/doctor/detail", 10103);
    AskTestSupport.waitFor(() -> hasText(activity.getWindow().getDecorView(), "新手爸妈育儿课"));
    View more = activity.findViewById(R.id.lay_doc_lecture_more);
    more.requestRectangleOnScreen(new android.graphics.Rect(0, 0, more.getWidth(), more.getHeight()), true);
    ScreenTaps.tap(more);
    android.content.Intent next = AskTestSupport.nextStarted();
    assertEquals(103, next.getIntExtra("id", 0));
    Activity courses = org.robolectric.Robolectric.buildActivity(cn.sylatec.aspirin.lecture.category.LectureListActivity.class, next)
        .create().start().postCreate(null).visible().get();
    android.support.v7.widget.RecyclerView list = courses.findViewById(cn.sylatec.aspirin.lecture.R.id.rv_lecture_list);
    AskTestSupport.waitFor(() -> list.getAdapter().getItemCount() >= 2);
    ScreenTaps.drawnRows(list);
    for (String name : new String[]{"新手爸妈育儿课", "缓解焦虑的十个方法"}) {
      assertTrue(name, hasText(list, name));
    }
  }
}
