/*
 * Uses the same bars and drawing as BarIndicator, but gives each bar its own period. Each bar dips
 * to 20% height and back in a loop, so the bars drift in and out of step. The animators write into
 * the inherited barScales.
 */
package cn.sylatec.aspirin.musicjump;

import android.animation.Animator;
import android.animation.ValueAnimator;

import java.util.ArrayList;
import java.util.List;

public class PulseIndicator extends BarIndicator {

  public PulseIndicator(int[] delays, boolean fullBars) {
    super(delays, fullBars);
  }

  @Override
  public List<Animator> buildAnimators() {
    List<Animator> animators = new ArrayList<>();
    // Bar i loops every durations[i] ms, so at most five bars get a period.
    long[] durations = { 900, 800, 700, 600, 760 };
    for (int i = 0; i< delays.length; i++) {
      final int index = i;
      // The bars dip deeper than in BarIndicator, to 20% of their height.
      ValueAnimator scaleAnim = ValueAnimator.ofFloat(1f, 0.2f, 1f);
      scaleAnim.setDuration(durations[i]);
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
