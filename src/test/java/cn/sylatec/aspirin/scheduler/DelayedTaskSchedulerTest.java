/*
 * Checks DelayedTaskScheduler by moving the main looper's clock forward with advanceSeconds, so
 * scheduled ticks run without any real waiting. One test follows a task limited by setMaxCount
 * until its listener has run once. The other follows a setInterval task's runCallback through a
 * suspend, a forced fire and a cancel.
 */
package cn.sylatec.aspirin.scheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DelayedTaskSchedulerTest {

  private static void advanceSeconds(int seconds) {
    // idleFor runs every main-looper task that falls due within the given span while it moves the
    // shadow clock forward.
    Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
  }

  @Test
  public void taskWithLimitTriggersItsListenerOnceAndStops() {
    DelayedTaskScheduler scheduler = new DelayedTaskScheduler();
    final List<DelayedTask> triggered = new ArrayList<>();
    DelayedTask task = new DelayedTask().setMaxCount(3).setListener(new TaskListener() {
      @Override
      public void onTrigger(DelayedTask t) {
        triggered.add(t);
      }
    });
    scheduler.addTask(RuntimeEnvironment.getApplication(), task);

    // After 3 seconds, a task with a limit of 3 has not fired and getCount still reads 3.
    advanceSeconds(3);
    assertEquals(0, triggered.size());
    assertEquals(3, task.getCount());

    // By 8 seconds in total the listener has run once, and the task reports that it has stopped
    // with 0 remaining.
    advanceSeconds(5);
    assertEquals(1, triggered.size());
    assertTrue(task.isStopped());
    assertEquals(0, task.getRemaining());
  }

  @Test
  public void intervalSuspendAndCancelDecideWhenTheCallbackRuns() {
    DelayedTaskScheduler scheduler = new DelayedTaskScheduler();
    final int[] runs = {0};
    DelayedTask every2 = new DelayedTask() {
      @Override
      protected void runCallback() {
        runs[0]++;
      }
    }.setInterval(2);
    scheduler.addTask(RuntimeEnvironment.getApplication(), every2);

    // ticks pass 2, 3, 4, 5: the callback runs on 2 and 4
    advanceSeconds(4);
    assertEquals(2, runs[0]);

    // While the task is suspended, 4 more seconds add no runs, so the count stays at 2.
    every2.setSuspended(true);
    advanceSeconds(4);
    assertEquals(2, runs[0]);

    // Clearing the suspension and forcing a fire makes the callback run within the next second,
    // raising the count to 3.
    every2.setSuspended(false).setForceFire(true);
    advanceSeconds(1);
    assertEquals(3, runs[0]);

    // After the cancel, 4 more seconds add no runs.
    scheduler.cancelTask(every2);
    advanceSeconds(4);
    assertEquals(3, runs[0]);
  }
}
