package cn.sylatec.aspirin.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

import cn.sylatec.aspirin.feature.R;

/**
 * An extension of {@link SwipeRefreshLayout} which uses the primary color for its refresh indicator.
 */
public class ColorSwipeRefreshLayout extends SwipeRefreshLayout {

    public ColorSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    /**
     * The one-arg constructor delegates here, so both constructors, and subclasses calling this
     * one, get the colour scheme.
     */
    public ColorSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyColorScheme();
    }

    private void applyColorScheme() {
        // A single colour is passed, so the indicator uses only the primary colour.
        setColorSchemeResources(R.color.colorPrimary);
    }
}
