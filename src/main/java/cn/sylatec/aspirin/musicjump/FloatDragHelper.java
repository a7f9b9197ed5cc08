/*
 * Makes a view draggable by touch. After a drag, the view slides with easing to within 25 dp of
 * the left or right screen edge, while a tap that stays within the touch slop fires a click
 * callback instead. enableFloatDrag attaches a DragTouchListener. On each move, onTouch rewrites
 * the view's FrameLayout margins, and on release it calls settleToEdge, which computes the margin
 * deltas and posts a SettleRunnable. The runnable reposts itself about every 16 ms, easing the
 * margins from their start values, and clears the shared settling flag when done. While settling
 * is set, onTouch drops every event but still consumes it.
 */
package cn.sylatec.aspirin.musicjump;

import android.content.Context;
import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;

public class FloatDragHelper {

  /**
   * The view must carry FrameLayout.LayoutParams, because the constructor casts them, and
   * windowManager is read for the screen size when settling. dragDelay is in milliseconds.
   */
  public static void enableFloatDrag(Context context, View dragView, long dragDelay, final WindowManager windowManager, OnFloatClickListener clickListener) {
    DragTouchListener dragTouchListener = new DragTouchListener(context, dragView, dragDelay);
    dragTouchListener.setWindowManager(windowManager);
    dragTouchListener.setClickListener(clickListener);
    // SettleRunnable applies margins to the view and reposts itself only when followDrag is set.
    dragTouchListener.followDrag = true;
    dragView.setOnTouchListener(dragTouchListener);
  }


  public interface OnFloatClickListener {
    void onFloatClick();
  }

  private static class DragTouchListener implements View.OnTouchListener {

    Context context;
    WindowManager windowManager;
    /**
     * This is the same params object the view holds, so writes to its margins take effect once the
     * view lays out again.
     */
    FrameLayout.LayoutParams layoutParams;
    OnFloatClickListener clickListener;
    private View dragView;
    private long pressTime;
    private float x;
    private float y;
    private float rawX;
    private float rawY;
    private float downRawX;
    private float downRawY;
    /**
     * Set from settleToEdge until the last SettleRunnable frame; onTouch ignores input while it is
     * true.
     */
    private boolean settling = false;
    private boolean followDrag = false;
    private long dragDelay;

    private DragTouchListener(Context context, View dragView, long dragDelay) {
      this.dragView = dragView;
      this.context = context;
      this.layoutParams = (FrameLayout.LayoutParams) dragView.getLayoutParams();
      this.dragDelay = dragDelay;
    }

    public void setWindowManager(WindowManager windowManager) {
      this.windowManager = windowManager;
    }

    public void setClickListener(OnFloatClickListener clickListener) {
      this.clickListener = clickListener;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
      if (!settling) {
        switch (event.getAction()) {
          case MotionEvent.ACTION_DOWN:
            // x and y are the press point inside the view. Subtracting them from raw screen
            // positions gives where the view's top-left must be to stay under the finger.
            x = event.getX();
            y = event.getY();
            downRawX = event.getRawX();
            downRawY = event.getRawY();
            rawX = event.getRawX();
            rawY = event.getRawY();
            pressTime = System.currentTimeMillis();
            break;
          case MotionEvent.ACTION_MOVE:
            rawX = event.getRawX();
            rawY = event.getRawY();
            // Margins follow the finger on every move. The view itself is shifted by layout only
            // once dragDelay has passed.
            updateMargins();
            long dragDelay = System.currentTimeMillis() - pressTime;
            // Elapsed time since the press in ms: with dragDelay 200, moves in the first 200 ms
            // only update margins.
            if (dragDelay >= this.dragDelay) {
              float offX = event.getX() - x;
              float offY = event.getY() - y;

              if (offX != 0 || offY != 0) {
                // The offsets are measured from the press point inside the view. Once the view has
                // moved under the finger, later offsets stay small.
                view.layout((int) (view.getLeft() + offX), (int) (view.getTop() + offY),
                    (int) (view.getRight() + offX), (int) (view.getBottom() + offY));
                view.getLayoutParams();
              }
            }
            break;
          case MotionEvent.ACTION_UP:
            // rawX and rawY still hold the last move position here, since ACTION_UP does not
            // update them. With a slop of 24 px, a 10 px total travel counts as a click.
            if (Math.abs(downRawX - rawX)
                > ViewConfiguration.get(context).getScaledTouchSlop()
                || Math.abs(downRawY - rawY)
                > ViewConfiguration.get(context).getScaledTouchSlop()) {
              settleToEdge();
            } else {
              // click
              if (clickListener != null) {
                clickListener.onFloatClick();
              }
            }
            break;
        }
      }
      // Every event is consumed, including during settling, so the view receives the whole
      // gesture.
      return true;
    }

    private void settleToEdge() {
      // Set before anything else, so touches that arrive while the view slides are ignored.
      settling = true;

      Point point = new Point();
      windowManager.getDefaultDisplay().getSize(point);

      int screenWidth = point.x;
      int screenHeight = point.y;

      int left = 0;
      int top = 0;

      // left and top are deltas added to the current margins, not positions. All four branches
      // reduce to two outcomes: a center in the left half goes 25 dp from the left edge, otherwise
      // 25 dp from the right. Example: screen 1080, width 100, leftMargin 700, 25 dp = 75 px gives
      // center 750, so left = 1080-700-100-75 = 205.
      int centerX = layoutParams.leftMargin + dragView.getWidth() / 2;
      if (centerX <= dragView.getWidth() / 2 + dpToPx(25)) {
        left = dpToPx(25) - layoutParams.leftMargin;
      } else if (centerX <= screenWidth / 2) {
        left = dpToPx(25) - layoutParams.leftMargin;
      } else if (centerX >= screenWidth - dragView.getWidth() / 2 - dpToPx(25)) {
        left = screenWidth - layoutParams.leftMargin - dragView.getWidth() - dpToPx(25);
      } else {
        left = screenWidth - layoutParams.leftMargin - dragView.getWidth() - dpToPx(25);
      }

      // Vertically, the view only moves if it lies within 25 dp of the top or bottom; otherwise
      // top stays 0.
      if (layoutParams.topMargin < dpToPx(25)) {
        top = dpToPx(25) - layoutParams.topMargin;
      } else if (layoutParams.topMargin + dragView.getHeight() + dpToPx(25) >= screenHeight) {
        top = screenHeight - dpToPx(25) - layoutParams.topMargin - dragView.getHeight();
      }

      int duration;
      // The duration scales with the larger delta as a share of the screen: a full width takes 600
      // ms and a full height takes 900 ms. For example, 205/1080*600 gives 113 ms.
      if (Math.abs(left) > Math.abs(top)) {
        duration = (int) ((float) left / screenWidth * 600);
      } else {
        duration = (int) ((float) top / screenHeight * 900);
      }

      // The deltas may be negative, so the sign is dropped.
      duration = Math.abs(duration);

      dragView.post(new SettleRunnable(duration, left, top, System.currentTimeMillis()));
    }

    /**
     * The 0.5 rounds to the nearest pixel: 25 dp at density 2.75 is 68.75 + 0.5, which gives 69.
     */
    public int dpToPx(float dp) {
      return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    private void updateMargins() {
      layoutParams.leftMargin = (int) (rawX - x);
      layoutParams.topMargin = (int) (rawY - y);
    }

    /**
     * One animation frame per run. The starting margins are captured when the runnable is built,
     * which is before it is posted.
     */
    private class SettleRunnable implements Runnable {

      private int duration;
      private long startTime;
      private int deltaX;
      private int deltaY;
      private Interpolator interpolator;

      private int startTopMargin;
      private int startLeftMargin;

      public SettleRunnable(int duration, int deltaX, int deltaY, long startTime) {
        this.duration = duration;
        this.startTime = startTime;
        this.interpolator = new AccelerateDecelerateInterpolator();
        this.deltaX = deltaX;
        this.deltaY = deltaY;
        this.startLeftMargin = layoutParams.leftMargin;
        this.startTopMargin = layoutParams.topMargin;
      }

      @Override
      public void run() {
        // Once past the duration the final position is applied and the flag is cleared.
        if (System.currentTimeMillis() >= startTime + duration) {
          layoutParams.leftMargin = deltaX + startLeftMargin;
          layoutParams.topMargin = deltaY + startTopMargin;
          if (followDrag) {
            dragView.setLayoutParams(layoutParams);
          }
          settling = false;
        } else {
          // The fraction of elapsed time is between 0 and 1. The duration is nonzero here, because
          // a zero duration always takes the final branch above.
          float inputValue =
              (float) (System.currentTimeMillis() - startTime) / duration;
          float factor = interpolator.getInterpolation(inputValue);
          int xDelta = (int) ((float) deltaX * factor);
          int yDelta = (int) ((float) deltaY * factor);
          layoutParams.leftMargin = xDelta + startLeftMargin;
          layoutParams.topMargin = yDelta + startTopMargin;
          if (followDrag) {
            dragView.setLayoutParams(layoutParams);
            // 16 ms is about one frame at 60 Hz.
            dragView.postDelayed(this, 16);
          }
        }
      }
    }
  }
}
