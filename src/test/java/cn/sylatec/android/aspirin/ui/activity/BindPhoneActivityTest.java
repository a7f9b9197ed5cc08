/*
 * Drives the phone-binding screen with a signed-in user from AppStandIn. Each test opens
 * BindPhoneActivity with create and start only, enters a number in the DXYPhoneView and clicks the
 * bind button. A new valid number leads to PhoneCheckWithAutoCodeActivity with the number as an
 * extra. The current number or an invalid one is refused with a toast and nothing is started.
 * tearDown logs out before stopping AppStandIn.
 */
package cn.sylatec.android.aspirin.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.Button;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import cn.sylatec.android.aspirin.AppStandIn;
import cn.sylatec.android.aspirin.R;
import cn.sylatec.aspirin.util.ToastUtils;
import cn.sylatec.sso.v2.util.SsoHelper;
import cn.sylatec.sso.v2.widget.DXYPhoneView;

/** Binding a phone from Settings (/app/bind_phone): the number is checked, a code is sent, the code screen opens. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BindPhoneActivityTest {

  private final Context context = RuntimeEnvironment.getApplication();
  private AppStandIn standIn;

  @Before
  public void setUp() throws Exception {
    // AppStandIn starts before signIn uses it; ToastUtils gets the context so the toasts checked
    // later are shown.
    standIn = AppStandIn.start(context);
    ToastUtils.setContext(context);
    standIn.signIn(context, "demo", "demo1234");
  }

  @After
  public void tearDown() {
    SsoHelper.logout(context);
    standIn.stop();
  }

  private BindPhoneActivity open(Intent intent) {
    // Created and started only: BaseSupportActivity.onResume asks AndPermission, whose bridge service does not bind here.
    return Robolectric.buildActivity(BindPhoneActivity.class, intent).create().start().get();
  }

  @Test
  public void aNewNumberGetsACodeAndTheCodeScreenOpens() {
    BindPhoneActivity activity = open(new Intent(context, BindPhoneActivity.class));
    // Without a "phone" extra the button reads "下一步"; with one it reads "更换手机号", as in the second
    // test.
    assertEquals("下一步", ((Button) activity.findViewById(R.id.bind_button)).getText().toString());

    ((DXYPhoneView) activity.findViewById(R.id.et_bind_phone)).setText("13911114444");
    activity.findViewById(R.id.bind_button).performClick();
    // Idling the main looper lets the code request finish before the check for a started activity.
    ShadowLooper.idleMainLooper();

    Intent next = shadowOf(activity).getNextStartedActivity();
    assertEquals(PhoneCheckWithAutoCodeActivity.class.getName(), next.getComponent().getClassName());
    // The number entered is passed on in the "phone_code" extra.
    assertEquals("13911114444", next.getStringExtra("phone_code"));
  }

  @Test
  public void theCurrentNumberAndAFakeNumberAreRefusedBeforeAnyRequest() {
    BindPhoneActivity activity = open(new Intent(context, BindPhoneActivity.class).putExtra("phone", "13800000000"));
    assertEquals("更换手机号", ((Button) activity.findViewById(R.id.bind_button)).getText().toString());
    // The click comes before any new number is typed, and it is refused with a toast asking for a
    // new number.
    activity.findViewById(R.id.bind_button).performClick();
    assertEquals("请输入新的手机号", ShadowToast.getTextOfLatestToast());

    ((DXYPhoneView) activity.findViewById(R.id.et_bind_phone)).setText("12345");
    activity.findViewById(R.id.bind_button).performClick();
    assertEquals("请输入真实的手机号", ShadowToast.getTextOfLatestToast());
    // Neither refusal started a screen.
    assertNull(shadowOf(activity).getNextStartedActivity());
  }
}
