/*
 * Checks the old photo grid against a picture provider registered under MediaStore's authority
 * that returns three fixed rows. The grid shows a camera tile followed by the three pictures.
 * Confirming with nothing picked shows a toast, a pick beyond the cap of 2 is refused with a
 * toast, and confirming with a selection returns the picked paths in "all_path".
 */
package cn.sylatec.library.picture;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.GridView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import cn.sylatec.library.picture.activity.DXYGalleryActivity;

/** The old photo grid: the device's pictures after the camera tile, a capped multi-selection, the paths as result. */
@RunWith(RobolectricTestRunner.class)
public class DXYGalleryActivityTest {

  /** The device's picture store, holding three pictures. */
  public static class Pictures extends ContentProvider {
    @Override
    public boolean onCreate() {
      return true;
    }

    /**
     * Every query returns the same three rows, p1.jpg to p3.jpg under /sdcard/DCIM, whatever the
     * URI, projection, selection or order.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
      MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME});
      for (int i = 1; i <= 3; i++) {
        cursor.addRow(new Object[] {"/sdcard/DCIM/p" + i + ".jpg", "p" + i + ".jpg"});
      }
      return cursor;
    }

    @Override
    public String getType(Uri uri) {
      return "image/jpeg";
    }

    /**
     * Inserting, deleting and updating change nothing and report nothing done.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
      return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
      return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
      return 0;
    }
  }

  @Before
  public void setUp() {
    // The provider is registered before the activity is built so its picture query reaches it; the
    // read permission is granted because Robolectric denies it otherwise.
    ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, Robolectric.setupContentProvider(Pictures.class));
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
  }

  private static void tap(GridView grid, int position) {
    // Builds the item view from the adapter and fires an item click with the position as id, as a
    // touch on that tile would.
    grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
  }

  @Test
  public void twoOfThePicturesArePickedAndAThirdIsRefusedOverTheCap() {
    Intent start = new Intent(RuntimeEnvironment.getApplication(), DXYGalleryActivity.class)
        .putExtra("select_picture_max_number", 2);
    DXYGalleryActivity activity = Robolectric.buildActivity(DXYGalleryActivity.class, start).setup().get();
    GridView grid = (GridView) activity.findViewById(R.id.gridGallery);
    // Idling lets the picture loading that was posted to the main looper finish before the adapter
    // is counted.
    org.robolectric.shadows.ShadowLooper.idleMainLooper();
    // 4 is the camera tile at position 0 plus three pictures, so positions 1 to 3 are p1 to p3.
    assertEquals(4, grid.getAdapter().getCount());

    activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_ok));
    assertEquals("您还没有选择图片", ShadowToast.getTextOfLatestToast());

    // Positions 1 and 3 pick p1 and p3, filling the cap of 2; position 2 (p2) is then refused.
    tap(grid, 1);
    tap(grid, 3);
    tap(grid, 2);
    assertEquals("只能选择 2 张图片", ShadowToast.getTextOfLatestToast());

    activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_ok));
    assertTrue(activity.isFinishing());
    assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    String[] paths = shadowOf(activity).getResultIntent().getStringArrayExtra("all_path");
    // Sorting keeps the check independent of the order the activity returns the paths in.
    java.util.Arrays.sort(paths);
    assertArrayEquals(new String[] {"/sdcard/DCIM/p1.jpg", "/sdcard/DCIM/p3.jpg"}, paths);
  }
}
