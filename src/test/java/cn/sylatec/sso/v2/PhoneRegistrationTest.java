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
import cn.sylatec.sso.v2.activity.SSORegS3Activity;
import cn.sylatec.sso.v2.event.SSORegEvent;
import cn.sylatec.sso.v2.util.SsoHelper;
import cn.sylatec.standin.StandInServer;

/** Phone registration in three screens: number and code request, the texted code, the password. */
@RunWith(RobolectricTestRunner.class)
public class PhoneRegistrationTest {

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
    Intent start = new Intent(app, SSOPhoneS1Activity.class).putExtra("from", 0);
    SSOPhoneS1Activity s1 = Robolectric.buildActivity(SSOPhoneS1Activity.class, start).setup().get();
    ((EditText) s1.findViewById(R.id.register_phone)).setText("12345");
    s1.findViewById(R.id.register_phone_get_code).performClick();
    assertFalse(s1.isFinishing());
    ((EditText) s1.findViewById(R.id.register_phone)).setText(PHONE);
    ScreenTaps.tap(s1.findViewById(R.id.register_phone_get_code));
    Intent toS2 = nextScreen(s1);
    assertEquals(SSOPhoneS2Activity.class.getName(), toS2.getComponent().getClassName());

    SSOPhoneS2Activity s2 = Robolectric.buildActivity(SSOPhoneS2Activity.class, toS2).setup().get();
    ((EditText) s2.findViewById(R.id.phone_step2_verify_code)).setText("000000".equals(server.codeSentTo(PHONE)) ? "111111" : "000000");
    s2.findViewById(R.id.phone_step2_next).performClick();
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

    assertTrue(SsoHelper.isLoggedIn(app));
    assertNotNull(EventBus.getDefault().getStickyEvent(SSORegEvent.class));
  }
}
