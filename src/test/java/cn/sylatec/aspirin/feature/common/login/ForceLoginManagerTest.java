/*
 * Tests ForceLoginManager's scene lookup against the server that CoreTestSupport starts. setUp
 * clears the static singleton and scene map and calls getInstance, so each test starts from a
 * fresh load. checkForceLoginByType then either calls onNoForceLogin or shows a sign-in prompt.
 * The second test removes both the kept scene file and the server to show that the bundled scenes
 * fill the map.
 */
package cn.sylatec.aspirin.feature.common.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.AlertDialog;
import android.app.Application;
import android.support.v7.app.AppCompatActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import cn.sylatec.aspirin.testing.CoreTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import cn.sylatec.aspirin.testing.CoreTestSupport;
import cn.sylatec.standin.StandInServer;

/** core-5: the server's force-login scenes decide which actions ask for sign-in first. */
@RunWith(CoreTestRunner.class)
@Config(application = Application.class)
public class ForceLoginManagerTest {

  private StandInServer server;
  private final StringBuilder outcome = new StringBuilder();
  /**
   * Each callback appends a word to outcome, and shouldIntercept returns true for every check.
   */
  private final ForceLoginManager.ForceLoginCallback callback = new ForceLoginManager.ForceLoginCallback() {
    @Override public void onNoForceLogin() { outcome.append("free"); }
    @Override public void onDialogResult(boolean b) { outcome.append("result"); }
    @Override public void onDismiss() { outcome.append("dismissed"); }
    @Override public boolean shouldIntercept() { return true; }
    @Override public void onLoggedIn() { outcome.append("in"); }
  };

  @Before
  public void setUp() throws Exception {
    server = CoreTestSupport.startServer();
    CoreTestSupport.rxInPlace();
    // A fresh start of the app: the scenes are loaded once, from the server.
    ForceLoginManager.sForceLoginManager = null;
    // Both statics must be cleared before getInstance, or the previous test's manager and scenes
    // would be reused.
    ForceLoginManager.mForceLoginMap = null;
    ForceLoginManager.getInstance(RuntimeEnvironment.getApplication());
  }

  @After
  public void tearDown() {
    CoreTestSupport.stopServer(server);
  }

  @Test
  public void aSceneSwitchedOffLetsTheActionGoOnAndARequiredOneAsksToSignIn() {
    AppCompatActivity screen = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    // Scene 1 needs no sign-in, so the callback reports free at once.
    ForceLoginManager.checkForceLoginByType(screen, 1, callback);
    assertEquals("free", outcome.toString());

    ForceLoginManager.checkForceLoginByType(screen, 3, callback);
    // Running pending fragment transactions lets the prompt for scene 3 appear before the latest
    // AlertDialog is read.
    screen.getFragmentManager().executePendingTransactions();
    AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
    assertNotNull(prompt);
    assertEquals("登录后才能向医生提问", org.robolectric.Shadows.shadowOf(prompt).getTitle().toString());
  }

  /** APPREST-22: without the server (and nothing kept from it), the scenes bundled with the app apply. */
  @Test
  public void withoutTheServerTheBundledScenesApply() throws Exception {
    java.io.File kept = new java.io.File(RuntimeEnvironment.getApplication().getExternalCacheDir(),
        ForceLoginManager.FORCE_LOGIN_FILE);
    // setUp's load writes the scenes to this file in the external cache. Waiting for it avoids
    // deleting the file before it exists and having it written afterwards.
    CoreTestSupport.waitFor(kept::exists);
    kept.delete();
    // With the file gone and the server down, the reload below can only use the scenes bundled
    // with the app.
    server.shutdown();
    ForceLoginManager.sForceLoginManager = null;
    ForceLoginManager.mForceLoginMap = null;
    ForceLoginManager.getInstance(RuntimeEnvironment.getApplication());
    // The reload may finish later, so the test polls until the map is set.
    CoreTestSupport.waitFor(() -> ForceLoginManager.mForceLoginMap != null);
    // Scene 3's bundled prompt must match the one the server gives in the other test.
    assertEquals("登录后才能向医生提问", ForceLoginManager.mForceLoginMap.get("3").content);
  }
}
