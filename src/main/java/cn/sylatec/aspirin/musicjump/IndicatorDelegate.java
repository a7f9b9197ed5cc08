/*
 * Base class for animated indicators that draw into a view. It holds the target view weakly, gives
 * subclasses its size and a redraw request, and keeps the animators that a subclass builds.
 * applyAction does nothing until initAnimators has stored that list.
 */
package cn.sylatec.aspirin.musicjump;

import android.animation.Animator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.List;

public abstract class IndicatorDelegate {

  /**
   * Held weakly so the delegate does not keep the view alive. Once the view is collected, its size
   * reads as 0 and redraw requests are dropped.
   */
  private WeakReference<View> targetView;
  private List<Animator> animators;

  public void setTargetView(View view) {
    targetView = new WeakReference<>(view);
  }

  public View getTargetView() {
    return targetView != null ? targetView.get() : null;
  }

  public int getTargetWidth() {
    return getTargetView() != null ? getTargetView().getWidth() : 0;
  }

  public int getTargetHeight() {
    return getTargetView() != null ? getTargetView().getHeight() : 0;
  }

  public abstract void draw(Canvas canvas, Paint paint);

  public abstract List<Animator> buildAnimators();

  /**
   * postInvalidate may be called off the UI thread, which suits animator callbacks.
   */
  public void postInvalidateTarget() {
    if (getTargetView() != null) {
      getTargetView().postInvalidate();
    }
  }

  public void initAnimators() {
    animators = buildAnimators();
  }

  /**
   * isRunning is false during an animator's start delay, so START calls start() again on one still
   * waiting. END jumps to the end value, while CANCEL stops at the current value.
   */
  public void applyAction(AnimAction action) {
    if (animators != null) {
      int animatorCount = animators.size();
      for (int i = 0; i < animatorCount; i++) {
        Animator animator = animators.get(i);
        final boolean started = animator.isRunning();
        switch (action) {
          case START:
            if (!started) {
              animator.start();
            }
            break;
          case END:
            if (started) {
              animator.end();
            }
            break;
          case CANCEL:
            if (started) {
              animator.cancel();
            }
            break;
        }
      }
    }
  }

  public enum AnimAction {
    START, END, CANCEL
  }
}
