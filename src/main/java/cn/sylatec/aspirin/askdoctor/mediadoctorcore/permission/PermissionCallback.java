package cn.sylatec.aspirin.askdoctor.mediadoctorcore.permission;

import java.util.List;

/**
 * MediaDoctorPermissionActivity passes null as the list, so implementations must not rely on it.
 */
public interface PermissionCallback {
    /**
     * Permission Requested, all permission granted
     */
    void onGranted(List<String> permissions);
    /**
     * Permission Denied
     */
    void onDenied(List<String> permissions);

}
