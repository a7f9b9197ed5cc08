/*
 * RelativeLayout that inflates widget_animator_view and controls a red-dot CircleView inside it,
 * coloured from a colour resource at construction. setRedDot shows or hides the dot and plays a
 * short scale-up from the centre whenever it becomes visible. It also records the visibility the
 * caller requested, so getRedDotVisible returns that value even when the view itself was set
 * differently.
 */
package cn.sylatec.android.aspirin.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.RelativeLayout;

import cn.sylatec.android.aspirin.R;

public class AskDoctorView extends RelativeLayout {

    CircleView cvRedDot;
    /**
     * Last value passed to setRedDot, stored before GONE is mapped; it starts at 0, which equals
     * View.VISIBLE, until setRedDot is first called.
     */
    int redDotVisible = 0;
    private int count = 3;

    /**
     * Inflates the same layout as the attribute constructor, so cvRedDot is set on this path too.
     */
    public AskDoctorView(Context context) {
        this(context, null);
    }

    public AskDoctorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.widget_animator_view, this);
        // setRedDot dereferences cvRedDot, so the inflated layout must contain cv_read_hot.
        cvRedDot = (CircleView) findViewById(R.id.cv_read_hot);
        cvRedDot.setColorResId(R.color.color_fe7763);
        loadAnimatorCustomer();
    }

    private void loadAnimatorCustomer() {
        getAnimationSet();
        getAnimationSet1();
    }

    public void startCustomAnimation() {
        loadAnimatorCustomer();
    }

    public void stopCustomAnimation() {
    }

    private void getAnimationSet() {
    }

    private void getAnimationSet1() {
    }

    /**
     * @param visibility 红点的可见性，GONE 按 INVISIBLE 处理
     */
    public void setRedDot(int visibility) {
        redDotVisible = visibility;
        // INVISIBLE keeps the dot's space in the layout so siblings don't move; for example,
        // setRedDot(GONE) stores GONE in redDotVisible but leaves the dot INVISIBLE.
        visibility = visibility == View.GONE ? View.INVISIBLE : visibility;
        cvRedDot.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            cvRedDot.startAnimation(getRedDotAnimation());
        }
    }

    private ScaleAnimation getRedDotAnimation() {
        // Scales from zero to full size on both axes around the view's own centre (pivot 0.5
        // relative to self), plays once, and lasts 200 ms; each call builds a new instance.
        ScaleAnimation animation = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setRepeatCount(0);
        animation.setDuration(200);
        return animation;
    }

    /**
     * Returns the requested value, so it can be GONE while the dot is actually INVISIBLE.
     */
    public int getRedDotVisible() {
        return redDotVisible;
    }

}
