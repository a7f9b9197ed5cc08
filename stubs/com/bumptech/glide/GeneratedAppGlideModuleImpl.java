// Stand-in for the class Glide's annotation processor (com.github.bumptech.glide:compiler, not run in this build)
// generates from the app's AppGlideModule (cn.sylatec.aspirin.feature.common.glide.GlideLoadOptions).
// Glide finds it by name at start-up; it applies the app module's options and makes Glide.with(...)
// return the app's GlideRequestManager, which GlideUtil casts to.
package com.bumptech.glide;

import android.content.Context;
import android.support.annotation.NonNull;

import cn.sylatec.aspirin.feature.common.glide.GlideLoadOptions;
import cn.sylatec.aspirin.feature.common.glide.GlideRequestManager;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.manager.RequestManagerTreeNode;

import java.util.Collections;
import java.util.Set;

@SuppressWarnings("unused")
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
  private final GlideLoadOptions appGlideModule;

  GeneratedAppGlideModuleImpl() {
    appGlideModule = new GlideLoadOptions();
  }

  @Override
  public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
    appGlideModule.applyOptions(context, builder);
  }

  @Override
  public void registerComponents(@NonNull Context context, @NonNull Glide glide,
      @NonNull Registry registry) {
    appGlideModule.registerComponents(context, glide, registry);
  }

  @Override
  public boolean isManifestParsingEnabled() {
    return appGlideModule.isManifestParsingEnabled();
  }

  @NonNull
  @Override
  Set<Class<?>> getExcludedModuleClasses() {
    return Collections.emptySet();
  }

  @NonNull
  @Override
  RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
    return new RequestManagerRetriever.RequestManagerFactory() {
      @NonNull
      @Override
      public RequestManager build(@NonNull Glide glide, @NonNull Lifecycle lifecycle,
          @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
        return new GlideRequestManager(glide, lifecycle, treeNode, context);
      }
    };
  }
}
