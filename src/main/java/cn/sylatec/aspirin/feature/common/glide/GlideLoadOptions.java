/*
 * Glide app module that turns off lookup of modules declared in the manifest and sets Glide's log
 * level to errors only.
 */
package cn.sylatec.aspirin.feature.common.glide;

import android.content.Context;
import android.util.Log;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.module.AppGlideModule;

public class GlideLoadOptions extends AppGlideModule {

  @Override
  public boolean isManifestParsingEnabled() {
    return false;
  }

  @Override
  public void applyOptions(Context context, GlideBuilder builder) {
    //默认开启错误日志
    builder.setLogLevel(Log.ERROR);
  }
}
