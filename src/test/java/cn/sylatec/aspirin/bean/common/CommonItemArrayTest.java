/*
 * Exercises two models the app's jobs read. The first is a CommonItemArray reply decoded through
 * the AskApi Retrofit interface from a StandInServer, which is started before and stopped after
 * each test. The second is a CouponListBizBean written to a Parcel and read back. The reply test
 * expects the feedback-detail call to come back as an error with code 409, a message and no items.
 * The coupon test sets each field it checks to a non-default value, so a field dropped or read out
 * of order would show up as a mismatch.
 */
package cn.sylatec.aspirin.bean.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Parcel;

import java.util.HashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import cn.sylatec.aspirin.testing.CoreTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import cn.sylatec.aspirin.bean.CouponType;
import cn.sylatec.aspirin.bean.feedback.AskFeedbackDetail;
import cn.sylatec.aspirin.common.RetrofitFactory;
import cn.sylatec.aspirin.common.api.AskApi;
import cn.sylatec.aspirin.testing.CoreTestSupport;
import cn.sylatec.standin.StandInServer;

/** core-28: the models the jobs read: the reply envelope and the coupon handed between screens. */
@RunWith(CoreTestRunner.class)
@Config(application = Application.class)
public class CommonItemArrayTest {

  /**
   * Started fresh in setUp and shut down in tearDown, so each test gets its own server.
   */
  private StandInServer server;

  @Before
  public void setUp() throws Exception {
    server = CoreTestSupport.startServer();
  }

  @After
  public void tearDown() {
    CoreTestSupport.stopServer(server);
  }

  @Test
  public void anErrorReplyCarriesItsCodeAndMessageAndNoItems() {
    // The 10 is passed straight to createRetrofit, and the call is made with an empty parameter
    // map.
    AskApi api = RetrofitFactory.createRetrofit(RuntimeEnvironment.getApplication(), 10).create(AskApi.class);
    // toBlocking().first() waits for the single reply, so the assertions below run on the decoded
    // envelope.
    CommonItemArray<AskFeedbackDetail> reply = api.getAskFeedbackDetail(new HashMap<>()).toBlocking().first();
    assertFalse(reply.success);
    assertTrue(reply.hasErrV6());
    assertFalse(reply.hasData());
    assertNull(reply.getFirstItem());
    assertEquals(409, reply.getErrorCode());
    assertEquals("请先登录", reply.getErrMsg());
  }

  @Test
  public void couponSurvivesTheTripThroughAnIntent() {
    CouponListBizBean coupon = new CouponListBizBean();
    coupon.card_id = "c9";
    coupon.name = "满50减5";
    coupon.type = CouponType.DISCOUNT;
    coupon.discount = 85;
    coupon.least_cost = 5000;
    coupon.end_timestamp = 1700000000000L;
    // expired is set to true, away from the boolean default, so the round trip must actually carry
    // it.
    coupon.expired = true;
    Parcel parcel = Parcel.obtain();
    coupon.writeToParcel(parcel, 0);
    // Rewinding to 0 is required: after writing, the Parcel's position sits at the end, and
    // createFromParcel would read from there.
    parcel.setDataPosition(0);
    CouponListBizBean copy = CouponListBizBean.CREATOR.createFromParcel(parcel);
    assertEquals("c9", copy.card_id);
    assertEquals("满50减5", copy.name);
    assertEquals(CouponType.DISCOUNT, copy.type);
    assertEquals(85, copy.discount);
    assertEquals(5000, copy.least_cost);
    assertEquals(1700000000000L, copy.end_timestamp);
    assertTrue(copy.expired);
  }
}
