/*
 * Configures a TakePhoto instance and starts a capture or picker flow. Each public entry point
 * first applies the same compression and own-gallery options. It then either captures into a new
 * temporary file, optionally with a square crop, or opens the picker with a SelectConfig.
 */
package cn.sylatec.aspirin.feature.common.glide;

import android.net.Uri;
import android.os.Environment;

import cn.sylatec.library.picturetool.b.SelectConfig;
import cn.sylatec.library.takephoto.app.TakePhoto;
import cn.sylatec.library.takephoto.compress.CompressConfig;
import cn.sylatec.library.takephoto.model.CompressVideoOptions;
import cn.sylatec.library.takephoto.model.CropOptions;
import cn.sylatec.library.takephoto.model.TakePhotoOptions;

import java.io.File;

public class TakePhotoHelper {

  private static Uri createTempImageUri() {
    // Names the file by the current time in milliseconds under a temp folder in external storage,
    // creating the folder if missing, so each capture gets its own file.
    File imageFile = new File(Environment.getExternalStorageDirectory(),
        "/temp/" + System.currentTimeMillis() + ".jpg");
    if (!imageFile.getParentFile().exists()) {
      imageFile.getParentFile().mkdirs();
    }
    return Uri.fromFile(imageFile);
  }

  private static void applyDefaultOptions(TakePhoto takePhoto) {
    CompressConfig config = new CompressConfig.Builder()
        .setMaxSize(1024000)
        .setCompressVideoOption(new CompressVideoOptions())
        .create();
    takePhoto.onEnableCompress(config, true);
    takePhoto.setTakePhotoOptions(new TakePhotoOptions.Builder()
        .setWithOwnGallery(true)
        .create());
  }

  private static CropOptions createCropOptions() {
    CropOptions.Builder builder = new CropOptions.Builder();
    // Equal aspect values make the crop square.
    builder.setAspectX(800).setAspectY(800);
    builder.setWithOwnCrop(false);
    return builder.create();
  }

  public static void takePhotoWithCrop(TakePhoto takePhoto) {
    applyDefaultOptions(takePhoto);
    Uri imageUri = createTempImageUri();
    takePhoto.onPickFromCaptureWithCrop(imageUri, createCropOptions()); // 拍照
  }

  public static void takePhoto(TakePhoto takePhoto) {
    applyDefaultOptions(takePhoto);
    Uri imageUri = createTempImageUri();
    takePhoto.onPickFromCapture(imageUri); // 拍照
  }

  public static void pickWithCrop(TakePhoto takePhoto) {
    applyDefaultOptions(takePhoto);

    SelectConfig.Builder builder = new SelectConfig.Builder();
    // A single-column picker with no camera entry; the chosen image goes to the same square crop.
    builder.setCameraEnabled(false);
    builder.setColumnCount(1);
    SelectConfig config = builder.build();
    takePhoto.onPickWithCrop(config, createCropOptions());
  }

  /**
   * Allows one item with the camera entry shown, restricted to the given MIME types, with 60 *
   * 1000 passed as the maximum duration and selectedCount passed through.
   */
  public static void pickMultipleWithFilter(TakePhoto takePhoto, int columnCount, int thumbSize, int selectedCount, String[] mimeType) {
    applyDefaultOptions(takePhoto);

    SelectConfig.Builder builder = new SelectConfig.Builder();
    builder.setMaxCount(1);
    builder.setCameraEnabled(true);
    builder.setColumnCount(columnCount);
    builder.setThumbnailSize(thumbSize);
    builder.setSelectedCount(selectedCount);

    builder.setMaxDuration(60 * 1000);
    builder.setMimeTypes(mimeType);
    SelectConfig config = builder.build();
    takePhoto.onPickMultiple(config);
  }

  /**
   * Like pickMultipleWithFilter, but with no camera entry, MIME filter, duration or selected
   * count.
   */
  public static void pickMultiple(TakePhoto takePhoto, int columnCount, int thumbSize) {
    applyDefaultOptions(takePhoto);
    SelectConfig.Builder builder = new SelectConfig.Builder();
    builder.setMaxCount(1);
    builder.setCameraEnabled(false);
    builder.setColumnCount(columnCount);
    builder.setThumbnailSize(thumbSize);
    SelectConfig config = builder.build();
    takePhoto.onPickMultiple(config);
  }
}
