package cn.sylatec.android.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.io.Serializable;

/**
 * Opens the v1 screens. Every screen gets its action bar type as the "actionbar_type" extra, which
 * it reads back to style its action bar; extra arguments travel in the bundle or under one key.
 * Screens started for a result use the action bar type as the request code.
 */
public class ActivityNavigator {

    public static final String EXTRA_ACTIONBAR_TYPE = "actionbar_type";

    private ActivityNavigator() {
    }

    private static Intent intentFor(Activity activity, Class<?> cls, int actionBarType, Bundle args) {
        Intent intent = new Intent(activity, cls);
        if (args != null) {
            intent.putExtras(args);
        }
        intent.putExtra(EXTRA_ACTIONBAR_TYPE, actionBarType);
        return intent;
    }

    /** Opens a screen from the home menu. */
    public static void navigate(Activity activity, Class<?> cls, int actionBarType) {
        start(activity, cls, actionBarType, null);
    }

    public static void start(Activity activity, Class<?> cls, int actionBarType) {
        start(activity, cls, actionBarType, null);
    }

    public static void start(Activity activity, Class<?> cls, int actionBarType, Bundle args) {
        activity.startActivity(intentFor(activity, cls, actionBarType, args));
    }

    public static void startActivityForResult(Activity activity, Class<?> cls, int actionBarType) {
        startActivityForResult(activity, cls, actionBarType, null);
    }

    public static void startActivityForResult(Activity activity, Class<?> cls, int actionBarType, Bundle args) {
        activity.startActivityForResult(intentFor(activity, cls, actionBarType, args), actionBarType);
    }

    public static void startActivityForResult(Activity activity, Class<?> cls, int actionBarType,
            String key, Serializable value) {
        startActivityForResult(activity, cls, actionBarType, null, key, value);
    }

    public static void startActivityForResult(Activity activity, Class<?> cls, int actionBarType,
            Bundle args, String key, Serializable value) {
        Intent intent = intentFor(activity, cls, actionBarType, args);
        intent.putExtra(key, value);
        activity.startActivityForResult(intent, actionBarType);
    }
}
