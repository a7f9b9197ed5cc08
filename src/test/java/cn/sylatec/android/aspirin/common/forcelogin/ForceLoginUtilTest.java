/*
 * Tests both forced-login entry points under Robolectric. ForceLoginUtil.ForceLogin either reports
 * success at once for a signed-in user or shows the "SSOForceLoginFragment" sheet, and a back
 * press on that sheet reports a cancel. ForceLogin.ForceLogin with a scene whose status is "0"
 * calls next without any sheet. The scene map is fetched from the server and written to the
 * external cache. Every test logs out afterwards, so sign-in state never carries into the next
 * test.
 */
package cn.sylatec.android.aspirin.common.forcelogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import cn.sylatec.android.aspirin.bean.ForceLoginBean;
import cn.sylatec.sso.v2.SSOManager;
import cn.sylatec.sso.v2.model.SSOUserBean;
import cn.sylatec.sso.v2.util.SsoHelper;

/** Forced login: a signed-in user goes straight on, anyone else gets the login sheet first. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ForceLoginUtilTest {

  /**
   * Callbacks are appended in the order they arrive, so an empty list means the listener has heard
   * nothing yet.
   */
  private final List<String> outcome = new ArrayList<>();
  /**
   * Success is recorded as "success" and failure as "fail " plus isJump, so a single failure with
   * isJump true reads "[fail true]" as a list.
   */
  private final ForceLoginUtil.LoginCallbackListener listener = new ForceLoginUtil.LoginCallbackListener() {
    @Override public void loginSuccess() {
      outcome.add("success");
    }

    @Override public void loginFail(boolean isJump) {
      outcome.add("fail " + isJump);
    }
  };

  /**
   * The SSO session lives outside the activity. Logging out here keeps the signed-in user of one
   * test from making another test take the signed-in path.
   */
  @After
  public void tearDown() {
    SsoHelper.logout(RuntimeEnvironment.getApplication());
  }

  @Test
  public void aSignedOutUserSeesTheLoginSheetFirst() {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    ForceLoginUtil.ForceLogin(activity, "登录后查看消息", listener);
    // Runs the posted fragment transaction, so the sheet can be found by its tag in the next
    // lines.
    org.robolectric.shadows.ShadowLooper.idleMainLooper();
    assertTrue(outcome.isEmpty());
    assertTrue(activity.getFragmentManager().findFragmentByTag("SSOForceLoginFragment") != null);
  }

  /** Back on the login sheet is a cancel: the caller hears it and can close its screen. */
  @Test
  public void backOnTheLoginSheetReportsACancel() {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    ForceLoginUtil.ForceLogin(activity, "登录后查看消息", listener);
    org.robolectric.shadows.ShadowLooper.idleMainLooper();
    android.app.DialogFragment sheet =
        (android.app.DialogFragment) activity.getFragmentManager().findFragmentByTag("SSOForceLoginFragment");
    // Drives the back press through the sheet's own dialog, the same path as a device back key.
    sheet.getDialog().onBackPressed();
    org.robolectric.shadows.ShadowLooper.idleMainLooper();
    // Exactly one callback: a failure with isJump true, and no success.
    assertEquals("[fail true]", outcome.toString());
  }

  @Test
  public void aSignedInUserGoesStraightOn() {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    SSOUserBean user = new SSOUserBean();
    // The test sets only a token and a username; with these stored, ForceLogin treats the user as
    // signed in.
    user.token = "t";
    user.username = "demo";
    SSOManager.getInstance(activity).setUserInfo(user);
    ForceLoginUtil.ForceLogin(activity, "登录后查看消息", listener);
    // The looper is never idled, so the success callback has run synchronously inside ForceLogin.
    assertEquals("success", outcome.get(0));
  }

  @Test
  public void aSceneSetNotToShowGoesOnWithoutASheet() {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    ForceLoginBean scene = new ForceLoginBean();
    // A status of "0" marks the scene as not to be shown. Type "3" is the same scene key that the
    // server test reads from SCENEMAP.
    scene.setStatus("0");
    scene.setType("3");
    final List<String> steps = new ArrayList<>();
    ForceLogin.ForceLogin(activity, scene, new ForceLogin.CallbackListener() {
      @Override public void loginSuccess() {
      }

      @Override public void loginFail() {
      }

      @Override public void loginCancel(boolean isJump) {
      }

      @Override public boolean checkResult() {
        return true;
      }

      @Override public void next() {
        steps.add("next");
      }
    });
    // next is called synchronously, with no sheet and no looper idling.
    assertEquals("next", steps.get(0));
  }

  /** APPREST-22: the v5 screens' login scenes come from the server, which are kept for the next start. */
  @Test
  public void theScenesComeFromTheServerAndAreKept() throws Exception {
    // The server must be running before newInstance, since the scenes are requested at once.
    cn.sylatec.standin.StandInServer server = cn.sylatec.android.aspirin.ui.activity.OldScreens.startServer();
    cn.sylatec.android.aspirin.OldTestSupport.phoneWithDeviceId(RuntimeEnvironment.getApplication());
    // What the app's start keeps for its request queue.
    cn.sylatec.aspirin.AppGlobals.setAppContext(RuntimeEnvironment.getApplication());
    try {
      ForceLogin.newInstance(RuntimeEnvironment.getApplication());
      // waitFor idles the main looper every 20 ms for up to 10 s, because the reply arrives on a
      // network thread.
      cn.sylatec.android.aspirin.OldTestSupport.waitFor(() -> ForceLogin.SCENEMAP != null);
      assertEquals("登录后才能向医生提问", ForceLogin.SCENEMAP.get("3").getContent());
      java.io.File kept = new java.io.File(RuntimeEnvironment.getApplication().getExternalCacheDir(), ForceLogin.FILENAME);
      // The file is written separately from setting SCENEMAP, so its existence is awaited on its
      // own.
      cn.sylatec.android.aspirin.OldTestSupport.waitFor(kept::exists);
    } finally {
      // Stops the server even when an assertion fails, so later tests start without it.
      cn.sylatec.android.aspirin.ui.activity.OldScreens.stopServer(server);
    }
  }
}
