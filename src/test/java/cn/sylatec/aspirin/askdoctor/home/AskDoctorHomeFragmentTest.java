/*
 * Checks the ask-a-doctor entry panel reached by its fragment route. Each test builds the fragment
 * through AskTestSupport.fragment, adds it to a bare AppCompatActivity with commitNow so its view
 * exists at once, and then reads the row container. The first test checks the row count and the
 * intents that two of the rows start. The second detaches and re-attaches the fragment and checks
 * the first row's top margin once its view has been built a second time.
 */
package cn.sylatec.aspirin.askdoctor.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.sylatec.aspirin.askdoctor.AskTestSupport;
import cn.sylatec.aspirin.askdoctor.R;
import cn.sylatec.aspirin.askdoctor.ui.activity.index.FindDoctorActivity;
import cn.sylatec.aspirin.askdoctor.ui.activity.question.AskQuestionActivity;

/** ASK-1: the entry panel the main screen's centre button opens by its route. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AskDoctorHomeFragmentTest {

  @Before
  public void setUp() throws Exception {
    AskTestSupport.start();
    AskTestSupport.routes();
  }

  /**
   * stop clears the server property, the signed-in user and the Rx hooks, so the next test starts
   * from nothing.
   */
  @After
  public void tearDown() {
    AskTestSupport.stop();
  }

  @Test
  public void routeGivesThePanelWithThreeRowsAndTextRowOpensTheQuestionPage() throws Exception {
    // The postcard is completed by hand and the destination is made with its no-argument
    // constructor, so a route whose target lacks one fails here.
    Object fragment = AskTestSupport.fragment("/askdoctor/ask/doctor/enter/fragment", new android.os.Bundle());
    assertTrue(fragment instanceof AskDoctorHomeFragment);

    // setup() takes the host all the way to resumed, so the commitNow below runs the fragment's
    // whole view creation at once.
    AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    host.getSupportFragmentManager().beginTransaction()
        .add(android.R.id.content, (Fragment) fragment).commitNow();

    ViewGroup rows = ((Fragment) fragment).getView().findViewById(R.id.ask_doctor_enter_fragment_item_container);
    assertEquals(3, rows.getChildCount());

    rows.getChildAt(0).performClick();
    // getNextStartedActivity removes the intent it returns, so the intent read after the second
    // click is that click's own intent and not this one again.
    Intent next = shadowOf(host).getNextStartedActivity();
    assertEquals(AskQuestionActivity.class.getName(), next.getComponent().getClassName());
    // The default of 0 makes a missing from_type extra fail against the expected 4.
    assertEquals(4, next.getIntExtra("from_type", 0));

    rows.getChildAt(2).performClick();
    assertEquals(FindDoctorActivity.class.getName(),
        shadowOf(host).getNextStartedActivity().getComponent().getClassName());
  }

  /** Shown again after its view was destroyed (as from the back stack), the panel's first row keeps its 30dp top margin. */
  @Test
  public void shownAgainTheFirstRowKeepsItsTopMargin() throws Exception {
    Fragment fragment = (Fragment) AskTestSupport.fragment("/askdoctor/ask/doctor/enter/fragment", new android.os.Bundle());
    AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
    // Detaching destroys the fragment's view and attaching builds it again, as happens when the
    // panel returns from the back stack.
    host.getSupportFragmentManager().beginTransaction().detach(fragment).commitNow();
    host.getSupportFragmentManager().beginTransaction().attach(fragment).commitNow();

    ViewGroup rows = fragment.getView().findViewById(R.id.ask_doctor_enter_fragment_item_container);
    // The expected value uses the host's own density; at a density of 2, for example, 30dp is 60
    // px.
    assertEquals(cn.sylatec.aspirin.util.DensityUtils.dp2px(host, 30f),
        ((ViewGroup.MarginLayoutParams) rows.getChildAt(0).getLayoutParams()).topMargin);
  }
}
