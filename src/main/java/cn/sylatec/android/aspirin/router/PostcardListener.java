package cn.sylatec.android.aspirin.router;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.alibaba.android.arouter.facade.a.c_2;
import com.alibaba.android.arouter.facade.a_2;

/**
 * Each overload returns true only when it has started a navigation itself. The overloads without a
 * callback never do and always return false.
 */
public class PostcardListener {
    public static final String TAG = "PostcardListener";

    public static boolean onNavigation(a_2 postcard) {
        return false;
    }

    public static boolean onNavigation(a_2 postcard, Context context) {
        return false;
    }

    /**
     * Only a postcard whose o() equals FRAGMENT is rerouted. It opens
     * /feature/activity/singlesupport, passing g() and the name of the p() class under
     * KEY_FRAGMENT_CLASS_NAME.
     */
    public static boolean onNavigation(a_2 postcard, Context context, c_2 callback) {
        boolean result = false;
        try {
            com.alibaba.android.arouter.core.a_2.a(postcard);
            Log.d(TAG, "onNavigation: " + postcard + " " + postcard.o() + " RouteTypeFragment = " + com.alibaba.android.arouter.facade.b.a_2.FRAGMENT);
            if (com.alibaba.android.arouter.facade.b.a_2.FRAGMENT == postcard.o()) {
              com.alibaba.android.arouter.c.a_2.a()
                  .a("/feature/activity/singlesupport")
                  .a(postcard.g())
                  .a("KEY_FRAGMENT_CLASS_NAME", getFragmentClass(postcard).getName())
                  .a(context, callback);
                result = true;
            }
        } catch (Throwable tr) {
            Log.e("test", "01=================================");
            tr.printStackTrace();
            Log.e("test", "---------------------------------");
        }
        return result;
    }

    public static boolean onNavigation(a_2 postcard, Activity activity, int requestCode) {
        return false;
    }

    public static boolean
        onNavigation(a_2 postcard, Activity activity, int requestCode, c_2 callback) {
        boolean result = false;
        try {
            com.alibaba.android.arouter.core.a_2.a(postcard);
            Log.d(TAG, "onNavigation Activity requestCode: " + postcard + " " + postcard.o() + " RouteTypeFragment = " + com.alibaba.android.arouter.facade.b.a_2.FRAGMENT);
            // This is the same rerouting as the context overload, but the route is started with
            // the activity and requestCode.
            if (com.alibaba.android.arouter.facade.b.a_2.FRAGMENT == postcard.o()) {
                com.alibaba.android.arouter.c.a_2.a()
                    .a("/feature/activity/singlesupport")
                    .a(postcard.g())
                    .a("KEY_FRAGMENT_CLASS_NAME", getFragmentClass(postcard).getName())
                    .a(activity, requestCode, callback);
                result = true;
            }
        } catch (Throwable tr) {
            Log.e("test", "02=================================e02");
            tr.printStackTrace();
            Log.e("test", "---------------------------------");
        }
        return result;
    }

    public static Class getFragmentClass(a_2 postcard) {
        return postcard.p();
    }

    /**
     * Creates the p() class through its public no-argument constructor and passes g() as arguments
     * if the result is a Fragment or a j. Any other type is returned without arguments. Returns
     * null when the class is null, lacks that constructor, or construction throws.
     */
    public static Object createFragment(a_2 postcard) {
        Class<?> clazz = postcard.p();

        Object object = null;
        try {
            object = clazz.getConstructor().newInstance();

            if (object instanceof Fragment) {
                ((Fragment) object).setArguments(postcard.g());
            } else if (object instanceof Fragment) {
                ((Fragment) object).setArguments(postcard.g());
            }
        } catch (Exception e) {
            e.printStackTrace();
            object = null;
        }

        return object;
    }
}
