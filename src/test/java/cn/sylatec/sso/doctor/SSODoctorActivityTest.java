/*
 * Robolectric tests of the sign-in screen against a local StandInServer. Each test starts the
 * server, puts its address in the aspirin.server system property and logs out, so every test
 * starts signed out. The login helper fills the first two text fields of the fragment tagged
 * LoginFragment and taps its first button, using find to collect those widgets. One test checks
 * that a wrong password keeps the screen open and the right one finishes it with RESULT_OK and a
 * ticket. The other drives the force-login prompt to the sign-in screen and back.
 */
package cn.sylatec.sso.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import cn.sylatec.library.Waits;
import cn.sylatec.sso.doctor.activity.SSODoctorActivity;
import cn.sylatec.sso.v2.SsoCallback;
import cn.sylatec.sso.v2.fragment.SSOForceLoginFragment;
import cn.sylatec.sso.v2.util.SsoHelper;
import cn.sylatec.standin.StandInServer;

/** Sign-in host: password login against the SSO server, the session facade, and the force-login prompt. */
@RunWith(RobolectricTestRunner.class)
// The WeChat SDK's classes carry no stack map frames; instrumenting them lets Robolectric add them.
@org.robolectric.annotation.Config(instrumentedPackages = "com.tencent.mm.opensdk")
public class SSODoctorActivityTest {

  private StandInServer server;
  private Application app;

  @Before
  public void setUp() throws Exception {
    // The server reads its accounts and replies from files in this folder. start returns the base
    // address, which is published through the property before any activity is built.
    server = new StandInServer(new File("stubs/cn/sylatec/standin/data"));
    System.setProperty("aspirin.server", server.start());
    app = RuntimeEnvironment.getApplication();
    // Logging out first makes the opening isLoggedIn check hold even when an earlier test left a
    // session.
    SsoCallback.getInstance(app).logout();
  }

  @After
  public void tearDown() {
    // Logging out, clearing the property and stopping the server undo setUp, so the next test gets
    // a fresh server and no session.
    SsoCallback.getInstance(app).logout();
    System.clearProperty("aspirin.server");
    server.shutdown();
  }

  /**
   * This is a depth-first, pre-order walk: the root counts first, then each child in index order,
   * so the list follows layout order. For example, a group holding two EditTexts yields them in
   * child order.
   */
  static <T extends View> List<T> find(View root, Class<T> type) {
    List<T> found = new ArrayList<>();
    if (type.isInstance(root)) {
      found.add(type.cast(root));
    }
    if (root instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
        found.addAll(find(((ViewGroup) root).getChildAt(i), type));
      }
    }
    return found;
  }

  /**
   * This relies on the user field coming before the password field and the submit button being the
   * first Button. fields.get(1) throws IndexOutOfBoundsException if the layout has fewer than two
   * EditTexts.
   */
  private static void login(SSODoctorActivity activity, String user, String password) {
    Fragment login = activity.getSupportFragmentManager().findFragmentByTag("LoginFragment");
    List<EditText> fields = find(login.getView(), EditText.class);
    fields.get(0).setText(user);
    fields.get(1).setText(password);
    find(login.getView(), Button.class).get(0).performClick();
  }

  @Test
  public void passwordLoginSignsInAndClosesWithOkWhileAWrongPasswordKeepsTheScreen() throws Exception {
    assertFalse(SsoHelper.isLoggedIn(app));
    SSODoctorActivity activity = Robolectric.buildActivity(SSODoctorActivity.class,
        new Intent(app, SSODoctorActivity.class)).setup().get();

    login(activity, "demo", "wrong-password");
    // The sleep and the bounded wait, whose result is ignored, give a refusal time to arrive. The
    // assertions after them check that the screen stayed open and no session exists.
    Thread.sleep(300);
    Waits.until(() -> activity.isFinishing(), 1500);
    assertFalse(activity.isFinishing());
    assertFalse(SsoHelper.isLoggedIn(app));

    login(activity, "demo", "demo1234");
    // Finishing marks success; the result code, the username and a non-empty ticket are then
    // checked.
    assertTrue(Waits.until(() -> activity.isFinishing()));
    assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    assertTrue(SsoHelper.isLoggedIn(app));
    assertEquals("demo", SsoHelper.getUsername(app));
    assertTrue(SsoHelper.getTicket(app).length() > 0);

    SsoCallback.getInstance(app).logout();
    assertFalse(SsoHelper.isLoggedIn(app));
    // After logout the ticket reads as an empty string, not null.
    assertEquals("", SsoHelper.getTicket(app));
  }

  @Test
  public void forceLoginPromptWithoutWeChatOffersTheLoginScreenAndClosesOnceSignedIn() throws Exception {
    // A bare platform Activity hosts the prompt, so show uses the framework FragmentManager, not
    // the support one.
    Activity host = Robolectric.buildActivity(Activity.class).setup().get();
    final List<String> calls = new ArrayList<>();
    // The false argument matches the "without WeChat" case in the test name; with it, the
    // go-button row is expected to be GONE.
    SSOForceLoginFragment prompt = SSOForceLoginFragment.newInstance("登录后查看问诊记录", false, "ask");
    prompt.setmForceLoginCallback(new SSOForceLoginFragment.ForceLoginCallback() {
      @Override
      public void loginSuccess() {
        calls.add("success");
      }

      @Override
      public void loginCancel(boolean isJump) {
        calls.add("cancel " + isJump);
      }

      @Override
      public void loginFail() {
        calls.add("fail");
      }
    });
    prompt.show(host.getFragmentManager(), "force");
    // Running pending transactions and idling the main looper lets the dialog create its view;
    // without this, getView could still be null.
    host.getFragmentManager().executePendingTransactions();
    ShadowLooper.idleMainLooper();

    View root = prompt.getView();
    assertEquals(View.GONE, root.findViewById(R.id.sso_ll_force_go_btn).getVisibility());
    // Robolectric records the Intent started by the other-login button instead of launching it, so
    // the test reads it from the host's shadow.
    root.findViewById(R.id.sso_tv_force_other_btn).performClick();
    assertEquals(SSODoctorActivity.class.getName(),
        shadowOf(host).getNextStartedActivity().getComponent().getClassName());

    // Because the recorded Intent is never launched, the sign-in screen is built by hand and
    // logged in.
    SSODoctorActivity activity = Robolectric.buildActivity(SSODoctorActivity.class).setup().get();
    login(activity, "demo", "demo1234");
    assertTrue(Waits.until(() -> activity.isFinishing()));
    // onResume is called directly to imitate returning to the host; the prompt is then expected to
    // see the session and report loginSuccess first.
    prompt.onResume();
    assertEquals("success", calls.get(0));
  }
}
