package cn.sylatec.aspirin.askdoctor.mediadoctorcore.permission;

/**
 * Answer of a float-window permission request: true when the window may be shown.
 */
public interface FloatWindowCallback {

    void onResult(boolean granted);
}
