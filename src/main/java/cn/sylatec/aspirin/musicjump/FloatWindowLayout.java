/*
 * A FrameLayout that inflates one fixed layout resource and adds it as a child. Every constructor
 * chains to the three-argument one, which does the inflating.
 */
package cn.sylatec.aspirin.musicjump;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import cn.sylatec.aspirin.feature.R;

public class FloatWindowLayout extends FrameLayout {
    public FloatWindowLayout(Context context) {
        this(context, null);
    }

    public FloatWindowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void inflateLayout() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // With a null root, the inflated view's own layout_ attributes are not applied, and
        // addView gives it this container's default params.
        View view = inflater.inflate(R.layout.lecture_lay_float_window_layout, null);
        addView(view);
    }

    public FloatWindowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateLayout();
    }
}
