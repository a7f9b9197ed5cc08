/*
 * Binds a doctor bean to DoctorItemView and checks the name, price, rating, ask button and status
 * label, and that a resting doctor's ask button starts no screen. Each test builds a fresh row
 * inside a started plain Activity.
 */
package cn.sylatec.aspirin.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import cn.sylatec.aspirin.testing.CoreTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import cn.sylatec.aspirin.bean.DoctorStatus;
import cn.sylatec.aspirin.bean.docnetbean.DoctorFullBean;
import cn.sylatec.aspirin.feature.R;
import cn.sylatec.aspirin.testing.CoreTestSupport;
import cn.sylatec.aspirin.util.TextFormat;

/** core-25: the shared doctor row of the doctor lists. */
@RunWith(CoreTestRunner.class)
@Config(application = Application.class)
public class DoctorItemViewTest {

  private DoctorItemView row;

  @Before
  public void setUp() throws Exception {
    // Registers the ARouter route tables and starts ARouter for this test's Application before any
    // row is made.
    CoreTestSupport.routes();
    Activity list = Robolectric.buildActivity(Activity.class).setup().get();
    row = new DoctorItemView(list);
  }

  /**
   * Every field but the status and the two rating counts is fixed.
   */
  private static DoctorFullBean doctor(DoctorStatus status, int starSum, int starUsers) {
    DoctorFullBean doctor = new DoctorFullBean();
    doctor.user_id = 88;
    doctor.nickname = "王医生";
    doctor.section_name = "呼吸内科";
    doctor.job_title_name = "主任医师";
    doctor.hospital_name = "第一医院";
    doctor.reward_base = 2900;
    doctor.status = status;
    doctor.star_sum = starSum;
    doctor.star_user_count = starUsers;
    return doctor;
  }

  private String text(int id) {
    return ((TextView) row.findViewById(id)).getText().toString();
  }

  @Test
  public void rowShowsTheDoctorItsPriceAndItsRating() {
    row.bindDoctor(doctor(DoctorStatus.NORMAL, 47, 10), true);
    assertEquals("王医生", text(R.id.tv_doctor_name));
    assertEquals(TextFormat.formatPrice(2900), text(R.id.tv_doctor_price));
    // star_sum 47 over star_user_count 10 is shown as 4.7.
    assertEquals("4.7", text(R.id.tv_doctor_stat_count));
    // A doctor in NORMAL status gets the ask button and no status label.
    assertEquals(View.VISIBLE, row.findViewById(R.id.ask_doctor_btn).getVisibility());
    assertEquals(View.GONE, row.findViewById(R.id.tv_doctor_status).getVisibility());
  }

  @Test
  public void aRestingDoctorCannotBeAskedAndAnUnratedOneSaysSo() throws Exception {
    row.bindDoctor(doctor(DoctorStatus.REST, 0, 0), true);
    // With zero raters, the fixed text is shown instead of a number.
    assertEquals("暂无", text(R.id.tv_doctor_stat_count));
    assertEquals(View.VISIBLE, row.findViewById(R.id.tv_doctor_status).getVisibility());

    // After the click, the wait and the looper run let any navigation the click posts take place
    // before the check that no Activity was started.
    row.findViewById(R.id.ask_doctor_btn).performClick();
    Thread.sleep(100);
    ShadowLooper.idleMainLooper();
    assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
  }
}
