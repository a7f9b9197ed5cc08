/*
 * Draws a thin divider along this view's bottom edge with a gap in the middle, bridged by an
 * upward half-circle outline whose size comes from the center circle and the bound TabView.
 * bindTabView must run before anything is drawn. Until then, or while the circle's circleTop is
 * not positive, onDraw draws nothing. The view size comes from onSizeChanged, and every
 * constructor sets the stroke width and both paints once through init.
 */
package cn.sylatec.aspirin.feature.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import cn.sylatec.aspirin.feature.R;
import cn.sylatec.aspirin.util.Logger;

public class BottomBarLineView extends View {

    private CenterCircleView tabItemCenterCircle;
    /**
     * Stroke paint shared by the two divider segments and the arc outline; initPaints sets its
     * color from a color resource.
     */
    private Paint linePaint = new Paint();
    private TabView tabView;

    public BottomBarLineView(Context context) {
        super(context);
        init();
    }

    /**
     * 获取中心圆形图标
     */
    public CenterCircleView getTabItemCenterCircle() {
        return tabItemCenterCircle;
    }

    /**
     * 设置文本图标的TabView
     */
    public void bindTabView(TabView mTabView, CenterCircleView mTabItemCenterCircle) {
        this.tabView = mTabView;
        tabItemCenterCircle = mTabItemCenterCircle;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
    }

    public BottomBarLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * fillPaint and linePaint already exist here because field initializers run before any
     * constructor body, wherever they sit in the class. The 0.5dp stroke computed here replaces
     * the 1f default.
     */
    private void init() {
        strokeWidth = dp2px(getContext(), 0.5f);
        initPaints();
    }

    /**
     * 初始化Paints
     */
    private void initPaints() {
        linePaint.setColor(ContextCompat.getColor(getContext(), R.color.color_ebebeb));
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(strokeWidth);

        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(Color.WHITE);
    }

    private int viewHeight;

    public BottomBarLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating. At density 3, 0.5dp gives 1.5 +
     * 0.5 = 2px; at density 2 it gives 1 + 0.5 = 1.5, which truncates to 1px. A null context
     * yields 0.
     */
    public static int dp2px(Context context, float dpValue) {
        if (context == null) {
            return 0;
        }
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    private Paint fillPaint = new Paint();

    private float strokeWidth = 1f;

    private int viewWidth;

    @Override
    protected void onDraw(Canvas canvas) {
        // Whenever the canvas is hardware-accelerated, the view is switched to a software layer.
        if (canvas.isHardwareAccelerated()) {
            setLayerType(LAYER_TYPE_SOFTWARE, null);
        }
        if (tabItemCenterCircle != null
                && !(tabItemCenterCircle.circleTop <= 0)) {
            float emptyItemViewWidth = tabView.getMeasuredWidth();
            float emptyItemViewHeight = tabView.getMeasuredHeight();

            //这里包括着外层菜单栏距离 所以要减掉
            float paddingTop = tabItemCenterCircle.circleTop
                    - (tabItemCenterCircle.itemHeight - emptyItemViewHeight) / 2F;

            // Continuing the example with circleDiameter 80: circleDistance = 100 - 20 - 40 = 40.
            float circleDistance = emptyItemViewHeight - paddingTop - tabItemCenterCircle.circleDiameter / 2f;
            Logger.logError("test", "circleDistance : " + circleDistance);
            // The arc radius is the circle radius plus 5dp; at density 2 that is 40 + 10 = 50.
            float centerR = dp2px(getContext(), 5f) + tabItemCenterCircle.circleDiameter / 2f;
            float centerDiameter = centerR + centerR;

            /**
             * 因为算出的是切边 所以要多乘一倍
             */
            float linerWidth = (float) Math.sqrt(centerR * centerR + circleDistance * circleDistance) * 2;

            // The arc's vertical center lies circleDistance + 10 px below the view's bottom edge,
            // and the rect extends centerR above and below that point.
            float circleDistanceAndViewHeight = circleDistance + viewHeight;
            float centerCircleRectF_bottom = circleDistanceAndViewHeight + centerR;
            // Centers the arc horizontally; with viewWidth 1080 and centerDiameter 100 the rect
            // runs from 490 to 590.
            float centerCircleRectF_left = (viewWidth - centerDiameter) / 2f;
            float centerCircleRectF_right = centerCircleRectF_left + centerDiameter;

            // The gap is twice the hypotenuse of centerR and circleDistance: 2 * sqrt(50² + 40²) ≈
            // 128 in the example. That leaves about 476 px on each side at viewWidth 1080.
            float linePaddingLeftAndRight = (viewWidth - linerWidth) / 2f;

            // Raises the line by half the stroke so the whole stroke stays inside the view's
            // bottom edge.
            float temp_padding_top = strokeWidth / 2f;

            // Each segment runs 2 px past the computed gap edge toward the center.
            canvas.drawLine(0, viewHeight - temp_padding_top, linePaddingLeftAndRight + 2, viewHeight - temp_padding_top, linePaint);
            canvas.drawLine(viewWidth - linePaddingLeftAndRight - 2, viewHeight - temp_padding_top, viewWidth, viewHeight - temp_padding_top, linePaint);

            RectF centerCircleRectF = new RectF(
                    centerCircleRectF_left,
                    centerCircleRectF_bottom - centerDiameter + 10,
                    centerCircleRectF_right,
                    centerCircleRectF_bottom + 10
            );
            // A start of 180 with a sweep of 180 outlines only the upper half of the oval.
            canvas.drawArc(centerCircleRectF, 180, 180, false, linePaint);
            // Same half-oval filled white, shifted down by half a stroke, so it paints over the
            // inner half of the outline stroke and everything inside the arc.
            RectF centerCircleRectF2 = new RectF(
                    centerCircleRectF_left,
                    strokeWidth / 2f + (centerCircleRectF_bottom - centerDiameter + 10),
                    centerCircleRectF_right,
                    centerCircleRectF_bottom + 10 + strokeWidth / 2f
            );
            canvas.drawArc(centerCircleRectF2, 180, 180, false, fillPaint);
        }
    }
}
