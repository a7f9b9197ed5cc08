/*
 * Static hooks for ARouter navigation that reroute fragment routes. Each overload that takes a
 * NavigationCallback first resolves the postcard's route. If the route is a fragment, it opens one
 * fixed host activity route instead, passing the original extras and the fragment class name, and
 * returns true to report that the navigation was handled. The remaining onNavigation overloads
 * return false without touching the postcard. createFragment builds a fragment instance from a
 * postcard whose destination is already set.
 */
package cn.sylatec.android.aspirin.router;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.util.Log;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavigationCallback;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.launcher.ARouter;

public class PostcardListener {
    public static final String TAG = "PostcardListener";

    /**
     * Returns false, so the caller's own navigation goes ahead for this postcard.
     */
    public static boolean onNavigation(Postcard postcard) {
        return false;
    }

    public static boolean onNavigation(Postcard postcard, Context context) {
        return false;
    }

    /**
     * Only a postcard whose getType() equals FRAGMENT is rerouted. It opens
     * /feature/activity/singlesupport, passing getExtras() and the name of the getDestination() class under
     * KEY_FRAGMENT_CLASS_NAME.
     */
    public static boolean onNavigation(Postcard postcard, Context context, NavigationCallback callback) {
        boolean result = false;
        try {
            // completion fills in the postcard's route type and destination class from ARouter's
            // route table, so the type check and getFragmentClass below depend on it running
            // first. If no route is found, it throws, and the catch leaves the result false.
            LogisticsCenter.completion(postcard);
            Log.d(TAG, "onNavigation: " + postcard + " " + postcard.getType() + " RouteTypeFragment = " + RouteType.FRAGMENT);
            if (RouteType.FRAGMENT == postcard.getType()) {
              // result becomes true only if this navigation call returns without throwing; a
              // failure here is caught and the method reports false.
              ARouter.getInstance()
                  .build("/feature/activity/singlesupport")
                  .with(postcard.getExtras())
                  .withString("KEY_FRAGMENT_CLASS_NAME", getFragmentClass(postcard).getName())
                  .navigation(context, callback);
                result = true;
            }
        } catch (Throwable tr) {
            // Any Throwable ends up here, including an unknown route or a null postcard. It is
            // logged, and false is returned.
            Log.e("test", "01=================================");
            tr.printStackTrace();
            Log.e("test", "---------------------------------");
        }
        return result;
    }

    public static boolean onNavigation(Postcard postcard, Activity activity, int requestCode) {
        return false;
    }

    public static boolean
        onNavigation(Postcard postcard, Activity activity, int requestCode, NavigationCallback callback) {
        boolean result = false;
        try {
            // Works like the Context overload, except that the host activity is started through
            // the Activity with requestCode, so a result can be returned to that Activity.
            LogisticsCenter.completion(postcard);
            Log.d(TAG, "onNavigation Activity requestCode: " + postcard + " " + postcard.getType() + " RouteTypeFragment = " + RouteType.FRAGMENT);
            if (RouteType.FRAGMENT == postcard.getType()) {
                ARouter.getInstance()
                    .build("/feature/activity/singlesupport")
                    .with(postcard.getExtras())
                    .withString("KEY_FRAGMENT_CLASS_NAME", getFragmentClass(postcard).getName())
                    .navigation(activity, requestCode, callback);
                result = true;
            }
        } catch (Throwable tr) {
            Log.e("test", "02=================================e02");
            tr.printStackTrace();
            Log.e("test", "---------------------------------");
        }
        return result;
    }

    /**
     * Only meaningful after LogisticsCenter.completion has run; before that the destination may
     * still be unset.
     */
    public static Class getFragmentClass(Postcard postcard) {
        return postcard.getDestination();
    }

    /**
     * Creates the getDestination() class through its public no-argument constructor and passes getExtras() as arguments
     * if the result is a Fragment or an android.support.v4.app.Fragment. Any other type is returned without arguments. Returns
     * null when the class is null, lacks that constructor, or construction throws.
     */
    public static Object createFragment(Postcard postcard) {
        Class<?> clazz = postcard.getDestination();

        Object object = null;
        try {
            object = clazz.getConstructor().newInstance();

            if (object instanceof Fragment) {
                ((Fragment) object).setArguments(postcard.getExtras());
            } else if (object instanceof android.support.v4.app.Fragment) {
                ((android.support.v4.app.Fragment) object).setArguments(postcard.getExtras());
            }
        } catch (Exception e) {
            e.printStackTrace();
            object = null;
        }

        return object;
    }
}
