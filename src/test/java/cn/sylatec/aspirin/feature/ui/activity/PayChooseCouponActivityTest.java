/*
 * Tests the coupon and doctor-card picker the way checkout opens it: a route navigation for
 * request code 200 from a plain host activity. The started intent is then captured and replayed
 * into a Robolectric-built PayChooseCouponActivity, so the extras arrive exactly as the router
 * packed them. Each test lays the list out at a fixed 480x800 so rows exist, then taps a row or
 * backs out. It finally reads the result code and the "bean" extra that the screen set on itself.
 */
package cn.sylatec.aspirin.feature.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import cn.sylatec.aspirin.bean.CouponType;
import cn.sylatec.aspirin.bean.DoctorCardDetailBean;
import cn.sylatec.aspirin.bean.DoctorCardDetailForUserBean;
import cn.sylatec.aspirin.bean.common.CouponListBizBean;
import cn.sylatec.aspirin.bean.docnetbean.DoctorFullBean;
import cn.sylatec.aspirin.feature.R;
import cn.sylatec.aspirin.testing.CoreTestRunner;
import cn.sylatec.aspirin.testing.CoreTestSupport;

/** core-8: choosing a coupon at checkout, opened by the /feature/pay/choose/coupon route for result 200. */
@RunWith(CoreTestRunner.class)
@Config(application = Application.class)
public class PayChooseCouponActivityTest {

  /**
   * Host that issues each navigation; its shadow records the started-for-result intent that the
   * tests pick up.
   */
  private Activity checkout;

  @Before
  public void setUp() throws Exception {
    // Route setup and storage permissions are done before the host is built and before any test
    // navigates.
    CoreTestSupport.routes();
    CoreTestSupport.grant(android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
        android.Manifest.permission.READ_EXTERNAL_STORAGE);
    checkout = Robolectric.buildActivity(Activity.class).setup().get();
  }

  /**
   * Builds a coupon that can be used: can_consume is 1 and it ends 86400000 ms (24 h) after now,
   * so it has not expired while the test runs. The name is the fixed prefix plus the id, so id
   * "c1" gives the prefix followed by "c1".
   */
  private static CouponListBizBean coupon(String id, CouponType type, int cost) {
    CouponListBizBean bean = new CouponListBizBean();
    bean.card_id = id;
    bean.name = "优惠券" + id;
    bean.type = type;
    bean.reduce_cost = cost;
    bean.can_consume = 1;
    bean.end_timestamp = System.currentTimeMillis() + 86400000L;
    return bean;
  }

  /**
   * Mirrors the checkout navigation with an empty doctor_card list, so only the given coupons
   * reach the screen. The one-element array lets the polled lambda store the intent it takes,
   * since getNextStartedActivityForResult removes the entry it returns. The request code must come
   * back as 200 before the real activity is built from that same intent.
   */
  private ActivityController<PayChooseCouponActivity> choose(ArrayList<CouponListBizBean> coupons) throws Exception {
    // AskQuestionOrderActivity.chooseCoupon
    ARouter.getInstance().build("/feature/pay/choose/coupon")
        .withParcelableArrayList("coupons", coupons)
        .withParcelableArrayList("doctor_card", new ArrayList<DoctorCardDetailForUserBean>())
        .navigation(checkout, 200);
    ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
    CoreTestSupport.waitFor(() -> (started[0] = shadowOf(checkout).getNextStartedActivityForResult()) != null);
    assertEquals(200, started[0].requestCode);
    // The lifecycle stops at visible without resuming, which is enough to attach the views that
    // findViewById reads.
    return Robolectric.buildActivity(PayChooseCouponActivity.class, started[0].intent)
        .create().start().postCreate(null).visible();
  }

  @Test
  public void tappingACouponReturnsIt() throws Exception {
    // Two coupons of different types, one cash worth 500 and one of zero value, must give two
    // rows.
    ArrayList<CouponListBizBean> coupons = new ArrayList<>();
    coupons.add(coupon("c1", CouponType.CASH, 500));
    coupons.add(coupon("c2", CouponType.VOLUNTEER, 0));
    PayChooseCouponActivity activity = choose(coupons).get();
    RecyclerView list = activity.findViewById(R.id.recycler_view);
    assertEquals(2, list.getAdapter().getItemCount());
    // A RecyclerView creates no child views until it is measured and laid out; without these steps
    // getChildAt(0) would be null.
    list.measure(android.view.View.MeasureSpec.makeMeasureSpec(480, android.view.View.MeasureSpec.EXACTLY),
        android.view.View.MeasureSpec.makeMeasureSpec(800, android.view.View.MeasureSpec.EXACTLY));
    list.layout(0, 0, 480, 800);

    // Row 0 is c1, the first coupon added. Tapping it must finish with RESULT_OK and the same
    // coupon under "bean".
    list.getChildAt(0).performClick();

    assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    CouponListBizBean chosen = shadowOf(activity).getResultIntent().getParcelableExtra("bean");
    assertEquals("c1", chosen.card_id);
  }

  @Test
  public void aDoctorCardIsDrawnFirstAndTappingItReturnsIt() throws Exception {
    // A single active card with two free uses left. The asserted title joins the nickname, a
    // space, then 医生 and the tag.
    DoctorCardDetailForUserBean card = new DoctorCardDetailForUserBean();
    card.id = 77;
    card.status = 1;
    card.left_free_count = 2;
    card.end_time_str = "2027-01-01";
    card.vip_card_base_out = new DoctorCardDetailBean();
    card.vip_card_base_out.tag = "月卡";
    card.vip_card_base_out.doctor = new DoctorFullBean();
    card.vip_card_base_out.doctor.nickname = "王医生";
    ArrayList<DoctorCardDetailForUserBean> cards = new ArrayList<>();
    cards.add(card);
    // Navigation is written out here because choose() always sends an empty doctor_card list.
    ARouter.getInstance().build("/feature/pay/choose/coupon")
        .withParcelableArrayList("coupons", new ArrayList<CouponListBizBean>())
        .withParcelableArrayList("doctor_card", cards)
        .navigation(checkout, 200);
    ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
    CoreTestSupport.waitFor(() -> (started[0] = shadowOf(checkout).getNextStartedActivityForResult()) != null);
    PayChooseCouponActivity activity = Robolectric.buildActivity(PayChooseCouponActivity.class, started[0].intent)
        .create().start().postCreate(null).visible().get();
    RecyclerView list = activity.findViewById(R.id.recycler_view);
    list.measure(android.view.View.MeasureSpec.makeMeasureSpec(480, android.view.View.MeasureSpec.EXACTLY),
        android.view.View.MeasureSpec.makeMeasureSpec(800, android.view.View.MeasureSpec.EXACTLY));
    list.layout(0, 0, 480, 800);

    android.view.View row = list.getChildAt(0);
    assertEquals("王医生 医生月卡",
        ((android.widget.TextView) row.findViewById(R.id.card_title)).getText().toString());
    // The card row must be shorter than the 800-pixel list, so it does not fill the whole screen.
    assertTrue(row.getHeight() < 800);
    row.performClick();

    assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    DoctorCardDetailForUserBean chosen = shadowOf(activity).getResultIntent().getParcelableExtra("bean");
    assertEquals(77, chosen.id);
  }

  @Test
  public void backWithoutChoiceCancels() throws Exception {
    PayChooseCouponActivity activity = choose(new ArrayList<>()).get();
    // With neither coupons nor cards, no adapter is set at all.
    assertNull(((RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter());
    // Backing out without a choice must give RESULT_CANCELED and no result intent.
    activity.onBackPressed();
    assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    assertNull(shadowOf(activity).getResultIntent());
  }
}
