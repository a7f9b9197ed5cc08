/*
 * Callback that DelayedTask.dispatch() invokes when a task reaches its maxCount and stops.
 */
package cn.sylatec.aspirin.scheduler;

public interface TaskListener {
  void onTrigger(DelayedTask task);
}
