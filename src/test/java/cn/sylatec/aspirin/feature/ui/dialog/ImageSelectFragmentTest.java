/*
 * Adds the image picker to a bare host activity and feeds it a pick directly through takeSuccess,
 * with no camera or gallery involved. Sign-in is done inside the test rather than in setUp, so the
 * signed-out test can skip it. Signed in, the pick is uploaded and one file id is kept. Signed
 * out, nothing is uploaded. loadRemoteImages restores a picker from ids, and in an images-only
 * picker it drops ids the server reports as videos.
 */
package cn.sylatec.aspirin.feature.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import cn.sylatec.aspirin.feature.R;
import cn.sylatec.aspirin.testing.CoreTestRunner;
import cn.sylatec.aspirin.testing.CoreTestSupport;
import cn.sylatec.aspirin.testing.ScreenTaps;
import cn.sylatec.library.takephoto.model.TImage;
import cn.sylatec.library.takephoto.model.TResult;
import cn.sylatec.standin.StandInServer;

/** core-10: a picked image is uploaded (access token, then the file centre) and its file id kept. */
@RunWith(CoreTestRunner.class)
@Config(application = Application.class)
public class ImageSelectFragmentTest {

  private StandInServer server;

  @Before
  public void setUp() throws Exception {
    server = CoreTestSupport.startServer();
    CoreTestSupport.rxInPlace();
  }

  @After
  public void tearDown() {
    CoreTestSupport.stopServer(server);
  }

  private ImageSelectFragment pickerOnScreen() {
    AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    // AskQuestionActivity's picker: images only.
    ImageSelectFragment picker = ImageSelectFragment.newInstance(1, false);
    // commitNow adds the fragment at once, so its view exists when the picker is returned.
    host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, picker).commitNow();
    return picker;
  }

  /**
   * Writes a small file into the cache directory and wraps its path as a picked image. Its content
   * is plain text, and the upload still succeeds with it in these tests.
   */
  private static TResult picked() throws Exception {
    File image = new File(RuntimeEnvironment.getApplication().getCacheDir(), "throat.jpg");
    try (FileOutputStream out = new FileOutputStream(image)) {
      out.write("not really a jpeg".getBytes("UTF-8"));
    }
    return TResult.of(TImage.of(image.getPath(), TImage.FromType.OTHER));
  }

  @Test
  public void pickedImageIsUploadedAndItsFileIdKept() throws Exception {
    CoreTestSupport.signIn(server);
    ImageSelectFragment picker = pickerOnScreen();
    picker.takeSuccess(picked());
    // Runs the main-thread work of the upload chain before the state is checked.
    ShadowLooper.idleMainLooper();

    assertTrue(picker.isAllUploaded());
    assertEquals(1, picker.getFileIds().size());
    assertEquals(1, picker.getSelectedCount());

    // Another screen shows the uploaded file again from its id.
    ImageSelectFragment again = pickerOnScreen();
    // A second picker given the first one's ids must end with the same id list.
    again.loadRemoteImages(picker.getFileIds());
    ShadowLooper.idleMainLooper();
    assertEquals(picker.getFileIds(), again.getFileIds());

    // The uploaded picture is drawn first in the grid, and its delete mark takes it out again.
    RecyclerView grid = picker.getView().findViewById(R.id.image_grid);
    ShadowLooper.idleMainLooper();
    // Tapping the delete mark of the first grid cell removes the only picture, so the count drops
    // from 1 to 0.
    ScreenTaps.tap(grid.getChildAt(0).findViewById(R.id.tv_picture_del));
    assertEquals(0, picker.getSelectedCount());
  }

  @Test
  public void signedOutTheUploadDoesNotHappen() throws Exception {
    ImageSelectFragment picker = pickerOnScreen();
    picker.takeSuccess(picked());
    // No sign-in happened, so the pick stays not uploaded and no id is kept.
    ShadowLooper.idleMainLooper();

    assertFalse(picker.isAllUploaded());
    assertTrue(picker.getFileIds().isEmpty());
  }

  @Test
  public void remoteVideosAreLeftOutOfAnImagesOnlyPicker() {
    ImageSelectFragment picker = pickerOnScreen();
    picker.loadRemoteImages(java.util.Arrays.asList("7001", "7002"));
    ShadowLooper.idleMainLooper();
    // Of "7001" and "7002", only "7001" stays; the images-only picker drops "7002".
    assertEquals(Collections.singletonList("7001"), picker.getFileIds());
  }
}
