/*
 * Robolectric tests for the ask-a-doctor list screens. Each test opens a screen with
 * AskTestSupport.open, passing a route path and an optional Bundle of extras. It then counts the
 * adapter's items, or inspects rows that ScreenTaps.drawnRows has drawn, taps one, and reads the
 * Intent that AskTestSupport.nextStarted returns. setUp sets a city and a coordinate string
 * through locatedIn. Only the tests that call signIn themselves run signed in.
 */
package cn.sylatec.aspirin.askdoctor.ui.activity.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.sylatec.aspirin.askdoctor.AskTestSupport;
import cn.sylatec.aspirin.askdoctor.R;

/** The ask-a-doctor list screens, each opened by its route and filled from the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AskListScreensTest {

  @Before
  public void setUp() throws Exception {
    AskTestSupport.start();
    AskTestSupport.routes();
    AskTestSupport.locatedIn("北京", "39.90,116.40");
  }

  @After
  public void tearDown() {
    AskTestSupport.stop();
  }

  /**
   * Builds a Bundle holding one int. Callers may add more keys to it, as the question test does
   * with key_from_type and the draft.
   */
  private static Bundle extras(String key, int value) {
    Bundle b = new Bundle();
    b.putInt(key, value);
    return b;
  }

  /**
   * Counts the adapter's items, not the views on screen, so header, label and off-screen rows are
   * all included in the number.
   */
  private static int rows(Activity activity, int listId) {
    RecyclerView list = activity.findViewById(listId);
    return list.getAdapter().getItemCount();
  }

  /** ASK-13 */
  @Test
  public void followedDoctorsOfTheSignedInUser() throws Exception {
    // The followed-doctor list belongs to a user, so this test signs in. Most other tests here do
    // not.
    AskTestSupport.signIn();
    Activity activity = AskTestSupport.open("/askdoctor/doctor/follow", null);
    assertEquals(1, rows(activity, R.id.rv_follow_doctor));
  }

  /** ASK-11 */
  @Test
  public void reportHelpListsTheReportItems() {
    Activity activity = AskTestSupport.open("/askdoctor/reporthelp", null);
    assertTrue(rows(activity, R.id.recycler_view) >= 2);
    drawnHelpRowOpensItsDoctors(activity);
  }

  /** A help row wraps its icon and name; a tap opens the doctors of its department. */
  private static void drawnHelpRowOpensItsDoctors(Activity activity) {
    // The loop keeps the first drawn row that holds a name view and skips rows without one. If no
    // row holds one, row stays null and the height check below throws.
    android.view.View row = null;
    for (android.view.View drawn : cn.sylatec.aspirin.testing.ScreenTaps.drawnRows((RecyclerView) activity.findViewById(R.id.recycler_view))) {
      if (row == null && drawn.findViewById(R.id.name) != null) {
        row = drawn;
      }
    }
    // The height must be above 0 and below 600 pixels, which proves the row was really laid out.
    assertTrue(row.getHeight() > 0 && row.getHeight() < 600);
    assertTrue(((android.widget.TextView) row.findViewById(R.id.name)).getText().length() > 0);
    row.performClick();
    // nextStarted throws a checked Exception, which is wrapped in an AssertionError. This lets the
    // calling test, which has no throws clause, use the helper.
    try {
      assertEquals(SectionDoctorListActivity.class.getName(), AskTestSupport.nextStarted().getComponent().getClassName());
    } catch (Exception e) {
      throw new AssertionError(e);
    }
  }

  /** ASK-16: a doctor's health bags (his page's 更多 opens the list with his id) are his only. */
  @Test
  public void healthBagListShowsTheFaqPacks() {
    // The doctor's id goes in under the key id, and only his one pack is expected back.
    Activity activity = AskTestSupport.open("/askdoctor/health/bag/list", extras("id", 102));
    assertEquals(1, rows(activity, R.id.rv_faq_list_new));
    drawnPackRowShowsItsTitle(activity);
  }

  /** A pack row wraps its title and answer count. */
  private static void drawnPackRowShowsItsTitle(Activity activity) {
    // The first drawn row must carry the pack's exact title.
    android.view.View row = cn.sylatec.aspirin.testing.ScreenTaps.drawnRows((RecyclerView) activity.findViewById(R.id.rv_faq_list_new)).get(0);
    assertTrue(row.getHeight() > 0 && row.getHeight() < 600);
    assertEquals("儿童发热何时需要就医？", ((android.widget.TextView) row.findViewById(R.id.tv_faq_list_title)).getText().toString());
  }

  /** ASK-3 → ASK-7: a question sent from the order page shows in 我的提问 with its doctor, section and date. */
  @Test
  public void newQuestionsRowShowsItsDoctorAndDate() throws Exception {
    AskTestSupport.signIn();
    // The draft and the extras doctor_id 101 and key_from_type 2 recreate what the ask page passes
    // to the order page.
    cn.sylatec.aspirin.bean.common.LocalDraftBean draft = new cn.sylatec.aspirin.bean.common.LocalDraftBean();
    draft.content = "最近血压总在150左右，早上起来头晕，要不要加药？";
    Bundle extras = extras("doctor_id", 101);
    extras.putInt("key_from_type", 2);
    extras.putParcelable("questionDraft", draft);
    Activity order = AskTestSupport.open("/askdoctor/question/order", extras);
    // what its onResume marks (resume is left out, see AskTestSupport.open)
    java.lang.reflect.Field resumed = order.getClass().getDeclaredField("isResumed");
    resumed.setAccessible(true);
    resumed.setBoolean(order, true);
    order.findViewById(R.id.tv_pay_ok).performClick();
    // The started Intent is taken and not checked here. This test only needs the question to have
    // been sent.
    AskTestSupport.nextStarted();

    android.support.v4.app.FragmentActivity mine = AskTestSupport.open("/askdoctor/question/list", null);
    // The question list lives in the first fragment of the opened activity, not in the activity's
    // own layout.
    RecyclerView list = mine.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.recycler_view);
    String shown = null;
    // The row is matched by its content text. If several rows match, the last one wins. If none
    // match, shown stays null and the assertion below fails.
    for (android.view.View row : cn.sylatec.aspirin.testing.ScreenTaps.drawnRows(list)) {
      if (((android.widget.TextView) row.findViewById(R.id.content)).getText().toString().equals(draft.content)) {
        shown = ((android.widget.TextView) row.findViewById(R.id.name)).getText() + " "
            + ((android.widget.TextView) row.findViewById(R.id.section)).getText() + " "
            + ((android.widget.TextView) row.findViewById(R.id.time)).getText();
      }
    }
    // LocalDate.toString gives year-month-day with dashes, so the row's time must be shown in that
    // exact form for today.
    assertEquals("张医生 心内科 " + java.time.LocalDate.now(), shown);
  }

  /** ASK-10 */
  @Test
  public void findHospitalListsTheDepartments() {
    Activity activity = AskTestSupport.open("/askdoctor/hospital/find", null);
    // the label, then the three departments
    assertEquals(4, rows(activity, R.id.recycler_view));
  }

  /** ASK-12 */
  @Test
  public void toolboxOpensTheNearbyPharmacyMap() throws Exception {
    // The map screen is matched by its class name string after the store search is tapped.
    Activity activity = AskTestSupport.open("/askdoctor/app/toolbox", null);
    activity.findViewById(R.id.tv_tool_search_store).performClick();
    Intent next = AskTestSupport.nextStarted();
    assertEquals("cn.sylatec.aspirin.clovedoctor.ui.activity.other.MapActivity", next.getComponent().getClassName());
  }

  /** ASK-9 */
  @Test
  public void recommendedDoctorsOfADepartment() {
    Activity activity = AskTestSupport.open("/askdoctor/recommend/recommends", extras("section_group_id", 1));
    // the header, then the group's recommended doctor
    assertEquals(2, rows(activity, R.id.recycler_view));
  }

  /** ASK-8 */
  @Test
  public void findDoctorListsDepartmentsAndOpensTheDoctorsOfOne() throws Exception {
    // open is generic, so its result is assigned to FindDoctorActivity without a cast. This lets
    // onSectionGroup be called directly with a hand-built group instead of tapping a department
    // row.
    FindDoctorActivity activity = AskTestSupport.open("/askdoctor/doctor/find", null);
    // the disease tags, then the three departments
    assertEquals(4, rows(activity, R.id.recycler_view));
    drawnSearchBoxOpensTheDoctorSearch(activity);
    cn.sylatec.aspirin.bean.common.SectionGroup group = new cn.sylatec.aspirin.bean.common.SectionGroup();
    group.id = 1;
    group.name = "心血管内科";
    activity.onSectionGroup(group);
    Intent next = AskTestSupport.nextStarted();
    assertEquals(SectionDoctorListActivity.class.getName(), next.getComponent().getClassName());

    // The department list is opened with the extras of the Intent that the find screen started, so
    // it gets the same arguments the tap would deliver.
    Activity doctors = AskTestSupport.open("/askdoctor/doctor/section/list", next.getExtras());
    RecyclerView list = doctors.findViewById(R.id.section_doctor_list);
    java.util.List<?> items = ((me.drakeet.multitype.MultiTypeAdapter) list.getAdapter()).getItems();
    // the header rows, then the department's one doctor
    Object last = items.get(items.size() - 1);
    // The doctor is the adapter's last item, after the header rows.
    assertEquals(101, ((cn.sylatec.aspirin.bean.docnetbean.DoctorListBean) last).id);
    // The count shows that the department holds exactly one DoctorListBean, not just that the last
    // item is one.
    assertEquals(1, items.stream().filter(i -> i instanceof cn.sylatec.aspirin.bean.docnetbean.DoctorListBean).count());
  }

  /** The first row's search box carries its word and opens the doctor search. */
  private static void drawnSearchBoxOpensTheDoctorSearch(Activity activity) throws Exception {
    // The list is not kept. The call is made so the rows are drawn, including the first row that
    // holds the search box, before search_btn is looked up and its height read.
    cn.sylatec.aspirin.testing.ScreenTaps.drawnRows((RecyclerView) activity.findViewById(R.id.recycler_view));
    android.widget.TextView search = activity.findViewById(R.id.search_btn);
    assertTrue(search.getText().length() > 0 && search.getHeight() > 0);
    search.performClick();
    assertEquals("cn.sylatec.aspirin.aspirinsearch.ui.activity.SearchDoctorActivity",
        AskTestSupport.nextStarted().getComponent().getClassName());
  }

  /** ASK-24 */
  @Test
  public void doctorCommentsArePaged() {
    Activity activity = AskTestSupport.open("/doctor/comment", extras("doctor_id", 101));
    assertTrue(rows(activity, R.id.loadMoreRclView) >= 1);
    // A row shows the comment, its anonymous author and its date.
    RecyclerView list = activity.findViewById(R.id.loadMoreRclView);
    // The holder for position 0 is created and bound through the adapter itself. It uses that
    // position's view type, so the matching row layout is inflated without drawing the list.
    RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(0));
    list.getAdapter().bindViewHolder(row, 0);
    assertEquals("回复很及时", ((android.widget.TextView) row.itemView.findViewById(R.id.tv_comment_content)).getText().toString());
    assertEquals("用户A", ((android.widget.TextView) row.itemView.findViewById(R.id.tv_comment_usr_name)).getText().toString());
    // The comment's date must be shown exactly in year-month-day form.
    assertEquals("2026-12-02", ((android.widget.TextView) row.itemView.findViewById(R.id.tv_comment_date)).getText().toString());
  }

  /** ASK-28 */
  @Test
  public void onlineDoctorsOfAHospital() {
    // The hospital's id goes in under hospital_id, and two rows are expected for it.
    Activity activity = AskTestSupport.open("/clovedoctor/doctor/online", extras("hospital_id", 7));
    assertEquals(2, rows(activity, R.id.recycler_view));
  }
}
