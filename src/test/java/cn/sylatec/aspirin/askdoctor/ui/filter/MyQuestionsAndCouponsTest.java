package cn.sylatec.aspirin.askdoctor.ui.filter;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import cn.sylatec.aspirin.askdoctor.AskTestSupport;
import cn.sylatec.aspirin.askdoctor.R;
import cn.sylatec.aspirin.askdoctor.presenter2.CouponPresenter;

/** The tab pages of "my questions" (ASK-7) and "my coupons" (ASK-15), as their pagers host them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MyQuestionsAndCouponsTest {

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

  private static <T extends Fragment> T host(T fragment) {
    AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
    AskTestSupport.idle();
    return fragment;
  }

  private static int rows(Fragment fragment, int id) {
    return ((RecyclerView) fragment.getView().findViewById(id)).getAdapter().getItemCount();
  }

  /** ASK-7 */
  @Test
  public void myQuestionsListsTheUsersQuestions() {
    MyQuestionListFragment page = host(MyQuestionListFragment.newInstance(false, ""));
    // the user's two text questions and one voice question
    assertEquals(3, rows(page, R.id.recycler_view));
    drawnQuestionRowOpensTheQuestion(page);
  }

  /** A refreshed page that now holds more questions than its rows replaces them, with no row twice. */
  @Test
  public void refreshedPageWithMoreQuestionsReplacesItsRows() {
    MyQuestionListFragment page = host(MyQuestionListFragment.newInstance(false, ""));
    assertEquals(3, rows(page, R.id.recycler_view));
    java.util.List<Object> reloaded = new java.util.ArrayList<>();
    for (int id = 1; id <= 4; id++) {
      cn.sylatec.aspirin.bean.common.UserAskQuestionListBean question = new cn.sylatec.aspirin.bean.common.UserAskQuestionListBean();
      question.id = id;
      reloaded.add(question);
    }
    assertEquals(reloaded, page.mergePage(0, reloaded));
  }

  /** A question row wraps its doctor, text and time; a tap opens that question. */
  private static void drawnQuestionRowOpensTheQuestion(MyQuestionListFragment page) {
    android.view.View row = cn.sylatec.aspirin.testing.ScreenTaps.drawnRows((RecyclerView) page.getView().findViewById(R.id.recycler_view)).get(0);
    org.junit.Assert.assertTrue(row.getHeight() > 0 && row.getHeight() < 600);
    org.junit.Assert.assertTrue(((android.widget.TextView) row.findViewById(R.id.content)).getText().length() > 0);
    row.performClick();
    try {
      org.junit.Assert.assertNotNull(AskTestSupport.nextStarted());
    } catch (Exception e) {
      throw new AssertionError(e);
    }
  }

  /** A question cancelled as its page does it; the list row then reads the cancelled wording. */
  @Test
  public void cancelledQuestionsRowReadsCancelled() throws Exception {
    // the question page's 取消提问, confirmed
    new cn.sylatec.aspirin.askdoctor.presenter2.DoctorQuestionPresenter(Robolectric.buildActivity(AppCompatActivity.class)
        .setup().get()).loadTinyBeans(new cn.sylatec.aspirin.feature.ui.base2.RequestCallback<>(), 702);
    AskTestSupport.idle();
    MyQuestionListFragment page = host(MyQuestionListFragment.newInstance(false, ""));
    java.util.List<String> statuses = new java.util.ArrayList<>();
    for (android.view.View row : cn.sylatec.aspirin.testing.ScreenTaps.drawnRows((RecyclerView) page.getView().findViewById(R.id.recycler_view))) {
      statuses.add(((android.widget.TextView) row.findViewById(R.id.status)).getText().toString());
    }
    // 701 and the cancelled 702 (the voice question's row shows its call state instead)
    assertEquals("[已回复, 已取消]", statuses.subList(0, 2).toString());
  }

  /** ASK-15: the coupon screen's tabs (未使用, 已使用, 已过期) each list only the user's coupons of their kind. */
  @Test
  public void couponTabsEachListTheirKind() {
    android.support.v4.app.FragmentActivity screen = AskTestSupport.open("/askdoctor/coupon/list", null);
    java.util.Map<Integer, String> names = new java.util.TreeMap<>();
    for (Fragment tab : screen.getSupportFragmentManager().getFragments()) {
      StringBuilder shown = new StringBuilder();
      for (android.view.View row : cn.sylatec.aspirin.testing.ScreenTaps.drawnRows((RecyclerView) tab.getView().findViewById(R.id.rv_my_coupon))) {
        android.widget.TextView name = row.findViewById(R.id.tv_coupon_list_item_name);
        shown.append(name == null ? "" : name.getText() + " ");
      }
      names.put(tab.getArguments().getInt("status"), shown.toString().trim());
    }
    assertEquals("{0=问诊代金券, 1=复诊代金券, 2=新春问诊券}", names.toString());
  }

  /** ASK-15: a code is exchanged once; the list then holds the new coupon, a second try is refused. */
  @Test
  public void exchangedCodeAddsACouponOnlyOnce() {
    CouponListFragment page = host(CouponListFragment.newInstance(0));
    // the exchange row, then the user's coupon
    assertEquals(2, rows(page, R.id.rv_my_coupon));

    CouponPresenter presenter = new CouponPresenter(page.getContext(), page);
    presenter.exchangeCoupon("ASK2026");
    AskTestSupport.idle();
    assertEquals(3, rows(page, R.id.rv_my_coupon));

    presenter.exchangeCoupon("ASK2026");
    AskTestSupport.idle();
    assertEquals("兑换码已使用", ShadowToast.getTextOfLatestToast());
    assertEquals(3, rows(page, R.id.rv_my_coupon));
    drawnExchangeRowSendsTheTypedCode(page);
  }

  /** The exchange row's button waits for a code; tapped, it sends the typed one (here the used code). */
  private static void drawnExchangeRowSendsTheTypedCode(CouponListFragment page) {
    android.view.View row = cn.sylatec.aspirin.testing.ScreenTaps.drawnRows((RecyclerView) page.getView().findViewById(R.id.rv_my_coupon)).get(0);
    android.widget.Button exchange = row.findViewById(R.id.exchange_btn);
    org.junit.Assert.assertTrue(exchange.getText().length() > 0 && exchange.getWidth() > 0);
    org.junit.Assert.assertFalse(exchange.isEnabled());
    ((android.widget.EditText) row.findViewById(R.id.code_edit_text)).setText("ASK2026");
    org.junit.Assert.assertTrue(exchange.isEnabled());
    ShadowToast.reset();
    exchange.performClick();
    AskTestSupport.idle();
    assertEquals("兑换码已使用", ShadowToast.getTextOfLatestToast());
  }

  /** ASK-15: a link's coupon is claimed once; the button then offers to use it and the user holds it. */
  @Test
  public void aLinksCouponIsClaimedOnce() {
    android.os.Bundle extras = new android.os.Bundle();
    extras.putString("card_id", "c701");
    android.app.Activity screen = AskTestSupport.open("/askdoctor/coupon/get", extras);
    android.widget.TextView button = screen.findViewById(R.id.coupon_btn_name);
    assertEquals(screen.getString(R.string.immediately_get), button.getText().toString());

    screen.findViewById(R.id.ll_coupon_get).performClick();
    AskTestSupport.idle();
    assertEquals(screen.getString(R.string.immediately_use), button.getText().toString());
    CouponListFragment page = host(CouponListFragment.newInstance(0));
    // the exchange row, the user's coupon and the one claimed
    assertEquals(3, rows(page, R.id.rv_my_coupon));
  }
}
