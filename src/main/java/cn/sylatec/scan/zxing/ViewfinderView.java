/*
 * Draws the scanning overlay on top of the camera preview: a darkened mask around a square scan
 * window, an optional border, corner marks, a hint text and a scan line that moves down the
 * window. onDraw does nothing until setCameraManager has supplied a manager. After that it gets
 * the window from getFramingRect, which builds it once from the display size and the ScanConfig
 * and then caches it. Each animated frame schedules a redraw of only the window area after the
 * config's delay, so the line moves 5 px per frame.
 */
package cn.sylatec.scan.zxing;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import cn.sylatec.scan.R;
import cn.sylatec.scan.zxing.camera.CameraManager;

import com.google.zxing.ResultPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * This view is overlaid on top of the camera preview. It adds the viewfinder rectangle and partial
 * transparency outside it, as well as the scan line animation.
 *
 */
public final class ViewfinderView extends View {

    /**
     * Static, so every instance shares it and each constructor overwrites it with its own
     * context's density; onDraw uses it to scale the text size and the text offset.
     */
    private static float density;
    private static final int[] SCANNER_ALPHA = {0, 64, 128, 192, 255, 192, 128, 64};

    private final Paint paint;
    private Bitmap resultBitmap;
    private final int resultColor;

    private CameraManager cameraManager;

    private List<ResultPoint> possibleResultPoints;
    private int scannerAlpha;
    /**
     * Cached scan window. Once it is set it is not recomputed, so a config passed to setScanConfig
     * after the first draw does not move or resize the window.
     */
    private Rect framingRect;

    //扫描线
    private Drawable lineDrawable;
    private Rect mRect;
    private GradientDrawable mDrawable;
    /**
     * Vertical offset of the scan line from the window top, in px.
     */
    private int scanLinePosition = 0;

    private DisplayMetrics displayMetrics;
    private ScanConfig mConfig;

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);

        density = context.getResources().getDisplayMetrics().density;

        displayMetrics = context.getResources().getDisplayMetrics();
        mConfig = new ScanConfig(context);

        // Initialize these once for performance rather than calling them every time in onDraw().
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Resources resources = getResources();
        resultColor = resources.getColor(R.color.result_view);
        mRect = new Rect();
        scannerAlpha = 0;
        possibleResultPoints = new ArrayList<>(5);
    }

    public void setCameraManager(CameraManager cameraManager) {
        this.cameraManager = cameraManager;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (cameraManager == null) {
            return; // not ready yet, early draw before done configuring
        }

        Rect frame = getFramingRect();
        if (frame == null) {
            return;
        }

        int width = canvas.getWidth();
        int height = canvas.getHeight();

        // Draw the exterior (i.e. outside the framing rect) darkened
        paint.setColor(resultBitmap != null ? resultColor : mConfig.getBackgroundColor());

        // These four rectangles cover everything outside the window: a full-width band above it,
        // left and right strips level with it, and a full-width band below it. The window itself
        // stays unpainted. The result color replaces the mask color while a result bitmap is set.
        canvas.drawRect(0, 0, width, frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
        canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);
        canvas.drawRect(0, frame.bottom, width, height, paint);

        if(mConfig.isHasScanBorder()){

            paint.setColor(mConfig.getScanBorderColor());
            paint.setStrokeWidth(mConfig.getScanBorderLineSize());

            canvas.drawLine(frame.left,frame.top,frame.right,frame.top,paint);
            canvas.drawLine(frame.left,frame.top,frame.left,frame.bottom,paint);
            canvas.drawLine(frame.right,frame.top,frame.right,frame.bottom,paint);
            canvas.drawLine(frame.left,frame.bottom,frame.right,frame.bottom,paint);
        }

        if (resultBitmap != null) {
            // Draw the semi-transparent result bitmap over the scanning rectangle
            paint.setAlpha(160);
            // Alpha 160 dims the bitmap, which is stretched to fill the window rect.
            canvas.drawBitmap(resultBitmap, null, frame, paint);

        } else {

            //设置角线
            paint.setColor(mConfig.getAngleColor());
            // Position 0 draws each corner as an L made of two overlapping rectangles inside the
            // window. One is angleWidth wide and angleHeight tall along the horizontal edge; the
            // other is angleHeight wide and angleWidth tall along the vertical edge. With the
            // defaults at density 3 that is 60 by 10 px. Values other than 0 and 1 draw no
            // corners.
            if(mConfig.getAnglePosition()==0){
                canvas.drawRect(frame.left, frame.top, frame.left + mConfig.getAngleWidth(), frame.top + mConfig.getAngleHeight(), paint);
                canvas.drawRect(frame.left, frame.top, frame.left + mConfig.getAngleHeight(), frame.top + mConfig.getAngleWidth(), paint);
                canvas.drawRect(frame.right - mConfig.getAngleWidth(), frame.top, frame.right, frame.top + mConfig.getAngleHeight(), paint);
                canvas.drawRect(frame.right - mConfig.getAngleHeight(), frame.top, frame.right, frame.top + mConfig.getAngleWidth(), paint);
                canvas.drawRect(frame.left, frame.bottom - mConfig.getAngleHeight(), frame.left + mConfig.getAngleWidth(), frame.bottom, paint);
                canvas.drawRect(frame.left, frame.bottom - mConfig.getAngleWidth(), frame.left + mConfig.getAngleHeight(), frame.bottom, paint);
                canvas.drawRect(frame.right - mConfig.getAngleWidth(), frame.bottom - mConfig.getAngleHeight(), frame.right, frame.bottom, paint);
                canvas.drawRect(frame.right - mConfig.getAngleHeight(), frame.bottom - mConfig.getAngleWidth(), frame.right, frame.bottom, paint);
            } else if(mConfig.getAnglePosition()==1){
                // Position 1 puts the marks just outside the window edges, in the mask area.
                canvas.drawRect(frame.left, frame.top - mConfig.getAngleHeight(), frame.left + mConfig.getAngleWidth(), frame.top , paint);
                canvas.drawRect(frame.left - mConfig.getAngleHeight(), frame.top - mConfig.getAngleHeight(), frame.left  , frame.top + mConfig.getAngleWidth(), paint);
                canvas.drawRect(frame.right - mConfig.getAngleWidth(), frame.top - mConfig.getAngleHeight(), frame.right, frame.top, paint);
                canvas.drawRect(frame.right, frame.top - mConfig.getAngleHeight(), frame.right + mConfig.getAngleHeight(), frame.top + mConfig.getAngleWidth(), paint);
                canvas.drawRect(frame.left - mConfig.getAngleHeight(), frame.bottom - mConfig.getAngleWidth(), frame.left , frame.bottom, paint);
                canvas.drawRect(frame.left - mConfig.getAngleHeight(), frame.bottom , frame.left+ mConfig.getAngleWidth(), frame.bottom + mConfig.getAngleHeight(), paint);
                canvas.drawRect(frame.right, frame.bottom - mConfig.getAngleWidth(), frame.right + mConfig.getAngleHeight(), frame.bottom, paint);
                canvas.drawRect(frame.right - mConfig.getAngleWidth(), frame.bottom , frame.right + mConfig.getAngleHeight(), frame.bottom +mConfig.getAngleHeight(), paint);
            }


            //设置文本
            if(!TextUtils.isEmpty(mConfig.getText())){
                // The text is centered on the canvas width, with its baseline 30 dp below the
                // window. Its size is scaled by the static density, so 16 at density 3 gives 48
                // px. The alignment set here stays on the shared paint.
                paint.setColor(mConfig.getTextColor());
                paint.setTextSize(mConfig.getTextSize()*density);
                paint.setAntiAlias(true);
                paint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(mConfig.getText(), width/2, frame.bottom + 30 * density, paint);
            }

            lineDrawable = mConfig.getScanLine();
            mDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                    new int[]{
                            mConfig.getScanLineStartColor(),
                            mConfig.getScanLineStartColor(),
                            mConfig.getScanLineCenterColor(),
                            mConfig.getScanLineEndColor(),
                            mConfig.getScanLineEndColor()});

            // While the offset is above the window bottom, the drawable fills a 12 px band
            // centered on that row and extends 6 px past each side of the window. When the offset
            // reaches the height it resets to 0 and nothing is drawn that frame. Example: a 648 px
            // window gets 129 drawn frames (offsets 5 to 645), which is about 2.6 s per sweep at
            // 20 ms.
            scanLinePosition += 5;
            if (scanLinePosition < frame.bottom - frame.top) {
                mRect.set(frame.left - 6, frame.top + scanLinePosition - 6, frame.right + 6, frame.top
                        + scanLinePosition + 6);
                lineDrawable.setBounds(mRect);
                lineDrawable.draw(canvas);
            } else {
                scanLinePosition = 0;
            }

            // Request another update at the animation interval, but only repaint the framing rect,
            // not the entire viewfinder mask.
            postInvalidateDelayed(mConfig.getScanDelay(), frame.left, frame.top, frame.right, frame.bottom);

        }
    }

    /**
     * Builds a square window whose side is the display width times scanWindowSize, truncated, and
     * centers it horizontally. Position 1 centers it vertically. Position 2 puts its top at one
     * third of the free height minus the offset, and position 3 at two thirds plus the offset. Any
     * other value leaves the top at 0. Example with 1080x1920 and size 0.6: side 648, left 216,
     * top 636, 424 or 848. It uses display metrics, not the view's own size.
     */
    private synchronized Rect getFramingRect() {
        if (framingRect == null) {

            //扫描窗口的大小
            int width = (int) (displayMetrics.widthPixels*mConfig.getScanWindowSize());
            int height = width;
            int leftOffset = (displayMetrics.widthPixels - width) / 2;
            int topOffset = 0;
            switch (mConfig.getScanWindowPosition()){
                case 1://窗口居中
                    topOffset = (displayMetrics.heightPixels - height) / 2;
                    break;
                case 2://窗口居上
                    topOffset = (displayMetrics.heightPixels - height) / 3 - mConfig.getScanWindowOffset() ;
                    break;
                case 3://窗口居下
                    topOffset = (displayMetrics.heightPixels - height) / 3 * 2 + mConfig.getScanWindowOffset();
                    break;
            }

            framingRect = new Rect(leftOffset, topOffset, leftOffset + width, topOffset + height);
        }
        return framingRect;
    }

    /**
     * The field is cleared before the old bitmap is recycled, so onDraw switches back to the
     * animated mask and never reaches the recycled bitmap. Then a full redraw is requested.
     */
    public void drawViewfinder() {
        Bitmap resultBitmap = this.resultBitmap;
        this.resultBitmap = null;
        if (resultBitmap != null) {
            resultBitmap.recycle();
        }
        invalidate();
    }

    /**
     * A null config is ignored. Call this before the first draw, because the window size and
     * position are cached by then.
     */
    public void setScanConfig(ScanConfig config){

        if(config!=null){
            this.mConfig = config;
        }

    }

    /**
     * Adds a possible result point, keeping only the most recent ones.
     *
     * @param point The point to be added.
     */
    public void addPossibleResultPoint(ResultPoint point) {
        List<ResultPoint> points = possibleResultPoints;
        // Locking the list itself keeps additions made from other threads from interleaving with
        // the trim.
        synchronized (points) {
            points.add(point);
            int size = points.size();
            // Once more than 20 points are held, all but the newest 10 are removed; at 21 entries,
            // the first 11 are cleared.
            if (size > 20) {
                // trim it
                points.subList(0, size - 10).clear();
            }
        }
    }
}
