package cn.sylatec.aspirin.askdoctor.mediadoctorcore.permission;

import android.app.Activity;

/**
 * Returning false makes PermissionRequester show its toast and finish the activity.
 */
public interface PermissionGate {
    /**
     * If return true, go to next step,
     * otherwise break off
     */
    boolean allow(Activity activity);
}
