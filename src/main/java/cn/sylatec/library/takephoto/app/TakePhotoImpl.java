/*
 * Drives one photo request at a time. A pick method records the crop options and source type, then
 * starts the camera or the selector. onActivityResult routes the answer by request code and may
 * start the cropper on the first image. Finally, deliver wraps the paths into TImage objects,
 * compresses them if configured and calls takeSuccess. The Uris, source type, crop options and
 * compression config live in fields shared across these calls and survive recreation through
 * onSaveInstanceState and onCreate.
 */
package cn.sylatec.library.takephoto.app;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

import cn.sylatec.library.picturetool.IntentKeys;
import cn.sylatec.library.picturetool.activity.MultiImageSelectorActivity;
import cn.sylatec.library.picturetool.b.SelectConfig;
import cn.sylatec.library.takephoto.compress.CompressConfig;
import cn.sylatec.library.takephoto.compress.ImageCompressor;
import cn.sylatec.library.takephoto.model.CropOptions;
import cn.sylatec.library.takephoto.model.TContextWrap;
import cn.sylatec.library.takephoto.model.TImage;
import cn.sylatec.library.takephoto.model.TResult;
import cn.sylatec.library.takephoto.model.TakePhotoOptions;

import java.io.File;
import java.util.ArrayList;

/**
 * {@link TakePhoto} over the camera app, picturetool's selector (result "select_result") and the
 * system cropper ("com.android.camera.action.CROP"). Compression runs on the result before
 * takeSuccess.
 */
public class TakePhotoImpl implements TakePhoto {

    /**
     * onActivityResult ignores results with any other request code, so a host can forward every
     * result here.
     */
    static final int REQUEST_CAPTURE = 0x3101;
    static final int REQUEST_PICK = 0x3102;
    static final int REQUEST_CROP = 0x3103;

    /**
     * Keys of the state written in onSaveInstanceState and read back in onCreate.
     */
    private static final String STATE_OUT_URI = "takephoto_out_uri";
    private static final String STATE_CROP_URI = "takephoto_crop_uri";
    private static final String STATE_FROM = "takephoto_from";
    private static final String STATE_CROP_OPTIONS = "takephoto_crop_options";
    private static final String STATE_COMPRESS_CONFIG = "takephoto_compress_config";

    private final TContextWrap contextWrap;
    private final TakeResultListener listener;
    private CompressConfig compressConfig;
    private TakePhotoOptions takePhotoOptions;
    private CropOptions cropOptions;
    private Uri outPutUri;
    private Uri cropUri;
    /**
     * Tags each delivered TImage; it stays set after a crop, so a cropped camera shot still
     * reports CAMERA.
     */
    private TImage.FromType fromType = TImage.FromType.OTHER;

    public TakePhotoImpl(Activity activity, TakeResultListener listener) {
        this.contextWrap = TContextWrap.of(activity);
        this.listener = listener;
    }

    public TakePhotoImpl(Fragment fragment, TakeResultListener listener) {
        this.contextWrap = TContextWrap.of(fragment);
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // A null bundle means a fresh start, and the fields keep their current values.
        if (savedInstanceState != null) {
            outPutUri = savedInstanceState.getParcelable(STATE_OUT_URI);
            cropUri = savedInstanceState.getParcelable(STATE_CROP_URI);
            String from = savedInstanceState.getString(STATE_FROM);
            if (from != null) {
                // Parses the enum name stored by onSaveInstanceState, e.g. CAMERA back into
                // FromType.CAMERA.
                fromType = TImage.FromType.valueOf(from);
            }
            cropOptions = (CropOptions) savedInstanceState.getSerializable(STATE_CROP_OPTIONS);
            compressConfig = (CompressConfig) savedInstanceState.getSerializable(STATE_COMPRESS_CONFIG);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable(STATE_OUT_URI, outPutUri);
        outState.putParcelable(STATE_CROP_URI, cropUri);
        outState.putString(STATE_FROM, fromType.name());
        outState.putSerializable(STATE_CROP_OPTIONS, cropOptions);
        outState.putSerializable(STATE_COMPRESS_CONFIG, compressConfig);
    }

    @Override
    public void onEnableCompress(CompressConfig config, boolean showCompressDialog) {
        this.compressConfig = config;
    }

    @Override
    public void setTakePhotoOptions(TakePhotoOptions options) {
        this.takePhotoOptions = options;
    }

    @Override
    public void onPickMultiple(SelectConfig config) {
        // Cleared so crop options from an earlier request do not crop this pick; onActivityResult
        // crops only when they are non-null.
        cropOptions = null;
        startSelector(config);
    }

    @Override
    public void onPickWithCrop(SelectConfig config, CropOptions options) {
        // The options stay in the field so that onActivityResult can crop after the pick returns.
        cropOptions = options;
        startSelector(config);
    }

    @Override
    public void onPickFromCapture(Uri outPutUri) {
        cropOptions = null;
        startCapture(outPutUri);
    }

    @Override
    public void onPickFromCaptureWithCrop(Uri outPutUri, CropOptions options) {
        cropOptions = options;
        startCapture(outPutUri);
    }

    private void startSelector(SelectConfig config) {
        // Gallery picks are tagged OTHER, overriding CAMERA from an earlier capture.
        fromType = TImage.FromType.OTHER;
        Intent intent = new Intent(contextWrap.getActivity(), MultiImageSelectorActivity.class);
        intent.putExtra(IntentKeys.SELECT_MEDIA_OPTIONS, config);
        contextWrap.startActivityForResult(intent, REQUEST_PICK);
    }

    private void startCapture(Uri uri) {
        fromType = TImage.FromType.CAMERA;
        // Stored before launch because the result path is read from this Uri, not from the
        // returned Intent.
        outPutUri = uri;
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // A missing camera app throws ActivityNotFoundException, which is a RuntimeException, and
        // this is reported as takeFail with a null result.
        try {
            contextWrap.startActivityForResult(intent, REQUEST_CAPTURE);
        } catch (RuntimeException e) {
            listener.takeFail(null, "没有可用的相机");
        }
    }

    private void startCrop(String path) {
        File source = new File(path);
        // Creates a new file for each crop, named by the current time in milliseconds, e.g.
        // crop_123.jpg in the external cache dir.
        File target = new File(contextWrap.getActivity().getExternalCacheDir(),
                "crop_" + System.currentTimeMillis() + ".jpg");
        cropUri = Uri.fromFile(target);
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(Uri.fromFile(source), "image/*");
        intent.putExtra("crop", "true");
        // Each pair is sent only when both parts are positive, so an aspect of 1:0 sends no ratio
        // at all.
        if (cropOptions.getAspectX() > 0 && cropOptions.getAspectY() > 0) {
            intent.putExtra("aspectX", cropOptions.getAspectX());
            intent.putExtra("aspectY", cropOptions.getAspectY());
        }
        if (cropOptions.getOutputX() > 0 && cropOptions.getOutputY() > 0) {
            intent.putExtra("outputX", cropOptions.getOutputX());
            intent.putExtra("outputY", cropOptions.getOutputY());
        }
        intent.putExtra("scale", true);
        // With return-data off, the image is read back from cropUri in onActivityResult instead of
        // from the Intent extras.
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        try {
            contextWrap.startActivityForResult(intent, REQUEST_CROP);
        } catch (RuntimeException e) {
            // No cropper on the device: the uncropped image is returned.
            deliver(singleImage(path));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CAPTURE && requestCode != REQUEST_PICK && requestCode != REQUEST_CROP) {
            return;
        }
        // Any non-OK result, including a cancelled crop, ends the request with takeCancel.
        if (resultCode != Activity.RESULT_OK) {
            listener.takeCancel();
            return;
        }
        switch (requestCode) {
            case REQUEST_CAPTURE: {
                String path = outPutUri != null ? outPutUri.getPath() : null;
                if (path == null) {
                    listener.takeFail(null, "拍照失败");
                } else if (cropOptions != null) {
                    startCrop(path);
                } else {
                    deliver(singleImage(path));
                }
                break;
            }
            case REQUEST_PICK: {
                // The selector returns its paths under select_result; a missing or empty list
                // counts as a cancel.
                ArrayList<String> paths = data != null ? data.getStringArrayListExtra("select_result") : null;
                if (paths == null || paths.isEmpty()) {
                    listener.takeCancel();
                } else if (cropOptions != null) {
                    // With crop options, only the first path is cropped: picking three images
                    // returns one cropped image.
                    startCrop(paths.get(0));
                } else {
                    ArrayList<TImage> images = new ArrayList<>();
                    for (String path : paths) {
                        images.add(TImage.of(path, fromType));
                    }
                    deliver(images);
                }
                break;
            }
            case REQUEST_CROP: {
                String path = cropUri != null ? cropUri.getPath() : null;
                // The file is checked as well, because an OK result alone does not prove the
                // cropper wrote to cropUri.
                if (path == null || !new File(path).exists()) {
                    listener.takeFail(null, "裁剪失败");
                } else {
                    ArrayList<TImage> images = singleImage(path);
                    // The cropped flag is set only on this path, not when the crop fallback
                    // returns the uncropped image.
                    images.get(0).setCropped(true);
                    deliver(images);
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Sized for one image and tagged with the current fromType.
     */
    private ArrayList<TImage> singleImage(String path) {
        ArrayList<TImage> images = new ArrayList<>(1);
        images.add(TImage.of(path, fromType));
        return images;
    }

    private void deliver(ArrayList<TImage> images) {
        // Without a config the images go out as they are; with one, compress is called on the same
        // list before takeSuccess receives it.
        if (compressConfig != null) {
            new ImageCompressor(contextWrap.getActivity(), compressConfig).compress(images);
        }
        listener.takeSuccess(TResult.of(images));
    }
}
