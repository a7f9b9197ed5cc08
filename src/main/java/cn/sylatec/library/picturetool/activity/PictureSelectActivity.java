/*
 * Connects a TakePhoto instance to the activity lifecycle so it can pick, crop and compress one
 * picture. Each lifecycle and result callback is passed on to the lazily built TakePhoto proxy.
 * That proxy keeps its state across recreation and receives the camera, gallery and crop results.
 * Permission checks go through invoke(). When a check must wait for the user, the pending call is
 * stored in invokeParam, and onRequestPermissionsResult later hands it to
 * PermissionManager.handlePermissionsResult. Results reach subclasses only through
 * onPictureSelected.
 */
package cn.sylatec.library.picturetool.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;

import cn.sylatec.library.picturetool.b.SelectConfig;
import cn.sylatec.library.takephoto.app.TakePhoto;
import cn.sylatec.library.takephoto.app.TakePhotoImpl;
import cn.sylatec.library.takephoto.compress.CompressConfig;
import cn.sylatec.library.takephoto.model.CropOptions;
import cn.sylatec.library.takephoto.model.InvokeParam;
import cn.sylatec.library.takephoto.model.TContextWrap;
import cn.sylatec.library.takephoto.model.TImage;
import cn.sylatec.library.takephoto.model.TResult;
import cn.sylatec.library.takephoto.permission.InvokeListener;
import cn.sylatec.library.takephoto.permission.PermissionManager;
import cn.sylatec.library.takephoto.permission.TakePhotoInvocationHandler;

import java.io.File;

/**
 * Base of screens that let the user choose one picture (e.g. an avatar): {@link #choosePicture()}
 * offers camera or gallery, the picture is cropped square and compressed, and the result arrives
 * in {@link #onPictureSelected(Uri)}.
 */
public class PictureSelectActivity extends AppCompatActivity implements TakePhoto.TakeResultListener, InvokeListener {

    /**
     * Output width and height of the square crop, in pixels. Aspect 1:1 with 800 × 800 output.
     */
    private static final int CROP_SIZE = 800;
    /**
     * 200 × 1024 = 204800, the limit passed to CompressConfig.setMaxSize.
     */
    private static final int MAX_SIZE = 200 * 1024;

    private TakePhoto takePhoto;
    /**
     * Set only when invoke() gets WAIT. It holds the call to resume once the permission answer
     * arrives.
     */
    private InvokeParam invokeParam;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // TakePhoto is created and given the saved state before super.onCreate, so it is ready
        // before anything else in the activity runs.
        getTakePhoto().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Camera, gallery and crop results come back here, and TakePhoto turns them into
        // takeSuccess, takeFail or takeCancel.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.TPermissionType type =
                PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Uses the stored invokeParam, so a call that was waiting on this permission can go on or
        // be dropped.
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }

    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            // The proxy from TakePhotoInvocationHandler routes calls through invoke() for the
            // permission check before they reach TakePhotoImpl. It is built once and then reused.
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    /** Asks whether to take a photo or pick one from the gallery. */
    protected void choosePicture() {
        new AlertDialog.Builder(this)
                .setItems(new String[]{"拍照", "从相册选择"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        CropOptions crop = new CropOptions.Builder()
                                .setAspectX(1).setAspectY(1)
                                .setOutputX(CROP_SIZE).setOutputY(CROP_SIZE)
                                .create();
                        TakePhoto photo = getTakePhoto();
                        // Compression is turned on for both paths, so takeSuccess reads the
                        // compressed path.
                        photo.onEnableCompress(new CompressConfig.Builder().setMaxSize(MAX_SIZE).create(), false);
                        // which 0 is the first dialog item, the camera. Any other index opens the
                        // gallery.
                        if (which == 0) {
                            // A new file named by the current milliseconds for each capture, in a
                            // temp folder under external storage.
                            File file = new File(Environment.getExternalStorageDirectory(),
                                    "/temp/" + System.currentTimeMillis() + ".jpg");
                            // The capture is written into this folder, so it is created first if
                            // missing.
                            if (!file.getParentFile().exists()) {
                                file.getParentFile().mkdirs();
                            }
                            photo.onPickFromCaptureWithCrop(Uri.fromFile(file), crop);
                        } else {
                            // Camera off and at most one picture, so the gallery offers a single
                            // pick and no capture.
                            SelectConfig config = new SelectConfig.Builder()
                                    .setCameraEnabled(false)
                                    .setMaxCount(1)
                                    .build();
                            photo.onPickWithCrop(config, crop);
                        }
                    }
                })
                .show();
    }

    /** The chosen picture; null when nothing was chosen. */
    public void onPictureSelected(Uri uri) {
    }

    @Override
    public void takeSuccess(TResult result) {
        TImage image = result.getImage();
        // A null image gives null. Otherwise the compressed file is passed on as a file Uri.
        onPictureSelected(image != null ? Uri.fromFile(new File(image.getCompressPath())) : null);
    }

    @Override
    public void takeFail(TResult result, String msg) {
        // Failure is reported as null, just like an empty result.
        onPictureSelected(null);
    }

    /**
     * Cancelling calls nothing, so onPictureSelected is not called when the user backs out.
     */
    @Override
    public void takeCancel() {
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        PermissionManager.TPermissionType type =
                PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        // Only WAIT stores the call. Any other result is returned at once and invokeParam is left
        // as it was.
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }
}
