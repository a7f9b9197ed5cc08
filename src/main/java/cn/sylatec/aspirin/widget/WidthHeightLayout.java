/*
 * A RelativeLayout forced to be square: its size comes from the width spec, and the height spec is
 * ignored.
 */
package cn.sylatec.aspirin.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * @describe 长宽一样的自定义views
 */

public class WidthHeightLayout extends RelativeLayout {

    public WidthHeightLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public WidthHeightLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WidthHeightLayout(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),
                getDefaultSize(0, heightMeasureSpec));
        int childWidthSize = getMeasuredWidth();
        // Both specs become EXACTLY the measured width, so with a 300 px width the children and
        // this layout are measured at 300 by 300; an unspecified width yields 0.
        heightMeasureSpec = widthMeasureSpec = MeasureSpec.makeMeasureSpec(childWidthSize,
                MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
