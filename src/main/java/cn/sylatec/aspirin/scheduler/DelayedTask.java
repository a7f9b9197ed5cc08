/*
 * Per-task state for DelayedTaskScheduler, which calls tick() once a second with a rising tick
 * number. While the task is not cancelled, suspended or stopped, tick() increments count. It
 * reports a fire when the tick number is a multiple of interval or forceFire is set. Once count
 * reaches a positive maxCount, the task runs its callback one last time if due, notifies the
 * listener and stops itself. reset() lets a stopped task run again.
 */
package cn.sylatec.aspirin.scheduler;

public class DelayedTask {
  private boolean forceFire = false;
  private int interval = 1;
  /**
   * Any value of 0 or below means no limit.
   */
  private int maxCount = -1;
  private int count = 0;
  private boolean cancelled = false;
  private boolean suspended = false;
  private boolean stopped = false;
  private Runnable callback;
  private TaskListener listener;
  Object data;

  public boolean isSuspended() {
    return suspended;
  }

  public DelayedTask setSuspended(boolean suspended) {
    this.suspended = suspended;
    return this;
  }

  public DelayedTask reset() {
    setCount(0);
    setSuspended(false);
    setStopped(false);
    return this;
  }

  public boolean isStopped() {
    return stopped;
  }

  public DelayedTask setStopped(boolean stopped) {
    this.stopped = stopped;
    return this;
  }

  public synchronized boolean isCancelled() {
    return cancelled;
  }

  public synchronized void cancel() {
    this.cancelled = true;
  }

  public DelayedTask setMaxCount(int maxCount) {
    this.maxCount = maxCount;
    return this;
  }

  public Object getData() {
    return data;
  }

  public DelayedTask setData(Object data) {
    this.data = data;
    return this;
  }

  public DelayedTask setCount(int count) {
    this.count = count;
    return this;
  }

  public void dispatch() {
    if (listener != null) {
      listener.onTrigger(this);
    }
  }

  public DelayedTask setListener(TaskListener listener) {
    this.listener = listener;
    return this;
  }

  public boolean isForceFire() {
    return forceFire;
  }

  public DelayedTask setForceFire(boolean forceFire) {
    this.forceFire = forceFire;
    return this;
  }

  public int getInterval() {
    return interval;
  }

  public DelayedTask setInterval(int interval) {
    this.interval = interval;
    return this;
  }

  public int getMaxCount() {
    return maxCount;
  }

  public int getCount() {
    return count;
  }

  protected void runCallback() {
    if (callback != null) {
      callback.run();
    }
  }

  /**
   * With no limit, maxCount -1 minus count is negative, so this returns 0; with maxCount 5 and
   * count 3 it returns 2.
   */
  public int getRemaining() {
    int count = getMaxCount() - getCount();
    return count < 0 ? 0 : count;
  }

  public boolean tick(int tickCount) {
    boolean fire = false;

    if (!isCancelled() && !isSuspended() && !isStopped()) {

      // With maxCount 3 and interval 1, ticks one to three raise count to 3 and fire. The next
      // tick enters here, runs the callback itself, dispatches and stops. It then returns false,
      // so the scheduler does not run the callback a second time.
      if (getMaxCount() > 0 && getCount() >= getMaxCount()) {
        if (shouldFire(tickCount)) {
          runCallback();
        }
        dispatch();
        setStopped(true);
        return fire;
      }

      count++;
      fire = shouldFire(tickCount);
    }

    return fire;
  }

  private boolean shouldFire(int tickCount) {
    boolean fire = false;
    // interval must be non-zero for the modulo; forceFire is a one-shot flag cleared by the first
    // check that sees it.
    if (isForceFire() || tickCount % getInterval() == 0) {
      forceFire = false;
      fire = true;
    }
    return fire;
  }
}
