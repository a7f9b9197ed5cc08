/*
 * Draws numStars stars in square cells that fit both the padded width and height, fills the first
 * rating of them, and turns touches into whole ratings. Both touches and direct calls go through
 * setRating. setRating clamps the value to min..numStars and tells the listener only when the
 * value actually changes. setMin can raise the current rating. In indicator mode, or while the
 * view is disabled, touches are ignored.
 */
package cn.sylatec.aspirin.feature.ui.widget.ratingbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Whole-star rating bar. Stars are drawn side by side inside the padding; touching or dragging
 * over them sets the rating (never below min), and the listener hears when a touch starts and
 * whenever the rating changes.
 */
public class DxyRatingBar extends View {

    public interface OnRatingChangeListener {
        void onRatingChanged(int rating, int previousRating);

        void onRatingStarted(int rating);
    }

    /**
     * setNumStars ignores values below 1, so starSize never divides by zero.
     */
    private int numStars = 5;
    private int rating;
    /**
     * The lowest rating a touch or setRating can produce; setMin keeps it within 0..numStars.
     */
    private int min;
    private boolean indicator;
    private OnRatingChangeListener listener;

    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint emptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path starPath = new Path();

    public DxyRatingBar(Context context) {
        this(context, null);
    }

    public DxyRatingBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DxyRatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        fillPaint.setColor(Color.parseColor("#FFB300"));
        fillPaint.setStyle(Paint.Style.FILL);
        emptyPaint.setColor(Color.parseColor("#DDDDDD"));
        emptyPaint.setStyle(Paint.Style.FILL);
    }

    public int getRating() {
        return rating;
    }

    public void setRating(int rating) {
        // Clamps first, e.g. with five stars setRating(9) stores 5, and with min 1 setRating(-1)
        // stores 1.
        int value = Math.max(min, Math.min(numStars, rating));
        if (value != this.rating) {
            int previous = this.rating;
            this.rating = value;
            invalidate();
            // The listener hears the change after the new value is stored, and only when it
            // differs, so repeated MOVE events over the same star stay silent.
            if (listener != null) {
                listener.onRatingChanged(value, previous);
            }
        }
    }

    public int getMin() {
        return min;
    }

    public void setMin(int min) {
        // Raising min above the current rating pulls the rating up through setRating, which also
        // notifies the listener.
        this.min = Math.max(0, Math.min(numStars, min));
        if (rating < this.min) {
            setRating(this.min);
        }
    }

    public int getNumStars() {
        return numStars;
    }

    public void setNumStars(int numStars) {
        if (numStars > 0) {
            this.numStars = numStars;
            requestLayout();
            invalidate();
        }
    }

    public void setIndicator(boolean indicator) {
        this.indicator = indicator;
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        this.listener = listener;
    }

    private float starSize() {
        int contentWidth = getWidth() - PaddingCompat.getPaddingStart(this) - PaddingCompat.getPaddingEnd(this);
        int contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        // Each cell is square: the smaller of an equal share of the width and the full content
        // height. E.g. 200 px wide and 30 px high with five stars gives 30 px.
        return Math.max(0, Math.min(contentWidth / (float) numStars, contentHeight));
    }

    /** The rating a touch at x stands for: the star under it, counting from 1. */
    private int ratingAt(float x) {
        float size = starSize();
        // Before layout, or with no room, the current rating is kept.
        if (size <= 0) {
            return rating;
        }
        float offset = x - PaddingCompat.getPaddingStart(this);
        // ceil turns any touch inside star n into rating n. E.g. with 30 px stars an offset of 31
        // px gives 2. Touches left of the stars give 0 or less and are clamped up to min.
        int value = (int) Math.ceil(offset / size);
        return Math.max(min, Math.min(numStars, value));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false lets the touch go unhandled here.
        if (indicator || !isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (listener != null) {
                    // onRatingStarted receives the rating from before the touch; onRatingChanged
                    // follows only if the touched star differs.
                    listener.onRatingStarted(rating);
                }
                setRating(ratingAt(event.getX()));
                return true;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // Updating on MOVE and UP makes dragging across the bar follow the finger.
                setRating(ratingAt(event.getX()));
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for 24dp per star plus padding; the parent's spec may override this.
        int defaultStar = (int) (24 * getResources().getDisplayMetrics().density);
        int desiredWidth = defaultStar * numStars + PaddingCompat.getPaddingStart(this)
                + PaddingCompat.getPaddingEnd(this);
        int desiredHeight = defaultStar + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(desiredWidth, widthMeasureSpec),
                resolveSize(desiredHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = starSize();
        if (size <= 0) {
            return;
        }
        float left = PaddingCompat.getPaddingStart(this);
        float top = getPaddingTop();
        for (int i = 0; i < numStars; i++) {
            // Each star is centred in its cell with an outer radius of 45% of the cell, leaving a
            // small margin.
            buildStar(left + i * size + size / 2f, top + size / 2f, size * 0.45f);
            // Stars with an index below rating are filled, e.g. rating 3 fills indices 0 to 2.
            canvas.drawPath(starPath, i < rating ? fillPaint : emptyPaint);
        }
    }

    private void buildStar(float cx, float cy, float outer) {
        // Inner vertices at 40% of the outer radius set how deep the notches between the points
        // are.
        float inner = outer * 0.4f;
        starPath.reset();
        // Ten vertices alternate between the outer and the inner radius, 36 degrees apart,
        // starting straight up. y is subtracted because canvas y grows downward.
        for (int i = 0; i < 10; i++) {
            double angle = Math.PI / 2 + i * Math.PI / 5;
            float r = i % 2 == 0 ? outer : inner;
            float x = cx + (float) (r * Math.cos(angle));
            float y = cy - (float) (r * Math.sin(angle));
            if (i == 0) {
                starPath.moveTo(x, y);
            } else {
                starPath.lineTo(x, y);
            }
        }
        starPath.close();
    }
}
