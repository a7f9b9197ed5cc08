/*
 * Drives DelayedTask objects from a single main-looper Handler that ticks once a second. addTask
 * queues tasks in pendingTasks and, on first use, starts the repeating runnable. Each tick moves
 * pending tasks into runningTasks, removes cancelled ones and runs the callback of every task
 * whose tick() reports a fire. reset() stops the loop and drops all tasks; the next addTask starts
 * a new loop.
 */
package cn.sylatec.aspirin.scheduler;

import android.content.Context;
import android.os.Handler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class DelayedTaskScheduler {

  private List<DelayedTask> queuedTasks = Collections.synchronizedList(new ArrayList<DelayedTask>());
  private List<DelayedTask> runningTasks = Collections.synchronizedList(new ArrayList<DelayedTask>());
  private List<DelayedTask> pendingTasks = Collections.synchronizedList(new ArrayList<DelayedTask>());
  private Handler tickHandler;

  /**
   * 添加定时器任务
   *
   * @param context Context
   * @param task    任务对象
   */
  public synchronized void addTask(final Context context, DelayedTask task) {
    pendingTasks.add(task);
    if (tickHandler == null) {
      tickHandler = new Handler(context.getMainLooper());
      Runnable runnable = new Runnable() {

        // Incremented before use, so the first tick passes 2 to the tasks.
        private int tickCount = 1;

        @Override
        public void run() {
          tickCount++;

          if (pendingTasks != null && !pendingTasks.isEmpty()) {
            // Holds the same lock as addTask, so no task can be added between the copy and the
            // swap to a fresh list.
            synchronized (DelayedTaskScheduler.this) {
              List<DelayedTask> temp = pendingTasks;
              pendingTasks = Collections.synchronizedList(new ArrayList<DelayedTask>());
              runningTasks.addAll(temp);
            }
          }

          tickTasks(runningTasks, tickCount);

          // Stops rescheduling once reset() has cleared the handler.
          if (tickHandler != null) {
            tickHandler.postDelayed(this, 1000);
          }
        }
      };
      tickHandler.postDelayed(runnable, 1000);
    }
  }

  /**
   * 取消任务
   *
   * @param task DelayedTask实例
   */
  public synchronized void cancelTask(DelayedTask task) {
    if (task != null) {
      // Only marks the task; tickTasks removes it from runningTasks on the next tick.
      task.cancel();
    }
  }

  /**
   * 重置
   */
  public synchronized void reset() {
    if (tickHandler != null) {
      // Removes the posted runnable, which ends the tick loop.
      tickHandler.removeCallbacksAndMessages(null);
    }
    pendingTasks = Collections.synchronizedList(new ArrayList<DelayedTask>());
    runningTasks = Collections.synchronizedList(new ArrayList<DelayedTask>());
    tickHandler = null;
  }

  private static synchronized void tickTasks(List<DelayedTask> tasks, int tickCount) {
    if (tasks != null) {
      Iterator<DelayedTask> itr = tasks.iterator();
      while (itr.hasNext()) {
        DelayedTask task = itr.next();
        if (task.isCancelled()) {
          itr.remove();
        } else if (task.tick(tickCount)) {
          task.runCallback();
        }
      }
    }
  }
}
