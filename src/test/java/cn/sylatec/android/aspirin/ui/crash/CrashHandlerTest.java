/*
 * Checks that the default uncaught-exception handler is a CrashHandler once the application is up.
 * It also checks that a handler built with a recording delegate appends one frame to a crash's
 * stack trace and passes the same throwable on.
 */
package cn.sylatec.android.aspirin.ui.crash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Crash tagging: the Application installs the handler, which adds the device frame and hands on. */
@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {

  @Test
  public void crashIsTaggedWithTheDeviceAndHandedOn() {
    assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
    List<Throwable> handedOn = new ArrayList<>();
    CrashHandler handler = new CrashHandler(RuntimeEnvironment.getApplication(), (t, e) -> handedOn.add(e));
    IllegalStateException crash = new IllegalStateException("boom");
    // This is the frame count before handling, and the appended frame lands at this index.
    int frames = crash.getStackTrace().length;
    Throwable bare = new IllegalStateException("no trace");
    // A throwable with an empty trace, used to check that no frame is added to it.
    bare.setStackTrace(new StackTraceElement[0]);

    handler.uncaughtException(Thread.currentThread(), crash);
    handler.uncaughtException(Thread.currentThread(), bare);

    assertSame(crash, handedOn.get(0));
    StackTraceElement[] trace = crash.getStackTrace();
    assertEquals(frames + 1, trace.length);
    // The added frame's class name is ComposeUUID, and its method name is not empty.
    assertEquals("ComposeUUID", trace[frames].getClassName());
    assertTrue(trace[frames].getMethodName().length() > 0);
    // The traceless throwable is still handed on, with its trace left empty.
    assertEquals(0, handedOn.get(1).getStackTrace().length);
  }
}
