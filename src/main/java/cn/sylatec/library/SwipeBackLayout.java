/*
 * Wraps the activity's content and lets a ViewDragHelper move it horizontally when a touch starts
 * at the left edge. The DragCallback records the content's left offset and scroll fraction.
 * onLayout places the content at that offset, and drawChild darkens the strip it uncovers. On
 * release the helper settles the content either back to 0 or just past the right edge,
 * computeScroll drives that animation, and reaching the far position finishes the activity.
 */
package cn.sylatec.library;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Lets the user drag an activity's content to the right from the left edge; past the threshold
 * the activity finishes. Attach with {@link #attachToActivity(Activity)}.
 */
public class SwipeBackLayout extends FrameLayout {

    public static final int EDGE_LEFT = ViewDragHelper.EDGE_LEFT;

    public static final int STATE_IDLE = ViewDragHelper.STATE_IDLE;
    public static final int STATE_DRAGGING = ViewDragHelper.STATE_DRAGGING;
    public static final int STATE_SETTLING = ViewDragHelper.STATE_SETTLING;

    private static final float DEFAULT_SCROLL_THRESHOLD = 0.3f;
    private static final int FULL_ALPHA = 255;

    /** Swipe progress callbacks. */
    public interface SwipeListener {
        void swipeStateChanged(int state, float scrollPercent);

        void onEdgeTouch(int edgeFlag);

        void onScrollOverThreshold();
    }

    private final ViewDragHelper dragHelper;
    private final List<SwipeListener> listeners = new ArrayList<>();
    private final Rect tmpRect = new Rect();

    private Activity activity;
    private View contentView;
    private boolean enable = true;
    private float scrollThreshold = DEFAULT_SCROLL_THRESHOLD;
    private float scrollPercent;
    private int contentLeft;
    private boolean inLayout;

    public SwipeBackLayout(Context context) {
        this(context, null);
    }

    public SwipeBackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragHelper = ViewDragHelper.create(this, new DragCallback());
        dragHelper.setEdgeTrackingEnabled(EDGE_LEFT);
        // The helper reports fling speeds below 400 dp per second as 0, so a slow release is
        // judged by distance in onViewReleased.
        dragHelper.setMinVelocity(400 * getResources().getDisplayMetrics().density);
    }

    public void setEnableGesture(boolean enable) {
        this.enable = enable;
    }

    public void setScrollThresHold(float threshold) {
        // Values outside the open range 0 to 1 are ignored, and the current threshold stays.
        if (threshold > 0 && threshold < 1) {
            scrollThreshold = threshold;
        }
    }

    public void addSwipeListener(SwipeListener listener) {
        listeners.add(listener);
    }

    public void removeSwipeListener(SwipeListener listener) {
        listeners.remove(listener);
    }

    /** Moves the window's content into this layout. */
    public void attachToActivity(Activity activity) {
        this.activity = activity;
        // Moves the decor view's first child, the window content, into this layout, then adds this
        // layout to the decor so the content is drawn and dragged inside it.
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View decorChild = decor.getChildAt(0);
        decor.removeView(decorChild);
        addView(decorChild);
        contentView = decorChild;
        decor.addView(this);
    }

    /** Slides the content out to the right; the activity finishes when it is gone. */
    public void scrollToFinishActivity() {
        if (contentView == null) {
            return;
        }
        int width = contentView.getWidth();
        // Settling to width + 1 instead of width makes the scroll fraction reach exactly 1, which
        // is what finishes the activity in onViewPositionChanged.
        dragHelper.smoothSlideViewTo(contentView, width + 1, 0);
        invalidate();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!enable) {
            return false;
        }
        try {
            return dragHelper.shouldInterceptTouchEvent(event);
        } catch (ArrayIndexOutOfBoundsException e) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!enable) {
            return false;
        }
        dragHelper.processTouchEvent(event);
        // Returning true keeps the rest of the gesture coming to this layout while the helper
        // tracks it.
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // While inLayout is set, requestLayout calls made as the content is placed are dropped, so
        // placing it does not schedule another layout pass.
        inLayout = true;
        if (contentView != null) {
            // Only the content is placed, shifted right by contentLeft, the offset last reported
            // by the drag callback.
            contentView.layout(contentLeft, 0, contentLeft + contentView.getMeasuredWidth(),
                    contentView.getMeasuredHeight());
        }
        inLayout = false;
    }

    @Override
    public void requestLayout() {
        if (!inLayout) {
            super.requestLayout();
        }
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        boolean result = super.drawChild(canvas, child, drawingTime);
        if (child == contentView && dragHelper.getViewDragState() != ViewDragHelper.STATE_IDLE) {
            child.getHitRect(tmpRect);
            // The shade fades as the content moves right, e.g. at scrollPercent 0.5 the alpha is
            // 0x99 * 0.5 = 76 of 255; the clip limits it to the strip left of the content.
            int alpha = (int) (0x99 * (1 - scrollPercent));
            canvas.save();
            canvas.clipRect(0, 0, tmpRect.left, getHeight());
            canvas.drawColor(Color.argb(Math.min(alpha, FULL_ALPHA), 0, 0, 0));
            canvas.restore();
        }
        return result;
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            postInvalidateOnAnimation();
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {

        private boolean overThreshold;

        @Override
        public boolean tryCaptureView(View view, int pointerId) {
            // Every edge touch reaches the listeners, but capture also needs the touched view to
            // be the content.
            boolean edge = dragHelper.isEdgeTouched(EDGE_LEFT, pointerId);
            if (edge) {
                for (SwipeListener listener : listeners) {
                    listener.onEdgeTouch(EDGE_LEFT);
                }
                overThreshold = false;
            }
            return view == contentView && edge;
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            // A positive range makes the helper treat horizontal movement past the touch slop as a
            // drag of this child.
            return 1;
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // Keeps a dragged content between 0 and its own width, so a drag alone never reaches a
            // scroll fraction of 1.
            return Math.min(child.getWidth(), Math.max(left, 0));
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            // Dividing by width + 1 keeps every dragged position below 1; only settling reaches
            // it, e.g. width 1080 settled at 1081 gives 1081 / 1081 = 1.
            scrollPercent = Math.abs((float) left / (contentView.getWidth() + 1));
            contentLeft = left;
            invalidate();
            // The flag is armed while the fraction is below the threshold and cleared when it
            // fires, so onScrollOverThreshold fires once per upward crossing during a drag; with
            // threshold 0.3 and width 1080 that happens at left 325.
            if (scrollPercent < scrollThreshold && !overThreshold) {
                overThreshold = true;
            }
            if (scrollPercent >= scrollThreshold && overThreshold
                    && dragHelper.getViewDragState() == STATE_DRAGGING) {
                overThreshold = false;
                for (SwipeListener listener : listeners) {
                    listener.onScrollOverThreshold();
                }
            }
            if (scrollPercent >= 1 && activity != null && !activity.isFinishing()) {
                activity.finish();
                activity.overridePendingTransition(0, 0);
            }
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            int width = releasedChild.getWidth();
            // A rightward fling finishes and a leftward one returns. With no fling the position
            // decides, e.g. threshold 0.3 at width 1080 needs left of at least 325.
            int left = xvel > 0 || (xvel == 0 && scrollPercent > scrollThreshold) ? width + 1 : 0;
            dragHelper.settleCapturedViewAt(left, 0);
            invalidate();
        }

        @Override
        public void onViewDragStateChanged(int state) {
            for (SwipeListener listener : listeners) {
                listener.swipeStateChanged(state, scrollPercent);
            }
        }
    }
}
