/*
 * Connects an activity to the TakePhoto library by passing every lifecycle, activity-result and
 * permission callback to one lazily built TakePhoto instance. The activity is also that instance's
 * result listener and its permission invoke listener. When the library checks a permission through
 * invoke, a WAIT answer keeps that call's parameters, and onRequestPermissionsResult hands them
 * back once the user replies. The default take callbacks only log.
 */
package cn.sylatec.android.aspirin.ui.activity.other;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.sylatec.android.aspirin.ui.activity.BaseActivity;

import cn.sylatec.library.takephoto.app.TakePhoto;
import cn.sylatec.library.takephoto.app.TakePhotoImpl;
import cn.sylatec.library.takephoto.model.InvokeParam;
import cn.sylatec.library.takephoto.model.TContextWrap;
import cn.sylatec.library.takephoto.model.TResult;
import cn.sylatec.library.takephoto.permission.InvokeListener;
import cn.sylatec.library.takephoto.permission.PermissionManager;
import cn.sylatec.library.takephoto.permission.TakePhotoInvocationHandler;

/**
 * Base of the older screens that pick or shoot photos: forwards lifecycle, results and permission
 * callbacks to the TakePhoto library. Subclasses handle takeSuccess.
 */
public class TakePhotoActivity extends BaseActivity implements TakePhoto.TakeResultListener, InvokeListener {

    private static final String TAG = TakePhotoActivity.class.getName();

    private TakePhoto takePhoto;
    /**
     * Set only when a permission check answered WAIT, and read again when the permission reply
     * arrives.
     */
    private InvokeParam invokeParam;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so the library restores its saved state before BaseActivity's
        // own setup runs.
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
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(
                requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }

    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            // Built on first use with this activity as both the result listener and the
            // InvokeListener of the invocation handler, so every callback above shares this one
            // instance.
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this)
                    .bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    @Override
    public void takeSuccess(TResult result) {
        Log.i(TAG, "takeSuccess: " + result.getImage().getCompressPath());
    }

    @Override
    public void takeFail(TResult result, String msg) {
        Log.i(TAG, "takeFail: " + msg);
    }

    @Override
    public void takeCancel() {
        Log.i(TAG, "takeCancel");
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(
                TContextWrap.of(this), invokeParam.getMethod());
        // Only a pending request is remembered; a granted or denied type is returned at once and
        // leaves the stored parameters as they were.
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }
}
