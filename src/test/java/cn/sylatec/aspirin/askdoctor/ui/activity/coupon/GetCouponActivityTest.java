/*
 * Opens the coupon claim screen for card c701, waits until its button label reads the claim text,
 * then makes every later RxJava Observable fail at once with an IOException and taps the button.
 * The test passes only if, after the failure, the loading view is hidden and the label is visible
 * again with its claim text. setUp runs start, routes and signIn before each test, and tearDown
 * runs stop after it.
 */
package cn.sylatec.aspirin.askdoctor.ui.activity.coupon;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.sylatec.aspirin.askdoctor.AskTestSupport;
import cn.sylatec.aspirin.askdoctor.R;
import rx.plugins.RxJavaHooks;

/** The coupon link's claim page: the offer, and its claim button. */
@RunWith(RobolectricTestRunner.class)
public class GetCouponActivityTest {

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

  /** A claim that cannot reach the server gives the button back, so the user can try again. */
  @Test
  public void claimLostInTransportLeavesTheButtonReady() throws Exception {
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), GetCouponActivity.class);
    intent.putExtra("card_id", "c701");
    GetCouponActivity activity = Robolectric.buildActivity(GetCouponActivity.class, intent)
        .create().start().postCreate(null).visible().get();
    TextView label = activity.findViewById(R.id.coupon_btn_name);
    String claim = activity.getString(R.string.immediately_get);
    // The failing hook is installed only after the label shows the claim text, so the page's first
    // load runs normally and only the claim request meets the forced error.
    AskTestSupport.waitFor(() -> claim.equals(label.getText().toString()));

    // No request gets through from here on.
    RxJavaHooks.setOnObservableStart((observable, onSubscribe) -> (rx.Observable.OnSubscribe<Object>)
        subscriber -> subscriber.onError(new java.io.IOException("offline")));
    activity.findViewById(R.id.ll_coupon_get).performClick();
    AskTestSupport.idle();

    // All three checks together describe the button's ready state: spinner gone, label back, text
    // unchanged.
    assertEquals(View.GONE, activity.findViewById(R.id.coupon_btn_loading).getVisibility());
    assertEquals(View.VISIBLE, label.getVisibility());
    assertEquals(claim, label.getText().toString());
  }
}
