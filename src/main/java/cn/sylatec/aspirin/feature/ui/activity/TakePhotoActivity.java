/*
 * Forms a base for screens that take or pick photos through the TakePhoto library. The screen
 * forwards creation, saved state, activity results and permission results to one lazily built
 * TakePhoto, which is bound through TakePhotoInvocationHandler with this activity as its
 * InvokeListener. invoke checks the permission an operation needs and stores the InvokeParam while
 * the answer is pending, so onRequestPermissionsResult can pass it to handlePermissionsResult. The
 * take callbacks only log the outcome.
 */
package cn.sylatec.aspirin.feature.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import cn.sylatec.aspirin.feature.R;
import cn.sylatec.library.takephoto.app.TakePhoto;
import cn.sylatec.library.takephoto.app.TakePhotoImpl;
import cn.sylatec.library.takephoto.model.InvokeParam;
import cn.sylatec.library.takephoto.model.TContextWrap;
import cn.sylatec.library.takephoto.model.TResult;
import cn.sylatec.library.takephoto.permission.InvokeListener;
import cn.sylatec.library.takephoto.permission.PermissionManager;
import cn.sylatec.library.takephoto.permission.TakePhotoInvocationHandler;

import com.orhanobut.logger.Logger;

public class TakePhotoActivity extends BaseSupportActivity implements TakePhoto.TakeResultListener, InvokeListener {

    private static final String TAG = TakePhotoActivity.class.getName();

    private TakePhoto takePhoto;
    private InvokeParam invokeParam;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // TakePhoto restores its saved state before the base onCreate runs, so the base setup and
        // any subclass code after super.onCreate see the restored state.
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
        // TakePhoto handles the result first; the base class then also sees it, including its
        // request code 1000 login handling.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(
                requestCode, permissions, grantResults);
        // invokeParam is the one stored by invoke when the check returned WAIT; it is null if no
        // check had to wait.
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }

    /**
     * Built on first use, so every caller, including onCreate before super.onCreate runs, gets the
     * same proxied instance.
     */
    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this)
                    .bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }


    @Override
    public void takeSuccess(TResult result) {
        // Logs the compressed image path of the result.
        Logger.i(TAG, "takeSuccess：" + result.getImage().getCompressPath());
    }

    @Override
    public void takeFail(TResult result, String msg) {
        Logger.i(TAG, "takeFail:" + msg);
    }

    @Override
    public void takeCancel() {
        Logger.i(TAG, getResources().getString(R.string.msg_operation_canceled));
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(
                TContextWrap.of(this), invokeParam.getMethod());
        // Only a WAIT result is stored, so the pending operation can be resumed once the user
        // answers the permission request.
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }
}
