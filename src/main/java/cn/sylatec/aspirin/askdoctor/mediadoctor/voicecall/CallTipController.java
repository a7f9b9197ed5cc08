/*
 * Shows one of three animated status tips in a single TextView: a calling tip, a reconnecting tip
 * and a network-unstable tip, each a scheduled task that cycles through three text frames. Every
 * show method first hides the other two, so at most one tip writes to the view at a time. Tasks
 * are built lazily and added to the shared scheduler only on first show. After that, the calling
 * tip is toggled by suspending it, while the other two are stopped on hide and reset on the next
 * show. All public methods lock the same instance, and show methods call the hide methods inside
 * that lock.
 */
package cn.sylatec.aspirin.askdoctor.mediadoctor.voicecall;

import android.content.Context;
import android.widget.TextView;

import cn.sylatec.aspirin.scheduler.DelayedTask;
import cn.sylatec.aspirin.scheduler.DelayedTaskScheduler;

public class CallTipController {
    /**
     * One scheduler drives all three tips; each tip is added to it at most once, from its own show
     * method.
     */
    DelayedTaskScheduler loader = new DelayedTaskScheduler();
    private Context context;
    private TextView tipView;

    private DelayedTask callingTip;
    private DelayedTask reconnectingTip;
    private DelayedTask networkUnstableTip;

    public CallTipController(Context context, TextView textView) {
        this.tipView = textView;
        this.context = context;
    }

    public synchronized void showCalling() {
        hideReconnecting();
        hideNetworkUnstable();

        // Built and registered on first use only; later calls resume the existing task instead of
        // adding a duplicate to the scheduler.
        if (callingTip == null) {
            callingTip = createRotatingTip(new String[]{
                    "                         \u6b63\u5728\u547c\u53eb\u533b\u751f\u4e2d\uff0c\u8bf7\u52ff\u79bb\u5f00.",
                    "                         \u6b63\u5728\u547c\u53eb\u533b\u751f\u4e2d\uff0c\u8bf7\u52ff\u79bb\u5f00..",
                    "                         \u6b63\u5728\u547c\u53eb\u533b\u751f\u4e2d\uff0c\u8bf7\u52ff\u79bb\u5f00...",
            });
            loader.addTask(context, callingTip);
        }
        callingTip.setSuspended(false);
    }

    public synchronized void hideCalling() {
        if (callingTip != null) {
            callingTip.setSuspended(true);
        }
    }

    public synchronized void showReconnecting() {
        hideCalling();
        hideNetworkUnstable();

        if (reconnectingTip == null) {
            // Unlike the calling tip, this one carries a maximum count of 150 and is stopped
            // rather than suspended when hidden, so re-showing goes through reset() instead of
            // setSuspended(false).
            reconnectingTip = createRotatingTip(new String[]{
                    "                       \u8bf7\u4e0d\u8981\u79bb\u5f00\uff0c\u533b\u751f\u6b63\u5728\u91cd\u8fde\u4e2d.",
                    "                       \u8bf7\u4e0d\u8981\u79bb\u5f00\uff0c\u533b\u751f\u6b63\u5728\u91cd\u8fde\u4e2d..",
                    "                       \u8bf7\u4e0d\u8981\u79bb\u5f00\uff0c\u533b\u751f\u6b63\u5728\u91cd\u8fde\u4e2d...",
            }).setMaxCount(150);
            loader.addTask(context, reconnectingTip);
        } else {
            reconnectingTip.reset();
        }
    }

    public synchronized void hideReconnecting() {
        if (reconnectingTip != null) {
            reconnectingTip.setStopped(true);
        }
    }

    public synchronized void showNetworkUnstable() {
        hideCalling();
        hideReconnecting();

        if (networkUnstableTip == null) {
            networkUnstableTip = createRotatingTip(new String[]{
                    "\u7531\u4e8e\u4f60\u7684\u7f51\u7edc\u4e0d\u7a33\u5b9a\u5bfc\u81f4\u901a\u8bdd\u4e2d\u65ad\uff0c\u7cfb\u7edf\u5c06\u57282\u5206\u949f\u5185\n                            \u5e2e\u4f60\u6301\u7eed\u91cd\u8fde.",
                    "\u7531\u4e8e\u4f60\u7684\u7f51\u7edc\u4e0d\u7a33\u5b9a\u5bfc\u81f4\u901a\u8bdd\u4e2d\u65ad\uff0c\u7cfb\u7edf\u5c06\u57282\u5206\u949f\u5185\n                            \u5e2e\u4f60\u6301\u7eed\u91cd\u8fde..",
                    "\u7531\u4e8e\u4f60\u7684\u7f51\u7edc\u4e0d\u7a33\u5b9a\u5bfc\u81f4\u901a\u8bdd\u4e2d\u65ad\uff0c\u7cfb\u7edf\u5c06\u57282\u5206\u949f\u5185\n                            \u5e2e\u4f60\u6301\u7eed\u91cd\u8fde...",
            }).setMaxCount(150);
            loader.addTask(context, networkUnstableTip);
        } else {
            networkUnstableTip.reset();
        }
    }

    public synchronized void hideNetworkUnstable() {
        if (networkUnstableTip != null) {
            networkUnstableTip.setStopped(true);
        }
    }

    /**
     * Each returned task owns its own frame index; tips must hold at least three entries because
     * the index runs 0, 1, 2.
     */
    private DelayedTask createRotatingTip(final String[] tips) {
        return new DelayedTask() {
            int index = 0;

            @Override
            protected void runCallback() {
                // Wraps before indexing rather than after incrementing: after frame 2 the index is
                // 3, and the next tick sets it back to 0, so frames cycle 0, 1, 2, 0.
                if (index > 2) {
                    index = 0;
                }
                tipView.setText(tips[index]);
                index++;
            }

            @Override
            public void dispatch() {
                tipView.setText("");
            }

            @Override
            public DelayedTask setSuspended(boolean suspended) {
                // Clears the view only on the change from running to suspended, so hiding an
                // already hidden tip never blanks text written by the tip now showing.
                if (suspended && !isSuspended()) {
                    tipView.setText("");
                }
                return super.setSuspended(suspended);
            }

            @Override
            public DelayedTask setStopped(boolean stopped) {
                // Same transition guard as setSuspended, applied to the stopped state.
                if (stopped && !isStopped()) {
                    tipView.setText("");
                }
                return super.setStopped(stopped);
            }
        };
    }

}
