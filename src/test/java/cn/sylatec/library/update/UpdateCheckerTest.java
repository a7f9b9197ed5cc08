/*
 * Starts a StandInServer over files under stubs/ and hands its address to the checkers through the
 * aspirin.server system property, which is set before each test and cleared after it. Checks
 * finish after the call returns, so each test polls with Waits.until, and dialogs are found
 * through ShadowDialog. The tests cover the manual check's dialog and its download button, which
 * starts DownloadService. They cover an ignored version that the silent check skips but the manual
 * check offers again. They also cover the DXYUpdateChecker listener and prompt, and the failure
 * toast when the server is down.
 */
package cn.sylatec.library.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.sylatec.library.Waits;
import cn.sylatec.standin.StandInServer;

/** Update checks: the current checker with its dialog, and the legacy AsyncTask checker. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class UpdateCheckerTest {

  private StandInServer server;
  private Activity activity;

  @Before
  public void setUp() throws Exception {
    server = new StandInServer(new File("stubs/cn/sylatec/standin/data"));
    // start() returns the address that is stored in this property. It must be set before any check
    // runs.
    System.setProperty("aspirin.server", server.start());
    activity = Robolectric.buildActivity(Activity.class).setup().get();
    // An AppCompat AlertDialog needs an AppCompat theme on its context to be built.
    activity.setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light);
    // Drops dialogs left over from earlier tests, so getLatestDialog sees only this test's
    // dialogs.
    ShadowDialog.reset();
  }

  @After
  public void tearDown() {
    // Both steps are undone after each test, so the next test starts its own server and address.
    System.clearProperty("aspirin.server");
    server.shutdown();
  }

  /**
   * Returns the newest dialog only while it is an AlertDialog that is showing, and null otherwise,
   * which gives Waits.until a condition to poll.
   */
  private static AlertDialog updateDialog() {
    Dialog dialog = ShadowDialog.getLatestDialog();
    return dialog instanceof AlertDialog && dialog.isShowing() ? (AlertDialog) dialog : null;
  }

  @Test
  public void manualCheckOffersTheNewVersionAndDownloadStartsTheDownloadService() throws Exception {
    UpdateChecker.checkUpdateManually(activity);
    assertTrue(Waits.until(() -> updateDialog() != null));

    AlertDialog dialog = updateDialog();
    // The message is the served release notes, with its lines joined by a newline.
    assertEquals("1. 新增用药提醒\n2. 修复已知问题",
        ((android.widget.TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    // Runs the work posted by the click, so the service start is recorded before it is read.
    org.robolectric.shadows.ShadowLooper.idleMainLooper();

    Intent service = shadowOf(activity.getApplication()).getNextStartedService();
    assertEquals(DownloadService.class.getName(), service.getComponent().getClassName());
    // The download URL reaches the service under the default_url extra.
    assertEquals("https://downloads.example/aspirin-9.2.0.apk", service.getStringExtra("default_url"));
  }

  @Test
  public void anIgnoredVersionIsNotOfferedAgainByTheSilentCheckButIsByTheManualOne() throws Exception {
    UpdateChecker.checkUpdateManually(activity);
    assertTrue(Waits.until(() -> updateDialog() != null));
    // The negative button ignores this version, and afterwards the flag for 9.2.0 reads true.
    updateDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
    org.robolectric.shadows.ShadowLooper.idleMainLooper();
    assertTrue(UpdateConfig.getFlag(activity, "9.2.0"));

    ShadowDialog.reset();
    // Auto-check is switched on so the silent check runs. The result of the bounded wait below is
    // discarded, and only the absence of a dialog is asserted.
    UpdateConfig.autoCheckEnabled = true;
    UpdateChecker.checkUpdate(activity);
    Waits.until(() -> updateDialog() != null, 1500);
    assertEquals(null, updateDialog());

    // The manual check shows the ignored version all the same.
    UpdateChecker.checkUpdateManually(activity);
    assertTrue(Waits.until(() -> updateDialog() != null));
  }

  @Test
  public void legacyCheckerHandsTheNewestVersionToItsListenerAndShowsItsOwnPrompt() throws Exception {
    final List<JSONObject> replies = new ArrayList<>();
    // The listener receives the server reply as JSON, and have_update and version are read from
    // it.
    DXYUpdateChecker.autoUpdate(activity, "doctor01", new UpdateCheckerListener() {
      @Override
      public void checkComplete(JSONObject jsonObject) {
        replies.add(jsonObject);
      }
    });
    assertTrue(Waits.until(() -> !replies.isEmpty()));
    assertTrue(replies.get(0).getBoolean("have_update"));
    assertEquals("9.2.0", replies.get(0).getString("version"));

    // The legacy manual check shows its own dialog with a positive button.
    DXYUpdateChecker.manualUpdate(activity, "doctor01");
    assertTrue(Waits.until(() -> updateDialog() != null));
    assertNotNull(updateDialog().getButton(DialogInterface.BUTTON_POSITIVE));
  }

  @Test
  public void manualCheckWithTheServerDownSaysTheCheckFailed() throws Exception {
    // The server is shut down before the check, so the request fails.
    server.shutdown();
    UpdateChecker.checkUpdateManually(activity);
    assertTrue(Waits.until(() -> ShadowToast.getTextOfLatestToast() != null));
    assertEquals("检查更新失败", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void manualCheckWithTheServerDownShowsNoPromptAndLegacySaysTheCheckFailed() throws Exception {
    server.shutdown();
    UpdateChecker.checkUpdateManually(activity);
    // The wait's result is discarded. The check is that no update dialog appears.
    Waits.until(() -> updateDialog() != null, 1500);
    assertFalse(updateDialog() != null);

    // Reset so the legacy checker's toast cannot be mistaken for one left by the first check.
    ShadowToast.reset();
    DXYUpdateChecker.manualUpdate(activity, "doctor01");
    assertTrue(Waits.until(() -> ShadowToast.getTextOfLatestToast() != null));
    assertEquals("检查更新失败", ShadowToast.getTextOfLatestToast());
  }
}
