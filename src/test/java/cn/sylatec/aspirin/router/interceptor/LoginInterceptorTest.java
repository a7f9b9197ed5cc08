/*
 * Sends a route marked NEED_LOGIN through PostcardListener.onNavigation and follows which
 * activities start. While signed out, LoginActivity starts and shows an alert prompt whose
 * positive button starts SSODoctorActivity. When LoginActivity comes back to the front it
 * finishes, and it either forwards the route to SingleSupportFragmentActivity hosting
 * FeedbackFragment or drops the route. While signed in, the route opens that host at once. Two
 * helpers walk view trees depth first: views collects the views of one type, and shownTexts
 * collects the non-empty texts of shown TextViews.
 */
package cn.sylatec.aspirin.router.interceptor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import cn.sylatec.aspirin.testing.CoreTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import cn.sylatec.android.aspirin.router.PostcardListener;
import cn.sylatec.aspirin.feature.ui.activity.LoginActivity;
import cn.sylatec.aspirin.feature.ui.activity.SingleSupportFragmentActivity;
import cn.sylatec.aspirin.feature.ui.dialog.FeedbackFragment;
import cn.sylatec.aspirin.testing.CoreTestSupport;
import cn.sylatec.sso.doctor.activity.SSODoctorActivity;
import cn.sylatec.sso.v2.util.SsoHelper;
import cn.sylatec.standin.StandInServer;

/** core-5: a route marked NEED_LOGIN (feedback from the rate-app prompt) goes through the login gate. */
@RunWith(CoreTestRunner.class)
@Config(application = Application.class)
public class LoginInterceptorTest {

  private StandInServer server;
  private Application app;

  @Before
  public void setUp() throws Exception {
    server = CoreTestSupport.startServer();
    CoreTestSupport.routes();
    app = RuntimeEnvironment.getApplication();
  }

  @After
  public void tearDown() {
    CoreTestSupport.stopServer(server);
  }

  private void openFeedback() {
    // RateAppDialog's route; a FRAGMENT route opens in the single-fragment host.
    PostcardListener.onNavigation(ARouter.getInstance().build("/feature/fragment/feedback")
        .withBoolean("NEED_LOGIN", true), app, null);
  }

  /** Signed out, the prompt opens instead of the screen; its 登录 opens the SSO sign-in screen. */
  private ActivityController<LoginActivity> tapLoginOnThePrompt(Intent[] signIn) throws Exception {
    openFeedback();
    Intent[] started = new Intent[1];
    // getNextStartedActivity removes the Intent it returns; waitFor polls until one appears and
    // keeps it in started[0] for the checks that follow.
    CoreTestSupport.waitFor(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
    assertEquals(LoginActivity.class.getName(), started[0].getComponent().getClassName());

    // setup runs the activity through to resume, so the prompt has been built and
    // ShadowAlertDialog can return it as the latest dialog.
    ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class, started[0]).setup();
    AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
    assertNotNull(prompt);
    assertEquals("登录后才可进行后续操作", shadowOf(prompt).getTitle().toString());
    // The prompt reads its title and its button, and not the scene code ("0") under it.
    assertEquals(Arrays.asList("登录后才可进行后续操作", "登录"), shownTexts(prompt.getWindow().getDecorView()));
    // No WeChat here: "登录" opens the SSO login screen over the prompt's screen.
    prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    // Idling the main looper runs the work posted by the click before the started Intent is read.
    ShadowLooper.idleMainLooper();
    signIn[0] = shadowOf(app).getNextStartedActivity();
    assertEquals(SSODoctorActivity.class.getName(), signIn[0].getComponent().getClassName());
    // LoginActivity has to stay open while the sign-in screen covers it, because bringing it back
    // to the front is what settles the route.
    assertFalse(login.get().isFinishing());
    // pause and stop stand for the sign-in screen covering it; callers then restart it to stand
    // for the return.
    return login.pause().stop();
  }

  /** Once the sign-in screen returns signed in, the route goes on to the screen that asked. */
  @Test
  public void signedOutTheRouteGoesOnOnceSignedInFromThePrompt() throws Exception {
    Intent[] signIn = new Intent[1];
    ActivityController<LoginActivity> login = tapLoginOnThePrompt(signIn);
    CoreTestSupport.grant(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
    SSODoctorActivity screen = Robolectric.buildActivity(SSODoctorActivity.class, signIn[0]).setup().get();
    View form = screen.getSupportFragmentManager().findFragmentByTag("LoginFragment").getView();
    // views returns matches in depth-first order, so indices 0 and 1 are the first two EditTexts
    // in the form and index 0 is its first Button.
    views(form, EditText.class).get(0).setText("demo");
    views(form, EditText.class).get(1).setText("demo1234");
    views(form, Button.class).get(0).performClick();
    // The sign-in screen finishing marks a completed sign-in.
    CoreTestSupport.waitFor(screen::isFinishing);
    // Bringing LoginActivity back to the front after the sign-in is what must finish it and send
    // the route on.
    login.restart().start().resume();

    assertTrue(login.get().isFinishing());
    Intent[] opened = new Intent[1];
    // The main looper is idled in every poll round, so work posted to the main thread can start
    // the forwarded screen before the check.
    CoreTestSupport.waitFor(() -> {
      ShadowLooper.idleMainLooper();
      return (opened[0] = shadowOf(app).getNextStartedActivity()) != null;
    });
    assertEquals(SingleSupportFragmentActivity.class.getName(), opened[0].getComponent().getClassName());
    // KEY_FRAGMENT_CLASS_NAME names the fragment that the single-fragment host shows.
    assertEquals(FeedbackFragment.class.getName(), opened[0].getStringExtra("KEY_FRAGMENT_CLASS_NAME"));
  }

  /** The sign-in screen left without signing in drops the route; the prompt's screen closes. */
  @Test
  public void signedOutTheRouteIsDroppedWhenTheSignInScreenIsLeft() throws Exception {
    // This test does not use the sign-in Intent, so a throwaway array is passed.
    ActivityController<LoginActivity> login = tapLoginOnThePrompt(new Intent[1]);
    login.restart().start().resume();

    assertTrue(login.get().isFinishing());
    // The sleep and the idle give a late forward time to start before the test asserts that none
    // did.
    Thread.sleep(200);
    ShadowLooper.idleMainLooper();
    assertNull(shadowOf(app).getNextStartedActivity());
    // The account is still signed out, so the return happened without a sign-in.
    assertFalse(SsoHelper.isLoggedIn(app));
  }

  /** Turned while the prompt shows, the prompt's screen still closes when the sign-in screen is left. */
  @Test
  public void thePromptsScreenClosesAfterTheScreenTurned() throws Exception {
    openFeedback();
    Intent[] started = new Intent[1];
    CoreTestSupport.waitFor(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
    ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class, started[0]).setup();
    // recreate turns the screen while the prompt is up; the button then pressed belongs to the
    // latest dialog, the one shown after the turn.
    login.recreate();
    ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    ShadowLooper.idleMainLooper();
    assertEquals(SSODoctorActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    // The whole cover-and-return path runs in one chain on the turned screen.
    login.pause().stop().restart().start().resume();

    assertTrue(login.get().isFinishing());
  }

  private static <T extends View> List<T> views(View view, Class<T> type) {
    List<T> found = new ArrayList<>();
    // A matching view is added without its children being searched, so a match nested inside
    // another match is never returned.
    if (type.isInstance(view)) {
      found.add(type.cast(view));
    } else if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        found.addAll(views(((ViewGroup) view).getChildAt(i), type));
      }
    }
    return found;
  }

  /** The texts of the shown text views (buttons too), top to bottom. */
  private static List<String> shownTexts(View view) {
    List<String> texts = new ArrayList<>();
    // A hidden, non-TextView or empty view adds nothing of its own, and isShown is false under a
    // hidden parent, so whole hidden subtrees add no text.
    if (view.isShown() && view instanceof TextView && ((TextView) view).getText().length() > 0) {
      texts.add(((TextView) view).getText().toString());
    } else if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        texts.addAll(shownTexts(((ViewGroup) view).getChildAt(i)));
      }
    }
    return texts;
  }

  @Test
  public void signedInTheRouteGoesStraightToItsScreen() throws Exception {
    // Signing in first means no prompt appears, so the first started Intent must be the fragment
    // host.
    CoreTestSupport.signIn(server);
    openFeedback();
    Intent[] started = new Intent[1];
    CoreTestSupport.waitFor(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
    assertEquals(SingleSupportFragmentActivity.class.getName(), started[0].getComponent().getClassName());
    assertEquals(FeedbackFragment.class.getName(), started[0].getStringExtra("KEY_FRAGMENT_CLASS_NAME"));
  }
}
