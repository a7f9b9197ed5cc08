/*
 * Robolectric tests of the phone flow across three activities. Robolectric only records started
 * activities, so each screen is built from the Intent the previous one started. nextScreen waits
 * for a screen to finish and returns that Intent, which carries the extras the next screen needs.
 * setUp points aspirin.server at a fresh StandInServer, logs out and removes any sticky
 * SSORegEvent, so the final getStickyEvent check can only see an event from this run. The tests
 * cover registration with bad input refused at each step, a typed code surviving recreation, and a
 * password reset confirmed by a direct login request.
 */
package cn.sylatec.sso.v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.sylatec.aspirin.testing.ScreenTaps;
import cn.sylatec.library.Waits;
import cn.sylatec.sso.v2.activity.SSOPhoneS1Activity;
import cn.sylatec.sso.v2.activity.SSOPhoneS2Activity;
import cn.sylatec.sso.v2.activity.SSOPwdResetActivity;
import cn.sylatec.sso.v2.activity.SSORegS3Activity;
import cn.sylatec.sso.v2.event.SSORegEvent;
import cn.sylatec.sso.v2.util.SsoHelper;
import cn.sylatec.standin.StandInServer;

/** Phone registration in three screens: number and code request, the texted code, the password. */
@RunWith(RobolectricTestRunner.class)
public class PhoneRegistrationTest {

  /**
   * This is an eleven-digit number, unlike the five-digit value the first test types to get a
   * refusal.
   */
  private static final String PHONE = "13912345678";
  private StandInServer server;
  private Application app;

  @Before
  public void setUp() throws Exception {
    server = new StandInServer(new File("stubs/cn/sylatec/standin/data"));
    System.setProperty("aspirin.server", server.start());
    app = RuntimeEnvironment.getApplication();
    SsoCallback.getInstance(app).logout();
    EventBus.getDefault().removeStickyEvent(SSORegEvent.class);
  }

  @After
  public void tearDown() {
    SsoCallback.getInstance(app).logout();
    System.clearProperty("aspirin.server");
    server.shutdown();
  }

  private static Intent nextScreen(Activity from) throws Exception {
    assertTrue(Waits.until(() -> from.isFinishing()));
    return shadowOf(from).getNextStartedActivity();
  }

  @Test
  public void numberCodeAndPasswordRegisterAndSignInTheNewAccount() throws Exception {
    // In these tests the from extra picks the path: 0 leads to registration, and 1, in the reset
    // test, to the lost-password fields.
    Intent start = new Intent(app, SSOPhoneS1Activity.class).putExtra("from", 0);
    SSOPhoneS1Activity s1 = Robolectric.buildActivity(SSOPhoneS1Activity.class, start).setup().get();
    ((EditText) s1.findViewById(R.id.register_phone)).setText("12345");
    // A five-digit number is expected to be refused at once, so the screen is checked right after
    // the click with no wait.
    s1.findViewById(R.id.register_phone_get_code).performClick();
    assertFalse(s1.isFinishing());
    ((EditText) s1.findViewById(R.id.register_phone)).setText(PHONE);
    ScreenTaps.tap(s1.findViewById(R.id.register_phone_get_code));
    Intent toS2 = nextScreen(s1);
    assertEquals(SSOPhoneS2Activity.class.getName(), toS2.getComponent().getClassName());

    SSOPhoneS2Activity s2 = Robolectric.buildActivity(SSOPhoneS2Activity.class, toS2).setup().get();
    ((EditText) s2.findViewById(R.id.phone_step2_verify_code)).setText("000000".equals(server.codeSentTo(PHONE)) ? "111111" : "000000");
    s2.findViewById(R.id.phone_step2_next).performClick();
    // The bounded wait's result is ignored; the screen must still be open after it, meaning the
    // wrong code was refused.
    Waits.until(() -> s2.isFinishing(), 1500);
    assertFalse(s2.isFinishing());
    ((EditText) s2.findViewById(R.id.phone_step2_verify_code)).setText(server.codeSentTo(PHONE));
    ScreenTaps.tap(s2.findViewById(R.id.phone_step2_next));
    Intent toS3 = nextScreen(s2);
    assertEquals(SSORegS3Activity.class.getName(), toS3.getComponent().getClassName());

    SSORegS3Activity s3 = Robolectric.buildActivity(SSORegS3Activity.class, toS3).setup().get();
    ((EditText) s3.findViewById(R.id.phone_step3_password)).setText("short");
    s3.findViewById(R.id.phone_step3_submit).performClick();
    assertFalse(s3.isFinishing());
    ((EditText) s3.findViewById(R.id.phone_step3_password)).setText("aspirin2024");
    ScreenTaps.tap(s3.findViewById(R.id.phone_step3_submit));
    assertTrue(Waits.until(() -> s3.isFinishing()));

    // The last step must leave the new account signed in and a sticky SSORegEvent posted. setUp
    // removed any earlier event, so this one comes from this run.
    assertTrue(SsoHelper.isLoggedIn(app));
    assertNotNull(EventBus.getDefault().getStickyEvent(SSORegEvent.class));
  }

  @Test
  public void theTypedCodeStaysWhenTheCodeScreenIsRecreated() throws Exception {
    // The code screen is opened directly, with from, username and phone extras as in the reset
    // path.
    Intent start = new Intent(app, SSOPhoneS2Activity.class).putExtra("from", 1)
        .putExtra("username", "demo").putExtra("phone", "13800000000");
    org.robolectric.android.controller.ActivityController<SSOPhoneS2Activity> s2 =
        Robolectric.buildActivity(SSOPhoneS2Activity.class, start).setup();
    ((EditText) s2.get().findViewById(R.id.phone_step2_verify_code)).setText("123456");
    // recreate builds a new activity from saved state, so the EditText is a new view; it is read
    // again through s2.get().
    s2.recreate();
    assertEquals("123456",
        ((EditText) s2.get().findViewById(R.id.phone_step2_verify_code)).getText().toString());
  }

  /** INFRA-20: a code texted to the account's phone resets its password; the new one signs in. */
  @Test
  public void aCodeTextedToTheAccountsPhoneResetsItsPassword() throws Exception {
    Intent start = new Intent(app, SSOPhoneS1Activity.class).putExtra("from", 1);
    SSOPhoneS1Activity s1 = Robolectric.buildActivity(SSOPhoneS1Activity.class, start).setup().get();
    ((EditText) s1.findViewById(R.id.sso_lost_password_username)).setText("demo");
    s1.findViewById(R.id.sso_lost_password_btn).performClick();
    Intent toS2 = nextScreen(s1);
    // For the demo account, the first screen is expected to look up its phone number and pass it
    // on as the phone extra.
    assertEquals("13800000000", toS2.getStringExtra("phone"));

    SSOPhoneS2Activity s2 = Robolectric.buildActivity(SSOPhoneS2Activity.class, toS2).setup().get();
    ((EditText) s2.findViewById(R.id.phone_step2_verify_code)).setText(server.codeSentTo("13800000000"));
    s2.findViewById(R.id.phone_step2_next).performClick();
    Intent toReset = nextScreen(s2);
    assertEquals(SSOPwdResetActivity.class.getName(), toReset.getComponent().getClassName());

    SSOPwdResetActivity reset = Robolectric.buildActivity(SSOPwdResetActivity.class, toReset).setup().get();
    // The reset screen's private passwordView is reached by reflection. Its parent is assumed to
    // hold the confirm field at index 1 and the submit view at index 2, so a layout change moves
    // these indexes.
    java.lang.reflect.Field field = SSOPwdResetActivity.class.getDeclaredField("passwordView");
    field.setAccessible(true);
    EditText password = (EditText) field.get(reset);
    android.view.ViewGroup form = (android.view.ViewGroup) password.getParent();
    password.setText("aspirin2025");
    ((EditText) form.getChildAt(1)).setText("aspirin2025");
    form.getChildAt(2).performClick();
    assertTrue(Waits.until(() -> reset.isFinishing()));

    // The new password is checked with a direct OkHttp form post (fields u and p) to the server's
    // login path, bypassing the app. Only "success":true is searched for in the raw body, and
    // try-with-resources closes the response.
    okhttp3.Request login = new okhttp3.Request.Builder().url(server.getBaseUrl() + "api/login/v2")
        .post(new okhttp3.FormBody.Builder().add("u", "demo").add("p", "aspirin2025").build()).build();
    try (okhttp3.Response reply = new okhttp3.OkHttpClient().newCall(login).execute()) {
      assertTrue(reply.body().string().contains("\"success\":true"));
    }
  }
}
