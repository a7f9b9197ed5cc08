/*
 * Measures to the full width it is offered and derives the height from the drawable's aspect
 * ratio, falling back to normal measuring when no drawable is set.
 */
package cn.sylatec.aspirin.feature.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * 宽度填满、高度按图片比例缩放
 */
public class AutoScaleImageView extends AppCompatImageView {

    public AutoScaleImageView(Context context) {
        super(context);
    }

    public AutoScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable drawable = getDrawable();
        if (drawable != null) {
            int width_size = MeasureSpec.getSize(widthMeasureSpec);
            int d_width = drawable.getIntrinsicWidth();
            int d_height = drawable.getIntrinsicHeight();
            // Example: width 1080 and a 400×300 drawable give ceil(1080 × 300 / 400) = 810; the
            // height spec is ignored.
            setMeasuredDimension(width_size, (int) Math.ceil(width_size * (float) d_height / (float) d_width));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
