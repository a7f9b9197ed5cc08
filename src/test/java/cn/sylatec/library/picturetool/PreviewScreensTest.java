/*
 * Puts a two-item list into a static field on PictureCache and opens one of the two preview
 * activities on the second item. It then recreates the activity, as a screen rotation would, and
 * checks that it is still open on that item with its selection box ticked. Pressing back and
 * destroying the activity must then leave that static list null. MediaFilePreViewActivity is
 * reached through its start helper, and the test captures that intent from the picker's shadow.
 * PreViewActivity is built from an intent assembled here with IntentKeys extras.
 */
package cn.sylatec.library.picturetool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import cn.sylatec.library.picturetool.activity.MediaFilePreViewActivity;
import cn.sylatec.library.picturetool.activity.PreViewActivity;
import cn.sylatec.library.picturetool.b.MediaItem;
import cn.sylatec.library.picturetool.b.VideoItem;

/** The picture previews: turning the screen keeps the shared list open; closing them releases it. */
@RunWith(RobolectricTestRunner.class)
public class PreviewScreensTest {

  @Test
  public void aTurnedMediaPreviewStaysOnItsPictureUntilClosed() {
    ArrayList<VideoItem> items = new ArrayList<>();
    for (String path : new String[] {"/sdcard/DCIM/a.jpg", "/sdcard/DCIM/b.jpg"}) {
      VideoItem item = new VideoItem();
      item.path = path;
      items.add(item);
    }
    // The preview's items come from this static field, so the test sets it before building the
    // activity and expects it to be cleared on close.
    PictureCache.images = items;
    Activity picker = Robolectric.buildActivity(Activity.class).setup().get();
    // start only fires an intent from the picker. The shadow's next started activity is that
    // intent, and it is used to build the preview.
    MediaFilePreViewActivity.start(picker, 1, 3, 1, new ArrayList<>(Arrays.asList("/sdcard/DCIM/b.jpg")), null);
    ActivityController<MediaFilePreViewActivity> controller =
        Robolectric.buildActivity(MediaFilePreViewActivity.class, shadowOf(picker).getNextStartedActivity()).setup();

    // recreate destroys the activity and rebuilds it from its saved state, as a configuration
    // change does. The static list must survive this.
    controller.recreate();
    MediaFilePreViewActivity activity = controller.get();
    assertFalse(activity.isFinishing());
    // The total passed is 3, yet the counter reads 2 of 2: the denominator follows the two items
    // in the list, and position 1 shows as page 2.
    assertEquals("(2/2)", ((TextView) activity.findViewById(R.id.pt_view_pictures_current_page)).getText().toString());
    // b.jpg is both the item shown and in the selected list, so its box is ticked.
    assertTrue(((CheckBox) activity.findViewById(R.id.pt_cb_pre_selected)).isChecked());

    activity.findViewById(R.id.btn_back).performClick();
    // The controller runs pause, stop and destroy itself, and the list is checked only after that.
    controller.pause().stop().destroy();
    assertNull(PictureCache.images);
  }

  @Test
  public void aTurnedPicturePreviewStaysOnItsPictureUntilClosed() {
    ArrayList<MediaItem> items = new ArrayList<>();
    for (String path : new String[] {"/sdcard/DCIM/a.jpg", "/sdcard/DCIM/b.jpg"}) {
      MediaItem item = new MediaItem();
      item.path = path;
      items.add(item);
    }
    PictureCache.mediaItems = items;
    // Position 1 and total 3, with b.jpg selected, match the media preview case, so the same 2/2
    // counter is expected.
    Intent start = new Intent(RuntimeEnvironment.getApplication(), PreViewActivity.class)
        .putExtra(IntentKeys.POSITION, 1)
        .putExtra(IntentKeys.TOTAL, 3)
        .putStringArrayListExtra(IntentKeys.SELECTED_IMAGE_LIST, new ArrayList<>(Arrays.asList("/sdcard/DCIM/b.jpg")));
    ActivityController<PreViewActivity> controller = Robolectric.buildActivity(PreViewActivity.class, start).setup();

    controller.recreate();
    PreViewActivity activity = controller.get();
    assertFalse(activity.isFinishing());
    assertEquals("(2/2)", ((TextView) activity.findViewById(R.id.pt_view_pictures_current_page)).getText().toString());
    assertTrue(((CheckBox) activity.findViewById(R.id.pt_cb_pre_selected)).isChecked());

    activity.findViewById(R.id.btn_back).performClick();
    controller.pause().stop().destroy();
    // The same release rule as for the media preview, here on its own field.
    assertNull(PictureCache.mediaItems);
  }
}
