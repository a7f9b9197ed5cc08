/*
 * A TabLayout whose tab views stop receiving touches while the row is nearly transparent, so a
 * faded-out tab row cannot be tapped.
 */
package cn.sylatec.aspirin.lecture.detail;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * TabLayout that intercepts touch events while it is almost transparent (alpha < 0.2).
 */

public class LectureTabLayout extends TabLayout {
    public LectureTabLayout(Context context) {
        super(context);
    }

    public LectureTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LectureTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true hands the whole gesture to the TabLayout itself instead of its tab views.
        // At alpha 0.1 a tap selects nothing, and from 0.2 up normal dispatch resumes.
        if (getAlpha() < 0.2) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
