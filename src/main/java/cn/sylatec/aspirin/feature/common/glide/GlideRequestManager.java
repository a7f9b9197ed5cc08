package cn.sylatec.aspirin.feature.common.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import java.io.File;

public class GlideRequestManager extends com.bumptech.glide.l {

  // Library entry points, each delegating to the typed method below.
  @Override
  public com.bumptech.glide.k b(File model) {
    return loadFile(model);
  }

  @Override
  public com.bumptech.glide.k b(Class resourceClass) {
    return as(resourceClass);
  }

  @Override
  public com.bumptech.glide.k b(Integer model) {
    return loadResource(model);
  }

  @Override
  public com.bumptech.glide.k b(String model) {
    return load(model);
  }

  @Override
  public com.bumptech.glide.k d() {
    return asDrawable();
  }

  @Override
  public com.bumptech.glide.k e() {
    return asGif();
  }

  @Override
  public com.bumptech.glide.k f() {
    return asBitmap();
  }

  public <ResourceType> GlideRequestBuilder<ResourceType> as(
      Class<ResourceType> resourceClass) {
    // Builds the typed builder directly, passing this manager as its request manager and the
    // requested class as the transcode class.
    return new GlideRequestBuilder<>(a, this, resourceClass, b);
  }

  public GlideRequestBuilder<Bitmap> asBitmap() {
    // Fails with ClassCastException unless super.f() returns a GlideRequestBuilder; asGif and
    // asDrawable below rely on the same.
    return (GlideRequestBuilder<Bitmap>) super.f();
  }

  public GlideRequestBuilder<com.bumptech.glide.c.d.e.c_2> asGif() {
    return (GlideRequestBuilder<com.bumptech.glide.c.d.e.c_2>) super.e();
  }

  public GlideRequestBuilder<Drawable> asDrawable() {
    return (GlideRequestBuilder<Drawable>) super.d();
  }

  public GlideRequestManager(com.bumptech.glide.e_2 glide, com.bumptech.glide.d.h lifecycle,
      com.bumptech.glide.d.m treeNode, Context context) {
    super(glide, lifecycle, treeNode, context);
  }

  public GlideRequestBuilder<Drawable> load(String model) {
    return (GlideRequestBuilder<Drawable>) super.b(model);
  }

  public GlideRequestBuilder<Drawable> loadFile(File model) {
    return (GlideRequestBuilder<Drawable>) super.b(model);
  }

  public GlideRequestBuilder<Drawable> loadResource(Integer model) {
    return (GlideRequestBuilder<Drawable>) super.b(model);
  }

  @Override
  protected void a(com.bumptech.glide.g.e_2 options) {
    // super.a only ever receives a GlideRequestOptions. Any other options object is passed through
    // apply on a fresh GlideRequestOptions first.
    if (options instanceof GlideRequestOptions) {
      super.a(options);
    } else {
      super.a(
          new GlideRequestOptions()
              .apply(options)
      );
    }
  }
}
