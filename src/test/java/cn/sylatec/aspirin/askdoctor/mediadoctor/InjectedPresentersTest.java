/*
 * Tests screens whose presenters are supplied by DsmInjectionUtil.daggerInject rather than made by
 * the screen itself. Each test builds the screen without running its lifecycle, injects it, and
 * reads the presenter from the first field named "presenter" up the class chain. It then hands the
 * presenter a proxy view that records every call's arguments by method name. Assertions read those
 * recorded arguments; for example, the card purchase compares the order id given to launchPay with
 * the one on the first card listed.
 */
package cn.sylatec.aspirin.askdoctor.mediadoctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.LinkedHashMap;
import java.util.Map;

import cn.sylatec.android.aspirin.dsm.util.DsmInjectionUtil;
import cn.sylatec.aspirin.askdoctor.AskTestSupport;
import cn.sylatec.aspirin.bean.asknetbean.VoiceQuestionInfoBean;
import cn.sylatec.aspirin.askdoctor.doctorcard.detail.DoctorCardDetailContract;
import cn.sylatec.aspirin.askdoctor.doctorcard.detail.DoctorCardDetailFragment;
import cn.sylatec.aspirin.askdoctor.mediadoctor.voicewelcome.MediaDoctorVoiceWelcomeActivity;
import cn.sylatec.aspirin.askdoctor.mediadoctor.voicewelcome.VoiceWelcomeContract;
import cn.sylatec.aspirin.bean.DoctorCardDetailBean;
import cn.sylatec.aspirin.askdoctor.evaluateshare.ShareRedPaperContract;
import cn.sylatec.aspirin.askdoctor.evaluateshare.ShareRedPaperFragment;
import cn.sylatec.aspirin.bean.asknetbean.QuestionEvaluateResultBean;

/**
 * Screens whose presenters the app's DI makes (the Application wires them), driven with a view
 * that records what they show: the voice consultation welcome (ASK-18), the doctor card detail
 * (ASK-17) and the evaluation's red-packet share (ASK-6).
 */
@RunWith(RobolectricTestRunner.class)
public class InjectedPresentersTest {

  /**
   * Arguments of each view call, keyed by method name; a later call of the same method replaces
   * the earlier arguments. JUnit makes a new test instance for each test, so this map starts empty
   * every time.
   */
  private final Map<String, Object[]> shown = new LinkedHashMap<>();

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

  @SuppressWarnings("unchecked")
  private <T> T recorder(Class<T> view) {
    return (T) Proxy.newProxyInstance(view.getClassLoader(), new Class<?>[]{view}, (proxy, method, args) -> {
      shown.put(method.getName(), args);
      return method.getReturnType() == boolean.class ? false : null;
    });
  }

  /**
   * Searches from the screen's own class up through its superclasses and returns the value of the
   * first "presenter" field found.
   */
  private static Object presenterOf(Object screen) throws Exception {
    for (Class<?> c = screen.getClass(); c != null; c = c.getSuperclass()) {
      try {
        Field f = c.getDeclaredField("presenter");
        f.setAccessible(true);
        return f.get(screen);
      } catch (NoSuchFieldException e) {
        // look further up
      }
    }
    throw new AssertionError("no presenter");
  }

  /**
   * getMethods covers public methods, inherited ones included. The first takeView whose first
   * parameter accepts the recorder is used, and the looper is idled so that work the presenter
   * posts has reached the view before the test reads it.
   */
  private static void takeView(Object presenter, Object view) throws Exception {
    for (Method m : presenter.getClass().getMethods()) {
      if (m.getName().equals("takeView") && m.getParameterTypes()[0].isInstance(view)) {
        m.invoke(presenter, view);
        AskTestSupport.idle();
        return;
      }
    }
    throw new AssertionError("no takeView");
  }

  /** ASK-18: the welcome page shows the voice consultation's current price from the portal. */
  @Test
  public void voiceWelcomeShowsThePortalPrice() throws Exception {
    // get() without create() leaves the activity uncreated, so injection and takeView are the only
    // things that set up its presenter.
    MediaDoctorVoiceWelcomeActivity screen = Robolectric.buildActivity(MediaDoctorVoiceWelcomeActivity.class,
        AskTestSupport.intent("/askdoctor/mediadoctor/voice/welcome", null)).get();
    // daggerInject reports with its boolean whether the injection happened.
    assertTrue(DsmInjectionUtil.daggerInject(screen));
    takeView(presenterOf(screen), recorder(VoiceWelcomeContract.View2.class));

    // If showQuestionInfo was never called, get returns null and the test stops with a
    // NullPointerException.
    VoiceQuestionInfoBean info = (VoiceQuestionInfoBean) shown.get("showQuestionInfo")[0];
    assertEquals(3900, info.current_price);
  }

  /** ASK-17: a doctor's service card, for the doctor named in the route's arguments. */
  @Test
  public void cardDetailShowsTheDoctorsCard() throws Exception {
    Bundle args = new Bundle();
    args.putInt("EXTRA_INT_DOCTOR_USER_ID", 101);
    DoctorCardDetailFragment screen = (DoctorCardDetailFragment) AskTestSupport.fragment("/askdoctor/doctor/card/detail", args);
    // Fragments are injected through the two-argument overload.
    assertTrue(DsmInjectionUtil.daggerInject(screen, null));
    Object presenter = presenterOf(screen);
    takeView(presenter, recorder(DoctorCardDetailContract.DoctorCardDetailView.class));
    // The fragment is never attached, so the detail load is started by hand.
    presenter.getClass().getMethod("loadDetail").invoke(presenter);
    AskTestSupport.idle();

    DoctorCardDetailBean card = (DoctorCardDetailBean) shown.get("showDetail")[0];
    assertEquals(9900, card.price);
  }

  /**
   * ASK-17: paying for a doctor's card makes the user's card, waiting for payment, and its order
   * for the pay sheet; the card is then listed among those waiting for payment.
   */
  @Test
  public void buyingACardMakesItsOrderAndListsTheCardAsUnpaid() throws Exception {
    DoctorCardDetailBean card = new DoctorCardDetailBean();
    card.id = 1201;
    card.price = 9900;
    card.doctor_user_id = 101;
    Bundle args = new Bundle();
    args.putParcelable("EXTRA_BEAN_DOCTOR_CARD_DETAIL", card);
    // The card is handed over as a parcelable argument, as the route expects.
    android.support.v4.app.Fragment screen = AskTestSupport.fragment("/askdoctor/doctor/card/pay", args);
    assertTrue(DsmInjectionUtil.daggerInject(screen, null));
    Object presenter = presenterOf(screen);
    takeView(presenter, recorder(cn.sylatec.aspirin.askdoctor.doctorcard.pay.DoctorCardPayContract.View2.class));
    presenter.getClass().getMethod("pay").invoke(presenter);
    AskTestSupport.idle();
    Object[] launched = shown.get("launchPay");
    // assertEquals(Object, Object) boxes 9900 as an Integer, so this passes only if the price
    // given to launchPay is an Integer of that value.
    assertEquals(9900, launched[1]);

    cn.sylatec.aspirin.askdoctor.doctorcard.list.DoctorCardListFragment list =
        cn.sylatec.aspirin.askdoctor.doctorcard.list.DoctorCardListFragment.newInstance("0");
    assertTrue(DsmInjectionUtil.daggerInject(list, null));
    Object lister = presenterOf(list);
    takeView(lister, recorder(cn.sylatec.aspirin.askdoctor.doctorcard.list.DoctorCardListContract.View2.class));
    // Asks for page 1 of the cards with the same "0" argument the list was made with.
    lister.getClass().getMethod("requestCards", boolean.class, String.class, int.class).invoke(lister, false, "0", 1);
    AskTestSupport.idle();
    cn.sylatec.aspirin.bean.common.CommonItemArray<?> cards =
        (cn.sylatec.aspirin.bean.common.CommonItemArray<?>) shown.get("showCards")[1];
    cn.sylatec.aspirin.bean.DoctorCardDetailForUserBean waiting =
        (cn.sylatec.aspirin.bean.DoctorCardDetailForUserBean) cards.getFirstItem();
    // The cast makes this assertEquals(Object, Object) with a Long, so the order id given to
    // launchPay must be a Long equal to the card's unified_order_id.
    assertEquals(launched[0], (long) waiting.unified_order_id);
  }

  /** ASK-6: the red-packet overlay shows the evaluation result handed to its route. */
  @Test
  public void redPacketShowsTheEvaluationResult() throws Exception {
    // An empty bean is enough, because the test compares only identity.
    QuestionEvaluateResultBean result = new QuestionEvaluateResultBean();
    Bundle args = new Bundle();
    args.putParcelable("EXTRA_BEAN_QUESTION_EVALUATE_RESULT", result);
    ShareRedPaperFragment screen = (ShareRedPaperFragment) AskTestSupport.fragment("/askdoctor/question/share/red/paper", args);
    assertTrue(DsmInjectionUtil.daggerInject(screen, null));
    takeView(presenterOf(screen), recorder(ShareRedPaperContract.View2.class));
    // assertSame needs the presenter to pass on the very object that was placed in the arguments.
    assertSame(result, shown.get("showEvaluateResult")[0]);
  }
}
