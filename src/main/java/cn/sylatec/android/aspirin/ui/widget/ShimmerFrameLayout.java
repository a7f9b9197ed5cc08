/*
 * Pulses its own alpha with an endlessly repeating animator between a start call and a stop call.
 */
package cn.sylatec.android.aspirin.ui.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Loading placeholder whose content pulses (fades out and back in) while the shimmer runs.
 */
public class ShimmerFrameLayout extends FrameLayout {

    private ObjectAnimator animator;

    public ShimmerFrameLayout(Context context) {
        super(context);
    }

    public ShimmerFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShimmerFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void startShimmerAnimation() {
        // A running animator is kept as it is, so repeated start calls do not stack animators.
        if (animator != null && animator.isStarted()) {
            return;
        }
        // One cycle goes from 1 to 0.4 and back to 1 in 1000 ms, then repeats without end.
        animator = ObjectAnimator.ofFloat(this, "alpha", 1f, 0.4f, 1f);
        animator.setDuration(1000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.start();
    }

    public void stopShimmerAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        // Cancelling leaves alpha wherever the pulse stopped, so it is reset here to fully opaque.
        setAlpha(1f);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the endless animator when the view leaves the window. Re-attaching the view does
        // not restart it.
        stopShimmerAnimation();
        super.onDetachedFromWindow();
    }
}
