package cn.sylatec.aspirin.feature.common.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import java.io.File;

public class GlideRequestManager extends com.bumptech.glide.RequestManager {

  // Library entry points, each delegating to the typed method below.
  @Override
  public GlideRequestBuilder<Drawable> load(File model) {
    return loadFile(model);
  }

  @Override
  public GlideRequestBuilder<Drawable> load(Integer model) {
    return loadResource(model);
  }

  @Override
  public <ResourceType> GlideRequestBuilder<ResourceType> as(
      Class<ResourceType> resourceClass) {
    // Builds the typed builder directly, passing this manager as its request manager and the
    // requested class as the transcode class.
    return new GlideRequestBuilder<>(glide, this, resourceClass, context);
  }

  @Override
  public GlideRequestBuilder<Bitmap> asBitmap() {
    // Fails with ClassCastException unless super.asBitmap() returns a GlideRequestBuilder; asGif and
    // asDrawable below rely on the same.
    return (GlideRequestBuilder<Bitmap>) super.asBitmap();
  }

  @Override
  public GlideRequestBuilder<com.bumptech.glide.load.resource.gif.GifDrawable> asGif() {
    return (GlideRequestBuilder<com.bumptech.glide.load.resource.gif.GifDrawable>) super.asGif();
  }

  @Override
  public GlideRequestBuilder<Drawable> asDrawable() {
    return (GlideRequestBuilder<Drawable>) super.asDrawable();
  }

  public GlideRequestManager(com.bumptech.glide.Glide glide, com.bumptech.glide.manager.Lifecycle lifecycle,
      com.bumptech.glide.manager.RequestManagerTreeNode treeNode, Context context) {
    super(glide, lifecycle, treeNode, context);
  }

  @Override
  public GlideRequestBuilder<Drawable> load(String model) {
    return (GlideRequestBuilder<Drawable>) super.load(model);
  }

  public GlideRequestBuilder<Drawable> loadFile(File model) {
    return (GlideRequestBuilder<Drawable>) super.load(model);
  }

  public GlideRequestBuilder<Drawable> loadResource(Integer model) {
    return (GlideRequestBuilder<Drawable>) super.load(model);
  }

  @Override
  protected void setRequestOptions(com.bumptech.glide.request.RequestOptions options) {
    // super.setRequestOptions only ever receives a GlideRequestOptions. Any other options object is passed through
    // apply on a fresh GlideRequestOptions first.
    if (options instanceof GlideRequestOptions) {
      super.setRequestOptions(options);
    } else {
      super.setRequestOptions(
          new GlideRequestOptions()
              .apply(options)
      );
    }
  }
}
