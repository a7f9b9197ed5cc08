package cn.sylatec.library.takephoto.permission;

import cn.sylatec.library.takephoto.model.InvokeParam;

/**
 * Asked before each TakePhoto call whether its permissions are in place.
 */
public interface InvokeListener {
    PermissionManager.TPermissionType invoke(InvokeParam invokeParam);
}
