/*
 * Lets the pickers start from either an activity or a fragment, and routes requests to the
 * fragment when one is present.
 */
package cn.sylatec.library.takephoto.model;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

/**
 * The activity or fragment that starts the pickers and receives their results.
 */
public class TContextWrap {

    private final Activity activity;
    private final Fragment fragment;

    public static TContextWrap of(Activity activity) {
        return new TContextWrap(activity, null);
    }

    public static TContextWrap of(Fragment fragment) {
        // The activity is captured when the wrapper is made and may be null if the fragment is not
        // attached yet; getActivity asks the fragment again each time.
        return new TContextWrap(fragment.getActivity(), fragment);
    }

    private TContextWrap(Activity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    public Activity getActivity() {
        return fragment != null ? fragment.getActivity() : activity;
    }

    public Fragment getFragment() {
        return fragment;
    }

    /**
     * Starting from the fragment sends the result to the fragment's onActivityResult instead of
     * the activity's.
     */
    public void startActivityForResult(Intent intent, int requestCode) {
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
