/*
 * Checks MultiImageSelectorActivity opened with a SelectConfig under
 * IntentKeys.SELECT_MEDIA_OPTIONS. onPathAdded and onPathRemoved drive the commit button's text
 * and enabled state, and a commit with a selection finishes with RESULT_OK and the paths in
 * "select_result". The local broadcast Actions.actionComplete returns the selection the same way.
 * Recreating the activity must leave exactly one grid fragment.
 */
package cn.sylatec.library.picturetool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.Button;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import cn.sylatec.library.picturetool.activity.MultiImageSelectorActivity;
import cn.sylatec.library.picturetool.b.SelectConfig;
import cn.sylatec.library.picturetool.util.Actions;
import cn.sylatec.library.picturetool.util.VideoUtil;

/** Media picker: the selection count on the commit button, the result, and the preview's "complete" broadcast. */
@RunWith(RobolectricTestRunner.class)
public class MultiImageSelectorActivityTest {

  private static MultiImageSelectorActivity open(SelectConfig config) {
    Intent start = new Intent(RuntimeEnvironment.getApplication(), MultiImageSelectorActivity.class)
        .putExtra(IntentKeys.SELECT_MEDIA_OPTIONS, config);
    // setup() runs the activity through create, start and resume, so its views and fragments exist
    // when it is returned.
    return Robolectric.buildActivity(MultiImageSelectorActivity.class, start).setup().get();
  }

  @Test
  public void pickedFilesShowOnTheCommitButtonAndComeBackAsTheResult() {
    MultiImageSelectorActivity activity = open(new SelectConfig.Builder().setColumnCount(3).setMimeTypes(new String[] {"mp4"}).build());
    Button commit = (Button) activity.findViewById(R.id.commit);

    // With nothing selected a commit click must not finish the activity.
    commit.performClick();
    assertFalse(activity.isFinishing());
    activity.onPathAdded("/sdcard/DCIM/a.jpg");
    activity.onPathAdded("/sdcard/DCIM/b.mp4");
    // Adding a.jpg a second time is not counted twice, so the button shows two selected paths.
    activity.onPathAdded("/sdcard/DCIM/a.jpg");
    assertEquals(String.format(activity.getString(R.string.format_selected_count_str), 2, 3), commit.getText().toString());
    activity.onPathRemoved("/sdcard/DCIM/b.mp4");
    assertTrue(commit.isEnabled());
    activity.onPathRemoved("/sdcard/DCIM/a.jpg");
    // The button stays enabled while one path is left and turns disabled once the selection is
    // empty.
    assertFalse(commit.isEnabled());

    activity.onPathAdded("/sdcard/DCIM/c.jpg");
    commit.performClick();
    assertTrue(activity.isFinishing());
    assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    // Only c.jpg is returned; the paths removed earlier do not come back.
    assertEquals(Arrays.asList("/sdcard/DCIM/c.jpg"), shadowOf(activity).getResultIntent().getStringArrayListExtra("select_result"));
    // Judged by path alone, b.mp4 counts as a video and c.jpg does not.
    assertTrue(VideoUtil.isVideoFile("/sdcard/DCIM/b.mp4"));
    assertFalse(VideoUtil.isVideoFile("/sdcard/DCIM/c.jpg"));
  }

  @Test
  public void thePreviewsCompleteBroadcastReturnsTheSelection() {
    MultiImageSelectorActivity activity = open(new SelectConfig.Builder().setColumnCount(9).build());
    activity.onPathAdded("/sdcard/DCIM/d.jpg");
    LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent(Actions.actionComplete));
    // The local broadcast's receiver runs on the main looper, so idling delivers it before the
    // result is read.
    org.robolectric.shadows.ShadowLooper.idleMainLooper();
    assertTrue(activity.isFinishing());
    assertEquals(Arrays.asList("/sdcard/DCIM/d.jpg"), shadowOf(activity).getResultIntent().getStringArrayListExtra("select_result"));
  }

  @Test
  public void aTurnedScreenStillHoldsOneGrid() {
    Intent start = new Intent(RuntimeEnvironment.getApplication(), MultiImageSelectorActivity.class)
        .putExtra(IntentKeys.SELECT_MEDIA_OPTIONS, new SelectConfig.Builder().setColumnCount(9).build());
    ActivityController<MultiImageSelectorActivity> controller =
        Robolectric.buildActivity(MultiImageSelectorActivity.class, start).setup();
    // recreate() mimics a configuration change in which the fragment manager restores its
    // fragments, so counting by R.id.image_grid shows the activity added no second grid on top of
    // the restored one.
    controller.recreate();
    int grids = 0;
    for (Fragment fragment : controller.get().getSupportFragmentManager().getFragments()) {
      if (fragment.getId() == R.id.image_grid) {
        grids++;
      }
    }
    assertEquals(1, grids);
  }
}
