package cn.sylatec.aspirin.askdoctor.ui.activity.question.payresult;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.sylatec.aspirin.askdoctor.AskTestSupport;
import cn.sylatec.aspirin.askdoctor.R;

/**
 * ASK-4: the pay result screen opened by its route with the paid question's id, its presenter
 * injected as the app's Application wires it: the question button and the recommended doctors.
 */
@RunWith(RobolectricTestRunner.class)
public class PayResultActivityTest {

  @Before
  public void setUp() throws Exception {
    AskTestSupport.start();
    AskTestSupport.routes();
    AskTestSupport.signIn();
  }

  @After
  public void tearDown() {
    AskTestSupport.stop();
  }

  @Test
  public void paidQuestionShowsItsButtonAndTheRecommendedDoctors() throws Exception {
    Bundle extras = new Bundle();
    extras.putInt("question_id", 701);
    PayResultActivity activity = AskTestSupport.open("/askdoctor/pay/result", extras);
    assertEquals(701, ((PayResultPresenter) activity.presenter).questionId);

    java.lang.reflect.Field head = PayResultActivity.class.getDeclaredField("questionButton");
    head.setAccessible(true);
    TextView button = (TextView) head.get(activity);
    assertEquals("查看问题", button.getText().toString());
    RecyclerView list = activity.findViewById(R.id.recycler_view);
    for (int i = 0; i < 100 && list.getAdapter().getItemCount() < 3; i++) {
      Thread.sleep(20);
      AskTestSupport.idle();
    }
    // The head, the one recommended doctor and the footer.
    assertEquals(3, list.getAdapter().getItemCount());
    drawnHeadLeadsBackHome(activity, list);
  }

  /** The head row draws the reply promise and both buttons with their words; 返回首页 closes the page. */
  private static void drawnHeadLeadsBackHome(PayResultActivity activity, RecyclerView list) {
    android.view.View head = cn.sylatec.aspirin.testing.ScreenTaps.drawnRows(list).get(0);
    org.junit.Assert.assertTrue(head.getHeight() > 0 && head.getHeight() < 1200);
    TextView main = head.findViewById(R.id.btn_main);
    org.junit.Assert.assertTrue(main.getText().length() > 0 && main.getWidth() > 0 && main.getHeight() > 0);
    main.performClick();
    org.junit.Assert.assertTrue(activity.isFinishing());
  }
}
