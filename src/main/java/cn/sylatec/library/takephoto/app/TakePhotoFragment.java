/*
 * Hosts a TakePhotoImpl for a fragment: lifecycle calls and activity results are passed to it, and
 * results come back through the empty takeSuccess, takeFail and takeCancel hooks. When a call must
 * wait for a permission, invoke stores its InvokeParam, and onRequestPermissionsResult hands that
 * stored call back to PermissionManager once the user answers.
 */
package cn.sylatec.library.takephoto.app;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import cn.sylatec.library.takephoto.model.InvokeParam;
import cn.sylatec.library.takephoto.model.TContextWrap;
import cn.sylatec.library.takephoto.model.TResult;
import cn.sylatec.library.takephoto.permission.InvokeListener;
import cn.sylatec.library.takephoto.permission.PermissionManager;
import cn.sylatec.library.takephoto.permission.TakePhotoInvocationHandler;

/**
 * A fragment that owns a {@link TakePhoto} and forwards its lifecycle, results and permission
 * answers; subclasses override takeSuccess/takeFail/takeCancel.
 */
public class TakePhotoFragment extends Fragment implements TakePhoto.TakeResultListener, InvokeListener {

    private TakePhoto takePhoto;
    private InvokeParam invokeParam;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // TakePhoto restores its saved Uris and options from the same bundle it wrote in
        // onSaveInstanceState.
        getTakePhoto().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.TPermissionType type =
                PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(getActivity(), type, invokeParam, this);
    }

    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            // Created lazily and cached, so all callers share one instance and its pending Uris.
            // This fragment serves as both the host and the result listener, and callers receive
            // the wrapper returned by TakePhotoInvocationHandler.of(this).
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    @Override
    public void takeSuccess(TResult result) {
    }

    @Override
    public void takeFail(TResult result, String msg) {
    }

    @Override
    public void takeCancel() {
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        PermissionManager.TPermissionType type =
                PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        // Only a WAIT answer is remembered; onRequestPermissionsResult later passes this param on.
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }
}
