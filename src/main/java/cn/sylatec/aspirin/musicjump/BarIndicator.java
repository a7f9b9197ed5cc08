/*
 * Draws a row of rounded bars into the target view and animates each bar's height. draw splits the
 * target width into equal slots, puts a bar in every other slot and anchors each bar at the bottom
 * edge. buildAnimators starts one looping animator per delay. Each animator writes its bar's scale
 * into barScales and asks for a redraw, so draw always reads values the animators write.
 */
package cn.sylatec.aspirin.musicjump;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

public class BarIndicator extends IndicatorDelegate {

  /**
   * Per-bar vertical scale, written by the animator listeners and read by draw. It has five
   * entries, like the levels table in draw.
   */
  float[] barScales = { 1f, 1f, 1f, 1f, 1f };
  public int[] delays;
  public boolean fullBars;

  public BarIndicator(int[] delays, boolean fullBars) {
    this.delays = delays;
    this.fullBars = fullBars;
  }

  @Override
  public void draw(Canvas canvas, Paint paint) {
    // The width is split into 2n-1 slots, with bars in the even-indexed slots and gaps between
    // them. Both operands are int, so the division truncates: width 90 or 95 with 5 bars gives 10
    // px per slot.
    float temWidth = getTargetWidth() / (delays.length * 2 - 1);
    float bottom = getTargetHeight();
    int[] levels = { 3, 5, 1, 4, 2 };
    for (int i = 0; i < delays.length; i++) {
      canvas.save();
      // The origin moves to the right edge of bar i at the bottom. The rectangle spans
      // -temWidth..0, so bar 0 covers 0..w and bar 1 covers 2w..3w.
      canvas.translate((i * 2 + 1) * temWidth, bottom);
      // The scale is applied about the translated origin on the bottom edge, so a bar shrinks down
      // toward the bottom.
      canvas.scale(1f, barScales[i]);
      RectF rectF = null;
      if (fullBars) {
        rectF = new RectF(-temWidth, -getTargetHeight(), 0, 0);
      } else {
        // Bars take fixed fractions of the height from levels, using integer math: height 100 with
        // level 3 gives a top at -60.
        rectF = new RectF(-temWidth, -getTargetHeight() * levels[i] / 5, 0, 0);
      }
      canvas.drawRoundRect(rectF, 6, 6, paint);
      canvas.restore();
    }
  }

  @Override
  public List<Animator> buildAnimators() {
    List<Animator> animators = new ArrayList<>();
    for (int i = 0; i< delays.length; i++) {
      final int index = i;
      // Each bar goes from full height down to 40% and back once per second. The start delay
      // staggers the bars.
      ValueAnimator scaleAnim = ValueAnimator.ofFloat(1f, 0.4f, 1f);
      scaleAnim.setDuration(1000);
      scaleAnim.setRepeatCount(ValueAnimator.INFINITE);
      scaleAnim.setStartDelay(delays[i]);
      scaleAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
          barScales[index] = (float) animation.getAnimatedValue();
          postInvalidateTarget();
        }
      });
      scaleAnim.start();
      animators.add(scaleAnim);
    }
    return animators;
  }
}
