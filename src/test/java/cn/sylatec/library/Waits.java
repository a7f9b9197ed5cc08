package cn.sylatec.library;

import java.util.concurrent.Callable;

import org.robolectric.shadows.ShadowLooper;

/** Runs the main looper until a condition holds (work on Rx/OkHttp threads posts back to it). */
public final class Waits {

  private Waits() {
  }

  public static boolean until(Callable<Boolean> condition) throws Exception {
    return until(condition, 10000);
  }

  public static boolean until(Callable<Boolean> condition, long millis) throws Exception {
    long end = System.currentTimeMillis() + millis;
    while (System.currentTimeMillis() < end) {
      ShadowLooper.idleMainLooper();
      if (condition.call()) {
        return true;
      }
      Thread.sleep(20);
    }
    ShadowLooper.idleMainLooper();
    return condition.call();
  }

  /** Sets a private static field, for singletons that keep the first server's address. */
  public static void resetStatic(Class<?> type, String field) throws Exception {
    java.lang.reflect.Field f = type.getDeclaredField(field);
    f.setAccessible(true);
    f.set(null, null);
  }
}
