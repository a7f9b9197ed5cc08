/*
 * Keeps one Handler bound to the main looper of the first non-null Context it receives, created
 * lazily and shared by post and getHandler through a static field. When no handler exists yet and
 * the context is null, the error is reported, post drops the runnable, and getHandler returns an
 * unshared handler.
 */
package cn.sylatec.aspirin.feature.common.glide;

import android.content.Context;
import android.os.Handler;

public class MainHandler {
  private static Handler mainHandler;

  public static void post(Context context, Runnable runnable) {
    if (mainHandler == null) {
      if (context == null) {
        ErrorReporter.reportError(MainHandler.class.getCanonicalName(), "context为空");
        return;
      }
      mainHandler = new Handler(context.getMainLooper());
    }
    mainHandler.post(runnable);
  }

  public static Handler getHandler(Context context) {
    if (mainHandler == null) {
      if (context == null) {
        ErrorReporter.reportError(MainHandler.class.getCanonicalName(), "context为空");
        // Bound to the calling thread's looper and not stored, so the next call tries the main
        // looper again.
        return new Handler();
      }
      mainHandler = new Handler(context.getMainLooper());
    }
    return mainHandler;
  }
}
