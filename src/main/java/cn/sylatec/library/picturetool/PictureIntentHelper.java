/*
 * Builds intents that ask a camera app or an image picker for a picture, and deletes a cached file
 * named by a file Uri.
 */
package cn.sylatec.library.picturetool;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;

public class PictureIntentHelper {

  private static String TAG = "PictureIntentHelper";

  public static Intent buildCameraIntent(Uri outputUri) {
    return new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            .putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
  }

  public static Intent buildGalleryIntent(Uri outputUri) {
    return new Intent(Intent.ACTION_GET_CONTENT)
            .setType("image/*")
            .putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
  }

  /**
   * Only the Uri path is used, so this suits file Uris; it returns false when the Uri is null,
   * nothing exists at the path, or deletion fails.
   */
  public static boolean clearCachedCropFile(Uri uri) {
    boolean deleted = false;
    if (uri != null) {
      File file = new File(uri.getPath());
      if (file.exists()) {
        deleted = file.delete();
        Log.d(TAG, "Delete " + file.getAbsolutePath() + (deleted ? " succeeded" : " failed"));
      }
    }

    return deleted;
  }
}
