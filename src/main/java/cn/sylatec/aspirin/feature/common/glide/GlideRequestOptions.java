package cn.sylatec.aspirin.feature.common.glide;

import android.graphics.Bitmap;

import com.bumptech.glide.i_2;

public final class GlideRequestOptions extends com.bumptech.glide.g.e_2 implements Cloneable {

  // Library entry points, each delegating to the typed method below.
  @Override
  public com.bumptech.glide.g.e_2 b(float sizeMultiplier) {
    return sizeMultiplier(sizeMultiplier);
  }

  @Override
  public com.bumptech.glide.g.e_2 b(int width, int height) {
    return override(width, height);
  }

  @Override
  public com.bumptech.glide.g.e_2 b(com.bumptech.glide.c.b.i diskCacheStrategy) {
    return diskCacheStrategy(diskCacheStrategy);
  }

  @Override
  public com.bumptech.glide.g.e_2 b(com.bumptech.glide.c.d.a.k strategy) {
    return downsample(strategy);
  }

  @Override
  public com.bumptech.glide.g.e_2 b(com.bumptech.glide.c.h priority) {
    return priority(priority);
  }

  @Override
  public com.bumptech.glide.g.e_2 b(com.bumptech.glide.c.j option, Object value) {
    return set(option, value);
  }

  @Override
  public com.bumptech.glide.g.e_2 b(com.bumptech.glide.c.n transformation) {
    return transform(transformation);
  }

  @Override
  public com.bumptech.glide.g.e_2 b(com.bumptech.glide.g.e_2 options) {
    return apply(options);
  }

  @Override
  public com.bumptech.glide.g.e_2 b(i_2 transition) {
    return transition(transition);
  }

  /**
   * The raw Class from the library is handed to decode's Class<?> with no check.
   */
  @Override
  public com.bumptech.glide.g.e_2 b(Class clazz) {
    return decode(clazz);
  }

  @Override
  public com.bumptech.glide.g.e_2 b(com.bumptech.glide.c.n[] transformations) {
    return transforms(transformations);
  }

  @Override
  public com.bumptech.glide.g.e_2 c(int i) {
    return errorRes(i);
  }

  @Override
  public com.bumptech.glide.g.e_2 c(boolean flag) {
    return useAnimationPool(flag);
  }

  /**
   * Never throws CloneNotSupportedException itself; it gives the same result as r() through
   * cloneOptions.
   */
  @Override
  public Object clone() throws CloneNotSupportedException {
    return cloneOptions();
  }

  @Override
  public com.bumptech.glide.g.e_2 d(int i) {
    return placeholder(i);
  }

  @Override
  public com.bumptech.glide.g.e_2 d(boolean skip) {
    return skipMemoryCache(skip);
  }

  @Override
  public com.bumptech.glide.g.e_2 j() {
    return dontAnimate();
  }

  @Override
  public com.bumptech.glide.g.e_2 k() {
    return dontTransform();
  }

  @Override
  public com.bumptech.glide.g.e_2 l() {
    return optionalFitCenter();
  }

  @Override
  public com.bumptech.glide.g.e_2 m() {
    return optionalCenterCrop();
  }

  @Override
  public com.bumptech.glide.g.e_2 n() {
    return circleCrop();
  }

  @Override
  public com.bumptech.glide.g.e_2 o() {
    return centerInside();
  }

  @Override
  public com.bumptech.glide.g.e_2 p() {
    return fitCenter();
  }

  @Override
  public com.bumptech.glide.g.e_2 q() {
    return centerCrop();
  }

  @Override
  public com.bumptech.glide.g.e_2 r() {
    return cloneOptions();
  }

  public final GlideRequestOptions sizeMultiplier(float sizeMultiplier) {
    // The cast holds only while super returns a GlideRequestOptions. Any other result throws
    // ClassCastException here, and the same applies to every typed method below.
    return (GlideRequestOptions) super.b(sizeMultiplier);
  }

  public final GlideRequestOptions skipMemoryCache(boolean skip) {
    return (GlideRequestOptions) super.d(skip);
  }

  public final GlideRequestOptions diskCacheStrategy(com.bumptech.glide.c.b.i diskCacheStrategy) {
    return (GlideRequestOptions) super.b(diskCacheStrategy);
  }

  public final GlideRequestOptions transition(i_2 transition) {
    return (GlideRequestOptions) super.b(transition);
  }

  public final GlideRequestOptions placeholder(int i) {
    return (GlideRequestOptions) super.d(i);
  }

  public final GlideRequestOptions errorRes(int i) {
    return (GlideRequestOptions) super.c(i);
  }

  public final GlideRequestOptions useAnimationPool(boolean flag) {
    return (GlideRequestOptions) super.c(flag);
  }

  public final GlideRequestOptions override(int width, int height) {
    return (GlideRequestOptions) super.b(width, height);
  }

  public final GlideRequestOptions priority(com.bumptech.glide.c.h priority) {
    return (GlideRequestOptions) super.b(priority);
  }

  public final GlideRequestOptions cloneOptions() {
    return (GlideRequestOptions) super.r();
  }

  /**
   * Y ties the value's type to the option's, so a mismatched value fails at compile time. The raw
   * override b(j, Object) above skips that check.
   */
  public final <Y> GlideRequestOptions set(
      com.bumptech.glide.c.j<Y> option, Y value) {
    return (GlideRequestOptions) super.b(option, value);
  }

  public final GlideRequestOptions decode(Class<?> clazz) {
    return (GlideRequestOptions) super.b(clazz);
  }

  public final GlideRequestOptions downsample(com.bumptech.glide.c.d.a.k strategy) {
    return (GlideRequestOptions) super.b(strategy);
  }

  public final GlideRequestOptions centerCrop() {
    return (GlideRequestOptions) super.q();
  }

  public final GlideRequestOptions fitCenter() {
    return (GlideRequestOptions) super.p();
  }

  public final GlideRequestOptions centerInside() {
    return (GlideRequestOptions) super.o();
  }

  public final GlideRequestOptions circleCrop() {
    return (GlideRequestOptions) super.n();
  }

  public final GlideRequestOptions optionalCenterCrop() {
    return (GlideRequestOptions) super.m();
  }

  public final GlideRequestOptions optionalFitCenter() {
    return (GlideRequestOptions) super.l();
  }

  public final GlideRequestOptions transform(com.bumptech.glide.c.n<Bitmap> transformation) {
    return (GlideRequestOptions) super.b(transformation);
  }

  @SafeVarargs
  public final GlideRequestOptions transforms(com.bumptech.glide.c.n<Bitmap>... transformations) {
    return (GlideRequestOptions) super.b(transformations);
  }

  public final GlideRequestOptions apply(com.bumptech.glide.g.e_2 options) {
    return (GlideRequestOptions) super.b(options);
  }

  public final GlideRequestOptions dontTransform() {
    return (GlideRequestOptions) super.k();
  }

  public final GlideRequestOptions dontAnimate() {
    return (GlideRequestOptions) super.j();
  }
}
