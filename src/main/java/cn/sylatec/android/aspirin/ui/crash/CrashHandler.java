/*
 * Wraps the previous uncaught-exception handler. On a crash it reads the device id, adds it to the
 * throwable's stack trace as one extra frame, prints the trace and logs the id with the thread
 * name, then passes the same thread and throwable to the wrapped handler.
 */
package cn.sylatec.android.aspirin.ui.crash;

import android.content.Context;
import android.util.Log;

import cn.sylatec.aspirin.util.DeviceIdentity;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
  private static final String TAG = CrashHandler.class.getCanonicalName();

  private Thread.UncaughtExceptionHandler defaultHandler;
  private Context context;

  public CrashHandler(Context context, Thread.UncaughtExceptionHandler defaultHandler) {
    this.defaultHandler = defaultHandler;
    this.context = context;
  }

  @Override public void uncaughtException(Thread t, Throwable e) {
    final String deviceId = DeviceIdentity.Companion.obtainDeviceId(context);

    StackTraceElement[] elements = e.getStackTrace();
    // Append the device id as an extra stack frame so it shows up in crash reports
    if (elements != null && elements.length > 0) {
      // An empty or null trace is left unchanged, so the id then appears only in the log line
      // below.
      StackTraceElement[] newElements = new StackTraceElement[elements.length + 1];
      StackTraceElement ste = new StackTraceElement("ComposeUUID", deviceId, "", 0);
      System.arraycopy(elements, 0, newElements, 0, elements.length);
      newElements[newElements.length - 1] = ste;
      e.setStackTrace(newElements);
    }
    e.printStackTrace();
    Log.e(TAG, "" + t.getName() + " ComposeUUID：" + deviceId);

    // Delegation comes last so the wrapped handler sees the amended trace; it requires a non-null
    // defaultHandler.
    defaultHandler.uncaughtException(t, e);
  }
}
