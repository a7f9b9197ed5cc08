package cn.sylatec.aspirin.askdoctor.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;

import com.alibaba.android.arouter.launcher.ARouter;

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

  @After
  public void tearDown() {
    AskTestSupport.stop();
  }

  @Test
  public void routeGivesThePanelWithThreeRowsAndTextRowOpensTheQuestionPage() {
    Object fragment = ARouter.getInstance().build("/askdoctor/ask/doctor/enter/fragment").navigation();
    assertTrue(fragment instanceof AskDoctorHomeFragment);

    AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    host.getSupportFragmentManager().beginTransaction()
        .add(android.R.id.content, (Fragment) fragment).commitNow();

    ViewGroup rows = ((Fragment) fragment).getView().findViewById(R.id.ask_doctor_enter_fragment_item_container);
    assertEquals(3, rows.getChildCount());

    rows.getChildAt(0).performClick();
    Intent next = shadowOf(host).getNextStartedActivity();
    assertEquals(AskQuestionActivity.class.getName(), next.getComponent().getClassName());
    assertEquals(4, next.getIntExtra("from_type", 0));

    rows.getChildAt(2).performClick();
    assertEquals(FindDoctorActivity.class.getName(),
        shadowOf(host).getNextStartedActivity().getComponent().getClassName());
  }
}
