/*
 * Returns the app's Glide request manager for each supported host type by casting the result of
 * Glide.with to GlideRequestManager. The cast throws ClassCastException unless Glide is set up to
 * create that type. Each overload ties image loads to the lifecycle of the given host.
 */
package cn.sylatec.aspirin.feature.common.glide;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.bumptech.glide.Glide;

public final class GlideUtil {

  public static GlideRequestManager with(Context context) {
    return (GlideRequestManager) Glide.with(context);
  }

  public static GlideRequestManager with(Activity activity) {
    return (GlideRequestManager) Glide.with(activity);
  }

  public static GlideRequestManager with(FragmentActivity fragmentActivity) {
    return (GlideRequestManager) Glide.with(fragmentActivity);
  }

  public static GlideRequestManager with(Fragment fragment) {
    return (GlideRequestManager) Glide.with(fragment);
  }

  public static GlideRequestManager with(View view) {
    return (GlideRequestManager) Glide.with(view);
  }

}
