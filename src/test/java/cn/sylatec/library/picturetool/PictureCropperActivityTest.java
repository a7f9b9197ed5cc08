/*
 * Drives PictureCropperActivity under Robolectric with a start intent whose "uri" extra points at
 * a picture file, then runs a manual layout pass before it inspects the screen. One test clicks
 * commit and reads the result back: RESULT_OK, and a "select_result" list holding one path whose
 * decoded bounds must be square and no wider than 300 pixels. Another passes a path to no file and
 * checks that commit leaves the activity running. The third writes a 900x600 JPEG tagged with a
 * 90-degree EXIF rotation and expects the ImageView to hold a 600x900 bitmap.
 */
package cn.sylatec.library.picturetool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import cn.sylatec.library.picturetool.activity.PictureCropperActivity;

/** The crop screen: the frame over the picture, and commit hands back the framed part, compressed. */
@RunWith(RobolectricTestRunner.class)
public class PictureCropperActivityTest {

  @Test
  public void commitCutsTheFramedSquareAndReturnsItCompressed() throws Exception {
    // A 600x900 PNG is portrait, so its width of 600 is the most a square inside it can span. The
    // result check below asks only for a square of at most 300 pixels, not for one exact size.
    File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
    FileOutputStream out = new FileOutputStream(picture);
    Bitmap.createBitmap(600, 900, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
    out.close();
    Intent start = new Intent(RuntimeEnvironment.getApplication(), PictureCropperActivity.class)
        .putExtra("uri", Uri.fromFile(picture));

    // setup() runs create, start and resume, and visible() attaches the window, so the decor view
    // that layOut measures exists.
    PictureCropperActivity activity = Robolectric.buildActivity(PictureCropperActivity.class, start).setup().visible().get();
    // Sizes and places every view at 480x800 before commit is clicked, so the crop works on a
    // laid-out screen.
    layOut(activity);
    activity.findViewById(R.id.commit).performClick();

    assertTrue(activity.isFinishing());
    assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    // The output comes back as file paths, and the assertions below expect exactly one.
    ArrayList<String> result = shadowOf(activity).getResultIntent().getStringArrayListExtra("select_result");
    assertEquals(1, result.size());
    assertTrue(result.get(0).endsWith("-compressed.jpg"));
    BitmapFactory.Options bounds = new BitmapFactory.Options();
    // inJustDecodeBounds fills outWidth and outHeight without allocating pixels, which is all the
    // size checks need.
    bounds.inJustDecodeBounds = true;
    BitmapFactory.decodeFile(result.get(0), bounds);
    // The width check is a range: it must be above zero and at most 300, and the height must then
    // equal it.
    assertTrue(bounds.outWidth > 0 && bounds.outWidth <= 300);
    assertEquals(bounds.outWidth, bounds.outHeight);
  }

  /** A layout pass of the whole window (a 480x800 screen), as the framework runs it before the first frame. */
  private static void layOut(Activity activity) {
    android.view.View decor = activity.getWindow().getDecorView();
    decor.measure(android.view.View.MeasureSpec.makeMeasureSpec(480, android.view.View.MeasureSpec.EXACTLY),
        android.view.View.MeasureSpec.makeMeasureSpec(800, android.view.View.MeasureSpec.EXACTLY));
    decor.layout(0, 0, 480, 800);
    // Global-layout listeners fire here as they would after the framework's first layout, and the
    // next line runs any work they posted to the main looper.
    decor.getViewTreeObserver().dispatchOnGlobalLayout();
    ShadowLooper.idleMainLooper();
    // A second measure and layout picks up any view changes made by those listeners or posted
    // tasks.
    decor.measure(android.view.View.MeasureSpec.makeMeasureSpec(480, android.view.View.MeasureSpec.EXACTLY),
        android.view.View.MeasureSpec.makeMeasureSpec(800, android.view.View.MeasureSpec.EXACTLY));
    decor.layout(0, 0, 480, 800);
  }

  @Test
  public void withoutAPictureThereIsNoFrameAndCommitKeepsTheScreen() {
    // The path names no file, so no picture can be loaded.
    Intent start = new Intent(RuntimeEnvironment.getApplication(), PictureCropperActivity.class)
        .putExtra("uri", Uri.fromFile(new File("/no/such/photo.png")));
    PictureCropperActivity activity = Robolectric.buildActivity(PictureCropperActivity.class, start).setup().visible().get();
    layOut(activity);
    activity.findViewById(R.id.commit).performClick();
    // Commit with nothing loaded must not finish the activity. No result is checked.
    assertTrue(!activity.isFinishing());
  }

  @Test
  public void aPhotoTurnedByItsCameraIsShownUpright() throws Exception {
    File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "portrait.jpg");
    FileOutputStream out = new FileOutputStream(picture);
    // The picture is stored landscape, 900 wide and 600 high, and the EXIF tag written below marks
    // it as turned by 90 degrees.
    Bitmap.createBitmap(900, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
    out.close();
    ExifInterface exif = new ExifInterface(picture.getAbsolutePath());
    exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
    // saveAttributes rewrites the JPEG in place with the new orientation tag.
    exif.saveAttributes();
    Intent start = new Intent(RuntimeEnvironment.getApplication(), PictureCropperActivity.class)
        .putExtra("uri", Uri.fromFile(picture));

    PictureCropperActivity activity = Robolectric.buildActivity(PictureCropperActivity.class, start).setup().visible().get();
    layOut(activity);

    Bitmap shown = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.src_pic)).getDrawable()).getBitmap();
    // Turning 900x600 by 90 degrees swaps the sides, so the shown bitmap is 600 wide and 900 high.
    assertEquals(600, shown.getWidth());
    assertEquals(900, shown.getHeight());
  }
}
