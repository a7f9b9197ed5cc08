// Stand-in for SimpleRatingBar's BaseRatingBar (com.willy.ratingbar.BaseRatingBar), which is not
// served. It keeps the rating (clamped to 0..numStars) and the indicator flag, draws nothing of
// its own and reports changes made by touch or code to an optional listener.
package com.willy.ratingbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class BaseRatingBar extends LinearLayout {

    public interface OnRatingChangeListener {
        void onRatingChange(BaseRatingBar ratingBar, float rating);
    }

    private int numStars = 5;
    private float rating;
    private boolean indicator;
    private OnRatingChangeListener listener;

    public BaseRatingBar(Context context) {
        this(context, null);
    }

    public BaseRatingBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseRatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setNumStars(int numStars) {
        if (numStars > 0) {
            this.numStars = numStars;
            setRating(rating);
        }
    }

    public int getNumStars() {
        return numStars;
    }

    public void setRating(float rating) {
        float value = Math.max(0, Math.min(numStars, rating));
        if (value != this.rating) {
            this.rating = value;
            if (listener != null) {
                listener.onRatingChange(this, value);
            }
        }
    }

    public float getRating() {
        return rating;
    }

    public void setIsIndicator(boolean indicator) {
        this.indicator = indicator;
    }

    public boolean isIndicator() {
        return indicator;
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        this.listener = listener;
    }
}
