/*
 * Starts AppStandIn and signs in before each test, then signs out and stops it afterwards. The
 * test opens the page with a phone number, reads the tip text that holds the uplink code, taps
 * send, and checks the SMS intent the page starts against that tip.
 */
package cn.sylatec.android.aspirin.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import cn.sylatec.android.aspirin.AppStandIn;
import cn.sylatec.android.aspirin.R;
import cn.sylatec.sso.v2.util.SsoHelper;

/** "No code received": the page asks for an uplink code and opens the SMS app with it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PhoneCheckWithHandCodeActivityTest {

  private final Context context = RuntimeEnvironment.getApplication();
  private AppStandIn standIn;

  @Before
  public void setUp() throws Exception {
    standIn = AppStandIn.start(context);
    standIn.signIn(context, "demo", "demo1234");
  }

  @After
  public void tearDown() {
    SsoHelper.logout(context);
    standIn.stop();
  }

  @Test
  public void theUplinkCodeIsShownAndPutIntoAnSmsToTheServiceNumber() {
    // "phone_code" carries the number the tip text must show.
    Intent intent = new Intent(context, PhoneCheckWithHandCodeActivity.class).putExtra("phone_code", "13911115555");
    // Created and started only: BaseSupportActivity.onResume asks AndPermission, whose bridge service does not bind here.
    PhoneCheckWithHandCodeActivity activity =
        Robolectric.buildActivity(PhoneCheckWithHandCodeActivity.class, intent).create().start().get();
    // Idling lets the tip text be filled before it is read.
    ShadowLooper.idleMainLooper();
    // The tip is read once before the click, and the later checks compare the SMS against this
    // copy.
    String tips = ((TextView) activity.findViewById(R.id.tv_hand_code_notify_tips)).getText().toString();
    assertTrue(tips.contains("13911115555"));

    activity.findViewById(R.id.ll_phone_check_btn_send_sms).performClick();

    Intent sms = shadowOf(activity).getNextStartedActivity();
    // The SMS is addressed through an smsto: URI to the service number.
    assertEquals("smsto:10690000", sms.getData().toString());
    assertEquals(4, sms.getStringExtra("sms_body").length());
    // The four-character body appears in the tip, so the code sent is the code shown.
    assertTrue(tips.contains(sms.getStringExtra("sms_body")));
  }
}
