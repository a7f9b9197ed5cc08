/*
 * Shows the course rating dialog for course id "31" on a bare AppCompatActivity and records the
 * bean handed to onEvaluated. Before each test the local server starts, Rx runs in place and a
 * user signs in; the server stops afterwards. With five stars and text, the rating is sent and
 * reported back with the same values. With no stars, nothing is sent and a warning toast appears.
 */
package cn.sylatec.aspirin.feature.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import cn.sylatec.aspirin.bean.docnetbean.EvaluateReturnBean;
import cn.sylatec.aspirin.feature.R;
import cn.sylatec.aspirin.feature.ui.widget.ratingbar.DxyRatingBar;
import cn.sylatec.aspirin.testing.CoreTestRunner;
import cn.sylatec.aspirin.testing.CoreTestSupport;
import cn.sylatec.standin.StandInServer;

/** core-14: rating a course (LectureDetailActivity's dialog, which sends the rating itself). */
@RunWith(CoreTestRunner.class)
@Config(application = Application.class)
public class EvaluateDoctorDialogTest {

  private StandInServer server;
  /**
   * Stays null unless onEvaluated runs. JUnit makes a new instance for each test, so every test
   * starts with null.
   */
  private EvaluateReturnBean evaluated;

  @Before
  public void setUp() throws Exception {
    server = CoreTestSupport.startServer();
    CoreTestSupport.rxInPlace();
    CoreTestSupport.signIn(server);
  }

  @After
  public void tearDown() {
    CoreTestSupport.stopServer(server);
  }

  private View show() {
    AppCompatActivity lecture = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    // Gives the bare activity a content view before the dialog is shown.
    lecture.setContentView(new android.widget.FrameLayout(lecture));
    // The course id goes in as the string "31" and must come back in the bean as the int 31.
    EvaluateDoctorDialog dialog = EvaluateDoctorDialog.newInstance("31", true, "from_type_course");
    dialog.setOnEvaluateListener(new EvaluateDoctorDialog.OnEvaluateListener() {
      @Override public void onSubmit(int stars, String content) { }
      @Override public void onEvaluated(EvaluateReturnBean bean) { evaluated = bean; }
    });
    // onSubmit is left empty; only onEvaluated is checked.
    dialog.show(lecture.getSupportFragmentManager(), "DoctorEvaluateDialogFragment1");
    // Forces the show transaction to run now, so getView() returns the form instead of null.
    lecture.getSupportFragmentManager().executePendingTransactions();
    return dialog.getView();
  }

  @Test
  public void fiveStarsAndTextAreSentAndReported() {
    View form = show();
    ((DxyRatingBar) form.findViewById(R.id.rb_evaluate_doctor)).setRating(5);
    ((EditText) form.findViewById(R.id.et_evaluate_content)).setText("讲得很清楚");
    form.findViewById(R.id.tv_evaluate_commit).performClick();
    // Runs main-looper work due within 2 seconds so the send and its callback finish.
    ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);

    assertNotNull(evaluated);
    assertEquals(5, evaluated.rank);
    assertEquals("讲得很清楚", evaluated.comments);
    assertEquals(31, evaluated.courseId);
  }

  @Test
  public void withoutStarsNothingIsSent() {
    View form = show();
    form.findViewById(R.id.tv_evaluate_commit).performClick();
    ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
    assertNull(evaluated);
    // The toast is compared with the string resource, not a literal.
    assertEquals(form.getContext().getString(R.string.tip_warn_need_score), ShadowToast.getTextOfLatestToast());
  }
}
