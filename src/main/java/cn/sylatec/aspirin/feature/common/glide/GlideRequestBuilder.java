package cn.sylatec.aspirin.feature.common.glide;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;

/**
 * Typed request builder. The constructor is package-private, so only code in this package, such as
 * GlideRequestManager.as, creates one.
 */
public class GlideRequestBuilder<TranscodeType> extends com.bumptech.glide.RequestBuilder<TranscodeType>
    implements Cloneable {

  // Library entry points, each delegating to the typed method below.
  @Override
  public GlideRequestBuilder<TranscodeType> load(File model) {
    return loadFile(model);
  }

  @Override
  public GlideRequestBuilder<TranscodeType> load(Integer model) {
    return loadResource(model);
  }

  @Override
  public GlideRequestBuilder<TranscodeType> load(String model) {
    return loadString(model);
  }

  @Override
  public GlideRequestBuilder<TranscodeType> clone() {
    // clone returns cloneRequest and never throws.
    return cloneRequest();
  }

  public GlideRequestBuilder<TranscodeType> dontTransition() {
    return (GlideRequestBuilder<TranscodeType>) transition(
        com.bumptech.glide.GenericTransitionOptions.<TranscodeType>withNoTransition());
  }

  @Override
  public GlideRequestBuilder<TranscodeType> apply(com.bumptech.glide.request.RequestOptions requestOptions) {
    // Unlike the in-place setters below, this returns the cast result of super.apply, which throws
    // ClassCastException if that is not a GlideRequestBuilder.
    return (GlideRequestBuilder<TranscodeType>) super.apply(requestOptions);
  }

  @Override
  public GlideRequestBuilder<TranscodeType> listener(
      com.bumptech.glide.request.RequestListener<TranscodeType> targetListener) {
    return (GlideRequestBuilder<TranscodeType>) super.listener(targetListener);
  }

  @Override
  public GlideRequestBuilder<TranscodeType> thumbnail(float sizeMultiplier) {
    return (GlideRequestBuilder<TranscodeType>) super.thumbnail(sizeMultiplier);
  }


  public GlideRequestBuilder<TranscodeType> transform(
      com.bumptech.glide.load.Transformation<Bitmap>... transforms) {
    // If getMutableOptions() already gives a GlideRequestOptions, the typed method runs on it. Otherwise requestOptions first
    // goes through apply on a fresh GlideRequestOptions, so requestOptions ends up a GlideRequestOptions either
    // way. The builder is changed in place and returned.
    if (getMutableOptions() instanceof GlideRequestOptions) {
      requestOptions = ((GlideRequestOptions) getMutableOptions()).transforms(transforms);
    } else {
      requestOptions = new GlideRequestOptions().apply(requestOptions).transforms(transforms);
    }
    return this;
  }

  public GlideRequestBuilder<TranscodeType> placeholder(int i) {
    // Same in-place pattern as transform.
    if (getMutableOptions() instanceof GlideRequestOptions) {
      requestOptions = ((GlideRequestOptions) getMutableOptions()).placeholder(i);
    } else {
      requestOptions = new GlideRequestOptions().apply(requestOptions).placeholder(i);
    }

    return this;
  }

  public GlideRequestBuilder<TranscodeType> errorRes(int i) {
    // Same in-place pattern as transform.
    if (getMutableOptions() instanceof GlideRequestOptions) {
      requestOptions = ((GlideRequestOptions) getMutableOptions()).errorRes(i);
    } else {
      requestOptions = new GlideRequestOptions().apply(requestOptions).errorRes(i);
    }
    return this;
  }

  /** The name the screens call; same as errorRes. */
  public GlideRequestBuilder<TranscodeType> error(int i) {
    return errorRes(i);
  }

  @Override
  public GlideRequestBuilder<TranscodeType> load(Object model) {
    return (GlideRequestBuilder<TranscodeType>) super.load(model);
  }

  public GlideRequestBuilder<TranscodeType> loadString(String model) {
    return (GlideRequestBuilder<TranscodeType>) super.load(model);
  }

  public GlideRequestBuilder<TranscodeType> loadFile(File model) {
    return (GlideRequestBuilder<TranscodeType>) super.load(model);
  }

  public GlideRequestBuilder<TranscodeType> loadResource(Integer model) {
    return (GlideRequestBuilder<TranscodeType>) super.load(model);
  }

  public GlideRequestBuilder<TranscodeType> cloneRequest() {
    return (GlideRequestBuilder<TranscodeType>) super.clone();
  }

  GlideRequestBuilder(com.bumptech.glide.Glide glide, com.bumptech.glide.RequestManager requestManager,
      Class<TranscodeType> transcodeClass, Context context) {
    super(glide, requestManager, transcodeClass, context);
  }
}
