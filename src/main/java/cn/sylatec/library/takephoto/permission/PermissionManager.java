/*
 * Decides, from a TakePhoto method's name, which permissions the call needs. If any are missing it
 * asks the system for them and returns WAIT so the call can be held back. When the system answers,
 * onRequestPermissionsResult turns the per-permission results into one TPermissionType, and
 * handlePermissionsResult then either replays the held InvokeParam or reports the failure to the
 * TakeResultListener. The three static methods are expected to run in that order.
 */
package cn.sylatec.library.takephoto.permission;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import cn.sylatec.library.takephoto.app.TakePhoto;
import cn.sylatec.library.takephoto.model.InvokeParam;
import cn.sylatec.library.takephoto.model.TContextWrap;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Camera and storage permissions for TakePhoto calls: checks them, asks for the missing ones
 * (request code 2000) and replays the held call once they are granted.
 */
public class PermissionManager {

    /**
     * The same code must come back in onRequestPermissionsResult; any other code is treated as not
     * belonging to this manager.
     */
    public static final int REQUEST_CODE = 2000;

    public enum TPermissionType {
        GRANTED, DENIED, WAIT, NOT_NEED, ONLY_CAMERA_DENIED, ONLY_STORAGE_DENIED
    }

    private static final String CAMERA = Manifest.permission.CAMERA;
    private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    /** Checks what the method needs; missing permissions are requested and WAIT is returned. */
    public static TPermissionType checkPermission(TContextWrap contextWrap, Method method) {
        String name = method.getName();
        // Only method names that start with "onPick" need any permission; every other call goes
        // ahead at once.
        if (!name.startsWith("onPick")) {
            return TPermissionType.NOT_NEED;
        }
        Activity activity = contextWrap.getActivity();
        List<String> missing = new ArrayList<>();
        // Every onPick call needs storage access. Camera access is added only when the name
        // contains "Capture": a name such as onPickFromCapture can ask for both, while
        // onPickMultiple asks for storage alone.
        if (!granted(activity, STORAGE)) {
            missing.add(STORAGE);
        }
        if (name.contains("Capture") && !granted(activity, CAMERA)) {
            missing.add(CAMERA);
        }
        if (missing.isEmpty()) {
            return TPermissionType.GRANTED;
        }
        String[] permissions = missing.toArray(new String[0]);
        // When a fragment is present the request goes through the fragment, so the answer reaches
        // the fragment's onRequestPermissionsResult.
        if (contextWrap.getFragment() != null) {
            contextWrap.getFragment().requestPermissions(permissions, REQUEST_CODE);
        } else {
            ActivityCompat.requestPermissions(activity, permissions, REQUEST_CODE);
        }
        // WAIT tells the invocation handler to skip the call for now; it is replayed through
        // handlePermissionsResult once permissions are granted.
        return TPermissionType.WAIT;
    }

    private static boolean granted(Activity activity, String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static TPermissionType onRequestPermissionsResult(int requestCode, String[] permissions,
                                                             int[] grantResults) {
        if (requestCode != REQUEST_CODE) {
            return TPermissionType.NOT_NEED;
        }
        // An empty result array, as when the request is interrupted, counts as a full denial.
        if (grantResults.length == 0) {
            return TPermissionType.DENIED;
        }
        boolean cameraDenied = false;
        boolean storageDenied = false;
        // The loop is bounded by both arrays, so arrays of different lengths cannot index past
        // either one.
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                if (CAMERA.equals(permissions[i])) {
                    cameraDenied = true;
                } else {
                    storageDenied = true;
                }
            }
        }
        // Example: camera granted and storage denied gives ONLY_STORAGE_DENIED; both denied gives
        // DENIED.
        if (cameraDenied && storageDenied) {
            return TPermissionType.DENIED;
        } else if (cameraDenied) {
            return TPermissionType.ONLY_CAMERA_DENIED;
        } else if (storageDenied) {
            return TPermissionType.ONLY_STORAGE_DENIED;
        }
        return TPermissionType.GRANTED;
    }

    /** Replays the held call when granted; otherwise reports takeFail with the reason. */
    public static void handlePermissionsResult(Activity activity, TPermissionType type,
                                               InvokeParam invokeParam, TakePhoto.TakeResultListener listener) {
        String message;
        switch (type) {
            case GRANTED:
                // A grant with no held call does nothing. A held call that throws is reported as a
                // failure with a null result.
                if (invokeParam != null) {
                    try {
                        invokeParam.getMethod().invoke(invokeParam.getProxy(), invokeParam.getArgs());
                    } catch (Exception e) {
                        e.printStackTrace();
                        listener.takeFail(null, "操作失败");
                    }
                }
                return;
            case DENIED:
                message = "没有相机和存储权限";
                break;
            case ONLY_CAMERA_DENIED:
                message = "没有相机权限";
                break;
            case ONLY_STORAGE_DENIED:
                message = "没有存储权限";
                break;
            // NOT_NEED and WAIT report nothing.
            default:
                return;
        }
        listener.takeFail(null, message);
    }
}
