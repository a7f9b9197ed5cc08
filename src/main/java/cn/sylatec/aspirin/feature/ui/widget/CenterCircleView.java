package cn.sylatec.aspirin.feature.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

/**
 * The raised middle item of TabView: the icon sits in a white circle. After layout it publishes
 * where the circle is (circleTop, circleDiameter) and its own height (itemHeight), which
 * BottomBarLineView reads to cut the arc of the bottom line around the circle. circleTop stays 0
 * until the view has been laid out.
 */
public class CenterCircleView extends TabItemView {

    public float circleTop;
    public float circleDiameter;
    public float itemHeight;

    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CenterCircleView(Context context) {
        this(context, null);
    }

    public CenterCircleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CenterCircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        circlePaint.setColor(Color.WHITE);
        circlePaint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        itemHeight = bottom - top;
        // The circle encloses the icon with a margin of a quarter of the icon size, around the
        // icon where onDraw places it.
        int size = iconSize();
        circleDiameter = size + size / 2f;
        int iconTop = getPaddingTop() + Math.max(0,
                (bottom - top - getPaddingTop() - getPaddingBottom() - size - gap() - textHeight()) / 2);
        circleTop = Math.max(1f, iconTop - size / 4f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (circleDiameter > 0) {
            float radius = circleDiameter / 2f;
            canvas.drawCircle(getWidth() / 2f, circleTop + radius, radius, circlePaint);
        }
        super.onDraw(canvas);
    }
}
