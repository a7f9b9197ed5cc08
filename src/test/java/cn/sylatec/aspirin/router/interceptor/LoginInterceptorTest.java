package cn.sylatec.aspirin.router.interceptor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import cn.sylatec.android.aspirin.router.PostcardListener;
import cn.sylatec.aspirin.feature.ui.activity.LoginActivity;
import cn.sylatec.aspirin.feature.ui.activity.SingleSupportFragmentActivity;
import cn.sylatec.aspirin.feature.ui.dialog.FeedbackFragment;
import cn.sylatec.aspirin.testing.CoreTestSupport;
import cn.sylatec.sso.doctor.activity.SSODoctorActivity;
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

  @Test
  public void signedOutTheLoginPromptOpensInsteadOfTheScreen() throws Exception {
    openFeedback();
    Intent[] started = new Intent[1];
    CoreTestSupport.waitFor(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
    assertEquals(LoginActivity.class.getName(), started[0].getComponent().getClassName());

    LoginActivity login = Robolectric.buildActivity(LoginActivity.class, started[0]).setup().get();
    AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
    assertNotNull(prompt);
    assertEquals("登录后才可进行后续操作", shadowOf(prompt).getTitle().toString());
    // Issue 24: the prompt reads its title and its button, and not the scene code ("0") under it.
    assertEquals(Arrays.asList("登录后才可进行后续操作", "登录"), shownTexts(prompt.getWindow().getDecorView()));
    // No WeChat here: "登录" opens the SSO login screen, and the gated route does not go on.
    prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    ShadowLooper.idleMainLooper();

    assertEquals(SSODoctorActivity.class.getName(),
        shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    assertTrue(login.isFinishing());
    Thread.sleep(200);
    ShadowLooper.idleMainLooper();
    assertNull(shadowOf(app).getNextStartedActivity());
  }

  /** The texts of the shown text views (buttons too), top to bottom. */
  private static List<String> shownTexts(View view) {
    List<String> texts = new ArrayList<>();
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
    CoreTestSupport.signIn(server);
    openFeedback();
    Intent[] started = new Intent[1];
    CoreTestSupport.waitFor(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
    assertEquals(SingleSupportFragmentActivity.class.getName(), started[0].getComponent().getClassName());
    assertEquals(FeedbackFragment.class.getName(), started[0].getStringExtra("KEY_FRAGMENT_CLASS_NAME"));
  }
}
