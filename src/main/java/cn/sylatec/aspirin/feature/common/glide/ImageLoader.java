/*
 * Wraps GlideUtil.with(...) in static helpers that load a URL, a drawable resource or an animated
 * GIF into an ImageView. Every helper returns without loading when its host (context, activity,
 * fragment or view) is null, and the Activity overload that takes a placeholder also skips a null
 * url. Each URL load uses one drawable as both the placeholder and the error image,
 * glide_placeholder unless the caller picks another. Rounded loads convert the radius from dp and
 * center-crop before rounding.
 */
package cn.sylatec.aspirin.feature.common.glide;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import cn.sylatec.aspirin.feature.R;
import cn.sylatec.aspirin.util.DensityUtils;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

public class ImageLoader {

  /**
   * The three overloads below differ from this one only in the host type handed to GlideUtil.with.
   */
  public static void load(Context context, String url, ImageView imageView) {
    if (context != null) {
      GlideUtil.with(context)
          .load(url)
          .placeholder(R.drawable.glide_placeholder)
          .errorRes(R.drawable.glide_placeholder)
          .into(imageView);
    }
  }

  public static void load(android.support.v4.app.FragmentActivity fragment, String url, ImageView imageView) {
    if (fragment != null) {
      GlideUtil.with(fragment)
          .load(url)
          .placeholder(R.drawable.glide_placeholder)
          .errorRes(R.drawable.glide_placeholder)
          .into(imageView);
    }
  }

  public static void load(android.support.v4.app.Fragment fragmentActivity, String url,
      ImageView imageView) {
    if (fragmentActivity != null) {
      GlideUtil.with(fragmentActivity)
          .load(url)
          .placeholder(R.drawable.glide_placeholder)
          .errorRes(R.drawable.glide_placeholder)
          .into(imageView);
    }
  }

  public static void load(View host, String url, ImageView imageView) {
    if (host != null) {
      GlideUtil.with(host)
          .load(url)
          .placeholder(R.drawable.glide_placeholder)
          .errorRes(R.drawable.glide_placeholder)
          .into(imageView);
    }
  }

  /**
   * Delegates to the five-argument Context overload with the default placeholder. An Activity
   * argument selects the Activity overload below at compile time instead, because that type is
   * more specific.
   */
  public static void loadRounded(Context context, String url, int roundedDP, ImageView imageView) {
    loadRounded(context, url, roundedDP, imageView, R.drawable.glide_placeholder);
  }

  public static void loadRounded(Activity activity, String url, int roundedDP, ImageView imageView) {
    if (activity != null) {
      int placeholder = R.drawable.glide_placeholder;
      // roundedDP is in dp and is converted for this activity's density before it reaches RoundedCorners.
      int radius = DensityUtils.dpToPx(activity, roundedDP);
      GlideUtil.with(activity)
          .load(url)
          .placeholder(placeholder)
          .errorRes(placeholder)
          .transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new RoundedCorners(radius))
          .into(imageView);
    }
  }

  /**
   * Same chain as the Activity overload, but the caller picks the placeholder, which is also used
   * as the error image. CenterCrop runs before RoundedCorners, so the corners are cut from the
   * already cropped image.
   */
  public static void loadRounded(Context context, String url, int roundedDP, ImageView imageView,
      int placeHolder) {
    if (context != null) {
      int radius = DensityUtils.dpToPx(context, roundedDP);
      GlideUtil.with(context)
          .load(url)
          .placeholder(placeHolder)
          .errorRes(placeHolder)
          .transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new RoundedCorners(radius))
          .into(imageView);
    }
  }

  /**
   * Both loadAvatar overloads use s_icon_avatar_none, and only the Activity one also skips a null
   * url.
   */
  public static void loadAvatar(Context context, String url, ImageView imageView) {
    load(context, url, imageView, R.drawable.s_icon_avatar_none);
  }

  /**
   * Loads a drawable resource by id and shows it without a transition.
   */
  public static void loadResource(Context context, int resId, ImageView imageView) {
    if (context != null) {
      GlideUtil.with(context).loadResource(resId).dontTransition().into(imageView);
    }
  }

  public static void loadAvatar(Activity activity, String url, ImageView imageView) {
    load(activity, url, imageView, R.drawable.s_icon_avatar_none);
  }

  /**
   * Unlike the Activity overload below, this one still passes a null url to Glide.
   */
  public static void load(Context context, String url, ImageView imageView, int placeHolder) {
    if (context != null) {
      GlideUtil.with(context)
          .load(url)
          .placeholder(placeHolder)
          .errorRes(placeHolder)
          .dontTransition()
          .into(imageView);
    }
  }

  public static void load(Activity activity, String url, ImageView imageView, int placeHolder) {
    // A null url returns without touching imageView, so any image already in it stays.
    if (activity != null && url != null) {
      GlideUtil.with(activity)
          .load(url)
          .placeholder(placeHolder)
          .errorRes(placeHolder)
          .dontTransition()
          .into(imageView);
    }
  }

  /**
   * Plays the loading GIF resource; the Fragment overload below does the same.
   */
  public static void loadLoading(Activity activity, ImageView imageView) {
    if (activity != null) {
      // asGif comes before loadResource so the builder is already typed for GifDrawable when the model is
      // set.
      GlideUtil.with(activity)
          .asGif()
          .loadResource(R.drawable.loading)
          .into(imageView);
    }
  }

  public static void loadLoading(android.support.v4.app.Fragment fragment, ImageView imageView) {
    if (fragment != null) {
      GlideUtil.with(fragment)
          .asGif()
          .loadResource(R.drawable.loading)
          .into(imageView);
    }
  }
}
