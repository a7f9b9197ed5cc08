/*
 * Keeps one shared instance registered for activity lifecycle callbacks and counts activities
 * started minus stopped. initialize must run before the count means anything. Listeners from
 * addListener are called when that count goes from 0 to 1 and from 1 to 0, inside the lifecycle
 * callbacks. Each notification loops over a copy taken under the instance lock, so a listener may
 * add or remove listeners while it is being called.
 */
package cn.sylatec.aspirin.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Set up once from the application. Counts the started activities and tells the listeners when
 * the app comes to the front (onEnter, first activity started) and when it goes to the back
 * (onLeave, last activity stopped).
 */
public class AppInitializer implements Application.ActivityLifecycleCallbacks {

  public interface Listener {
    void onEnter();

    void onLeave();
  }

  private static final AppInitializer instance = new AppInitializer();

  private final List<Listener> listeners = new ArrayList<>();
  private int startedCount = 0;
  /**
   * Guards against registering the callbacks twice, which would count each start and stop twice.
   */
  private boolean registered = false;

  private AppInitializer() {
  }

  public static AppInitializer getInstance() {
    return instance;
  }

  public static void initialize(Application application) {
    synchronized (instance) {
      // A null application is ignored and leaves the instance unregistered, so a later call can
      // still register it.
      if (application != null && !instance.registered) {
        application.registerActivityLifecycleCallbacks(instance);
        instance.registered = true;
      }
    }
  }

  public synchronized void addListener(Listener listener) {
    // Null and duplicate listeners (by equals) are skipped, so each listener gets one call per
    // transition.
    if (listener != null && !listeners.contains(listener)) {
      listeners.add(listener);
    }
  }

  public synchronized void removeListener(Listener listener) {
    listeners.remove(listener);
  }

  public boolean isForeground() {
    return startedCount > 0;
  }

  private synchronized List<Listener> copyListeners() {
    return new ArrayList<>(listeners);
  }

  @Override
  public void onActivityStarted(Activity activity) {
    startedCount++;
    if (startedCount == 1) {
      for (Listener listener : copyListeners()) {
        listener.onEnter();
      }
    }
  }

  @Override
  public void onActivityStopped(Activity activity) {
    // Keeps the count from going negative when a stop arrives without a matching start, for
    // example for an activity started before initialize ran.
    if (startedCount > 0) {
      startedCount--;
      if (startedCount == 0) {
        for (Listener listener : copyListeners()) {
          listener.onLeave();
        }
      }
    }
  }

  @Override
  public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
  }

  @Override
  public void onActivityResumed(Activity activity) {
  }

  @Override
  public void onActivityPaused(Activity activity) {
  }

  @Override
  public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
  }

  @Override
  public void onActivityDestroyed(Activity activity) {
  }
}
