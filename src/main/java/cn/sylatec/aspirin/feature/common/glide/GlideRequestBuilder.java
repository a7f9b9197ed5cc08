package cn.sylatec.aspirin.feature.common.glide;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;

/**
 * Typed request builder. The constructor is package-private, so only code in this package, such as
 * GlideRequestManager.as, creates one.
 */
public class GlideRequestBuilder<TranscodeType> extends com.bumptech.glide.k<TranscodeType>
    implements Cloneable {

  // Library entry points, each delegating to the typed method below.
  @Override
  public com.bumptech.glide.k b(float sizeMultiplier) {
    return thumbnail(sizeMultiplier);
  }

  @Override
  public com.bumptech.glide.k b(com.bumptech.glide.g.d_2 targetListener) {
    return listener(targetListener);
  }

  @Override
  public com.bumptech.glide.k b(com.bumptech.glide.g.e_2 requestOptions) {
    return apply(requestOptions);
  }

  @Override
  public com.bumptech.glide.k b(File model) {
    return loadFile(model);
  }

  @Override
  public com.bumptech.glide.k b(Integer model) {
    return loadResource(model);
  }

  @Override
  public com.bumptech.glide.k b(Object model) {
    return load(model);
  }

  @Override
  public com.bumptech.glide.k b(String model) {
    return loadString(model);
  }

  @Override
  public com.bumptech.glide.k c() {
    return cloneRequest();
  }

  @Override
  public Object clone() throws CloneNotSupportedException {
    // clone and c() both return cloneRequest, and clone never throws.
    return cloneRequest();
  }

  public GlideRequestBuilder<TranscodeType> dontTransition() {
    if (d() instanceof GlideRequestOptions) {
      b = ((GlideRequestOptions) d()).optionalFitCenter();
    } else {
      b = new GlideRequestOptions().apply(b).optionalFitCenter();
    }
    return this;
  }

  public GlideRequestBuilder<TranscodeType> apply(com.bumptech.glide.g.e_2 requestOptions) {
    // Unlike the in-place setters below, this returns the cast result of super.b, which throws
    // ClassCastException if that is not a GlideRequestBuilder.
    return (GlideRequestBuilder<TranscodeType>) super.b(requestOptions);
  }

  public GlideRequestBuilder<TranscodeType> listener(
      com.bumptech.glide.g.d_2<TranscodeType> targetListener) {
    return (GlideRequestBuilder<TranscodeType>) super.b(targetListener);
  }

  public GlideRequestBuilder<TranscodeType> thumbnail(float sizeMultiplier) {
    return (GlideRequestBuilder<TranscodeType>) super.b(sizeMultiplier);
  }


  public GlideRequestBuilder<TranscodeType> transform(
      com.bumptech.glide.c.n<Bitmap>... transforms) {
    // If d() already gives a GlideRequestOptions, the typed method runs on it. Otherwise b first
    // goes through apply on a fresh GlideRequestOptions, so b ends up a GlideRequestOptions either
    // way. The builder is changed in place and returned.
    if (d() instanceof GlideRequestOptions) {
      b = ((GlideRequestOptions) d()).transforms(transforms);
    } else {
      b = new GlideRequestOptions().apply(b).transforms(transforms);
    }
    return this;
  }

  public GlideRequestBuilder<TranscodeType> placeholder(int i) {
    // Same in-place pattern as transform.
    if (d() instanceof GlideRequestOptions) {
      b = ((GlideRequestOptions) d()).placeholder(i);
    } else {
      b = new GlideRequestOptions().apply(b).placeholder(i);
    }

    return this;
  }

  public GlideRequestBuilder<TranscodeType> errorRes(int i) {
    // Same in-place pattern as transform.
    if (d() instanceof GlideRequestOptions) {
      b = ((GlideRequestOptions) d()).errorRes(i);
    } else {
      b = new GlideRequestOptions().apply(b).errorRes(i);
    }
    return this;
  }

  public GlideRequestBuilder<TranscodeType> load(Object model) {
    return (GlideRequestBuilder<TranscodeType>) super.b(model);
  }

  public GlideRequestBuilder<TranscodeType> loadString(String model) {
    return (GlideRequestBuilder<TranscodeType>) super.b(model);
  }

  public GlideRequestBuilder<TranscodeType> loadFile(File model) {
    return (GlideRequestBuilder<TranscodeType>) super.b(model);
  }

  public GlideRequestBuilder<TranscodeType> loadResource(Integer model) {
    return (GlideRequestBuilder<TranscodeType>) super.b(model);
  }

  public GlideRequestBuilder<TranscodeType> cloneRequest() {
    return (GlideRequestBuilder<TranscodeType>) super.c();
  }

  GlideRequestBuilder(com.bumptech.glide.e_2 glide, com.bumptech.glide.l requestManager,
      Class<TranscodeType> transcodeClass, Context context) {
    super(glide, requestManager, transcodeClass, context);
  }
}
