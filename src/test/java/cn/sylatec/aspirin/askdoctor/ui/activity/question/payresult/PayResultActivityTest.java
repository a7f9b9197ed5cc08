package cn.sylatec.aspirin.askdoctor.ui.activity.question.payresult;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import cn.sylatec.android.aspirin.dsm.util.DsmInjectionUtil;
import cn.sylatec.aspirin.askdoctor.AskTestSupport;

/**
 * ASK-4: the pay result screen's presenter, injected as the app's Application wires it, with the
 * question id of the route's extras; once it has a view it shows the question button and the
 * recommended doctors. (The screen itself cannot be created yet: DsfPresenterActivity hands the
 * view to the presenter before the screen has bound its views.)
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
  public void injectedPresenterShowsTheRecommendedDoctorsOfThePaidQuestion() {
    Bundle extras = new Bundle();
    extras.putInt("question_id", 701);
    Intent intent = AskTestSupport.intent("/askdoctor/pay/result", extras);
    PayResultActivity activity = Robolectric.buildActivity(PayResultActivity.class, intent).get();
    assertTrue(DsmInjectionUtil.daggerInject(activity));
    PayResultPresenter presenter = (PayResultPresenter) activity.presenter;
    assertEquals(701, presenter.questionId);

    Map<String, Object[]> calls = new LinkedHashMap<>();
    PayResultContract.View2 view = (PayResultContract.View2) Proxy.newProxyInstance(
        PayResultContract.View2.class.getClassLoader(), new Class<?>[]{PayResultContract.View2.class},
        (proxy, method, args) -> {
          calls.put(method.getName(), args);
          return null;
        });
    presenter.takeView(view);
    AskTestSupport.idle();

    assertTrue(calls.keySet().toString(), calls.containsKey("showQuestionButton"));
    List<?> doctors = new ArrayList<>((List<?>) calls.get("showRecommendDoctors")[0]);
    assertEquals(1, doctors.size());
  }
}
