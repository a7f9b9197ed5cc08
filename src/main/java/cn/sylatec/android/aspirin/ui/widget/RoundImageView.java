/*
 * An ImageView that clips its drawing to a rounded rectangle. bounds is updated to the view's size
 * on every layout. draw paints a white rounded rectangle in one layer, then draws the image into a
 * second layer whose SRC_IN paint keeps only the pixels that cover that shape. The default corner
 * radius is 10 dp.
 */
package cn.sylatec.android.aspirin.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RoundImageView extends ImageView {

    private final RectF bounds = new RectF();

    /**
     * Treated as dp and multiplied by the screen density in initPaints, so a density of 2.0 gives
     * 20 pixels.
     */
    private float cornerRadius = 10f;

    private final Paint maskPaint  = new Paint();
    private final Paint backgroundPaint = new Paint();

    public RoundImageView(Context context) {
        super(context);
        initPaints();
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    private void initPaints() {
        maskPaint.setAntiAlias(true);
        // SRC_IN keeps the image only where the layer beneath is opaque, and uses that layer's
        // alpha as the mask.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setColor(Color.WHITE);

        cornerRadius *= getResources().getDisplayMetrics().density;
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.saveLayer(bounds, backgroundPaint, Canvas.MATRIX_SAVE_FLAG
                | Canvas.CLIP_SAVE_FLAG | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG
                | Canvas.FULL_COLOR_LAYER_SAVE_FLAG
                | Canvas.CLIP_TO_LAYER_SAVE_FLAG);
        // The shape acts as the destination the image layer is masked against, so only its alpha
        // matters.
        canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, backgroundPaint);
        canvas.saveLayer(bounds, maskPaint, Canvas.MATRIX_SAVE_FLAG
                | Canvas.CLIP_SAVE_FLAG | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG
                | Canvas.FULL_COLOR_LAYER_SAVE_FLAG
                | Canvas.CLIP_TO_LAYER_SAVE_FLAG);

        super.draw(canvas);
        // The two restores match the two saveLayer calls. The first composites the image through
        // the mask, and the second composites the result onto the canvas.
        canvas.restore();
        canvas.restore();

    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
            int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        final int w = getWidth();
        final int h = getHeight();

        // bounds stays empty until the first layout, so nothing shows before then.
        bounds.set(0f, 0f, w, h);
    }

    /**
     * 设置圆角半径
     */
    public void setRectAdius(float radius) {
        // Used as raw pixels, without the density scaling applied to the default.
        cornerRadius = radius;
        invalidate();
    }

}
