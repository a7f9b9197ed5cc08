/*
 * Extends Glide's RequestOptions so that chained option calls keep returning GlideRequestOptions,
 * the type that GlideRequestBuilder and GlideRequestManager test for and cast to. Nearly every
 * override calls the superclass method and casts its result back, and each such cast holds only
 * while the superclass returns a GlideRequestOptions. A few public names forward through a second
 * method before they reach the superclass, so both links of each pair must be kept in step. The
 * class is final, and most overrides are final too.
 */
package cn.sylatec.aspirin.feature.common.glide;

import android.graphics.Bitmap;


public final class GlideRequestOptions extends com.bumptech.glide.request.RequestOptions implements Cloneable {

  // Library entry points, each delegating to the typed method below.
  @Override
  public GlideRequestOptions signature(com.bumptech.glide.load.Key priority) {
    // Takes two hops: signature(Key) calls the Key overload named priority, which calls
    // super.signature, so the key still ends up as the signature.
    return priority(priority);
  }

  @Override
  public GlideRequestOptions priority(com.bumptech.glide.Priority transition) {
    // Goes through transition(Priority) to super.priority, so the value becomes the load priority.
    return transition(transition);
  }

  @Override
  public GlideRequestOptions error(int i) {
    // Goes through errorRes to super.error; GlideRequestBuilder.errorRes also calls errorRes
    // directly.
    return errorRes(i);
  }

  /**
   * Never throws CloneNotSupportedException itself; it gives the same result as clone() through
   * cloneOptions.
   */
  @Override
  public GlideRequestOptions clone() {
    return cloneOptions();
  }

  @Override
  public final GlideRequestOptions sizeMultiplier(float sizeMultiplier) {
    return (GlideRequestOptions) super.sizeMultiplier(sizeMultiplier);
  }

  @Override
  public final GlideRequestOptions skipMemoryCache(boolean skip) {
    return (GlideRequestOptions) super.skipMemoryCache(skip);
  }

  @Override
  public final GlideRequestOptions diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy diskCacheStrategy) {
    return (GlideRequestOptions) super.diskCacheStrategy(diskCacheStrategy);
  }

  /**
   * Target of priority(Priority); that override depends on this method keeping its name and
   * signature.
   */
  public final GlideRequestOptions transition(com.bumptech.glide.Priority transition) {
    return (GlideRequestOptions) super.priority(transition);
  }

  @Override
  public final GlideRequestOptions placeholder(int i) {
    return (GlideRequestOptions) super.placeholder(i);
  }

  public final GlideRequestOptions errorRes(int i) {
    return (GlideRequestOptions) super.error(i);
  }

  @Override
  public final GlideRequestOptions useAnimationPool(boolean flag) {
    return (GlideRequestOptions) super.useAnimationPool(flag);
  }

  @Override
  public final GlideRequestOptions override(int width, int height) {
    return (GlideRequestOptions) super.override(width, height);
  }

  /**
   * The overload is picked by argument type: a Key arrives here from signature(Key), while a
   * Priority goes to the Priority overload.
   */
  public final GlideRequestOptions priority(com.bumptech.glide.load.Key priority) {
    return (GlideRequestOptions) super.signature(priority);
  }

  /**
   * Backs clone() by calling super.clone and casting the result.
   */
  public final GlideRequestOptions cloneOptions() {
    return (GlideRequestOptions) super.clone();
  }

  /**
   * Y ties the value's type to the option's, so a mismatched value fails at compile time. The raw
   * override set(Option, Object) skips that check.
   */
  @Override
  public final <Y> GlideRequestOptions set(
      com.bumptech.glide.load.Option<Y> option, Y value) {
    return (GlideRequestOptions) super.set(option, value);
  }

  @Override
  public final GlideRequestOptions decode(Class<?> clazz) {
    return (GlideRequestOptions) super.decode(clazz);
  }

  @Override
  public final GlideRequestOptions downsample(com.bumptech.glide.load.resource.bitmap.DownsampleStrategy strategy) {
    return (GlideRequestOptions) super.downsample(strategy);
  }

  @Override
  public final GlideRequestOptions centerCrop() {
    return (GlideRequestOptions) super.centerCrop();
  }

  @Override
  public final GlideRequestOptions fitCenter() {
    return (GlideRequestOptions) super.fitCenter();
  }

  @Override
  public final GlideRequestOptions centerInside() {
    return (GlideRequestOptions) super.centerInside();
  }

  @Override
  public final GlideRequestOptions circleCrop() {
    return (GlideRequestOptions) super.circleCrop();
  }

  @Override
  public final GlideRequestOptions optionalCenterCrop() {
    return (GlideRequestOptions) super.optionalCenterCrop();
  }

  @Override
  public final GlideRequestOptions optionalFitCenter() {
    return (GlideRequestOptions) super.optionalFitCenter();
  }

  @Override
  public final GlideRequestOptions transform(com.bumptech.glide.load.Transformation<Bitmap> transformation) {
    // Takes one transformation, while transforms takes several; GlideRequestBuilder.transform uses
    // transforms, passing CenterCrop and then RoundedCorners.
    return (GlideRequestOptions) super.transform(transformation);
  }

  @Override
  @SafeVarargs
  public final GlideRequestOptions transforms(com.bumptech.glide.load.Transformation<Bitmap>... transformations) {
    return (GlideRequestOptions) super.transforms(transformations);
  }

  @Override
  public final GlideRequestOptions apply(com.bumptech.glide.request.RequestOptions options) {
    // Merges options into this object. GlideRequestBuilder and GlideRequestManager call it on a
    // fresh instance to turn plain RequestOptions into this type.
    return (GlideRequestOptions) super.apply(options);
  }

  @Override
  public final GlideRequestOptions dontTransform() {
    return (GlideRequestOptions) super.dontTransform();
  }

  @Override
  public final GlideRequestOptions dontAnimate() {
    return (GlideRequestOptions) super.dontAnimate();
  }
}
