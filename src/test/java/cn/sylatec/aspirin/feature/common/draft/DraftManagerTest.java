/*
 * Tests DraftManager's save and recover flow on a plain AppCompatActivity. saveDraft stores a text
 * and image paths, showRecoverDialog offers them back in a MaterialDialog, and the dialog's
 * buttons report to a callback that records each result in outcome. The discard count and the
 * switched-off setting are read back through AppPreferences.
 */
package cn.sylatec.aspirin.feature.common.draft;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.support.v7.app.AppCompatActivity;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import cn.sylatec.aspirin.testing.CoreTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** core-21: a question's draft is kept in the app's preferences and offered back on the next visit. */
@RunWith(CoreTestRunner.class)
@Config(application = Application.class)
public class DraftManagerTest {

  /**
   * JUnit makes a new instance for each test, so every test gets its own activity, outcome and
   * callback.
   */
  private final Activity screen = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
  private final StringBuilder outcome = new StringBuilder();
  private final DraftRecoverCallback callback = new DraftRecoverCallback() {
    // Appends the content and then the image list's toString, so one path gives
    // 咳嗽两周[/sdcard/a.jpg].
    @Override public void onRecover(String content, List<String> images) { outcome.append(content).append(images); }
    @Override public void onDiscard() { outcome.append("discarded"); }
  };

  @Test
  public void savedDraftIsOfferedBackAndRecovered() {
    DraftManager.saveDraft(screen, "咳嗽两周", Arrays.asList("/sdcard/a.jpg"));
    DraftManager.showRecoverDialog(screen, callback);
    ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
    assertEquals("咳嗽两周[/sdcard/a.jpg]", outcome.toString());
  }

  @Test
  public void discardingForgetsTheDraftAndCountsTheDiscard() {
    DraftManager.saveDraft(screen, "头疼", new java.util.ArrayList<>());
    DraftManager.showRecoverDialog(screen, callback);
    ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.NEGATIVE).performClick();
    assertEquals("discarded", outcome.toString());
    // The single discard is counted in the preferences.
    assertEquals(1, AppPreferences.getDraftCount(screen));

    DialogInterface before = ShadowDialog.getLatestDialog();
    // After a discard no draft is left, so no new dialog appears and the latest dialog is still
    // the old one.
    DraftManager.showRecoverDialog(screen, callback);
    assertEquals(before, ShadowDialog.getLatestDialog());
  }

  @Test
  public void withDraftsSwitchedOffNothingIsKept() {
    AppPreferences.saveDraftSwitcher(screen, false);
    DraftManager.saveDraft(screen, "发烧", new java.util.ArrayList<>());
    // With the switch off, saveDraft keeps no text, and the stored content reads back as an empty
    // string.
    assertEquals("", AppPreferences.getDraftContent(screen));
  }
}
