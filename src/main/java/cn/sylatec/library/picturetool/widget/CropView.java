package cn.sylatec.library.picturetool.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

/**
 * The crop frame laid over the picture: a square, three quarters of the width (or of the height
 * left below the top bar, whichever is smaller), centred below the top bar; the rest is dimmed.
 * The clip values are in this view's coordinates, which start at the top of the content area.
 */
public class CropView extends View {

    /** Told the frame's place once the view has a size, and again when it changes. */
    public interface Callback {
        void onClipChanged(Rect clip);
    }

    private final Paint dimPaint = new Paint();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect clip = new Rect();
    private int customTopBarHeight;
    private Callback callback;

    public CropView(Context context) {
        super(context);
        dimPaint.setColor(0x99000000);
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
    }

    /** Height kept free above the frame (the title bar), in pixels. */
    public void setCustomTopBarHeight(int height) {
        customTopBarHeight = Math.max(0, height);
        updateClip(getWidth(), getHeight());
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
        if (!clip.isEmpty() && callback != null) {
            callback.onClipChanged(new Rect(clip));
        }
    }

    public int getClipLeftMargin() {
        return clip.left;
    }

    public int getClipTopMargin() {
        return clip.top;
    }

    public int getClipWidth() {
        return clip.width();
    }

    public int getClipHeight() {
        return clip.height();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateClip(w, h);
    }

    private void updateClip(int width, int height) {
        int available = height - customTopBarHeight;
        if (width <= 0 || available <= 0) {
            clip.setEmpty();
            return;
        }
        int side = Math.min(width * 3 / 4, available * 3 / 4);
        int left = (width - side) / 2;
        int top = customTopBarHeight + (available - side) / 2;
        clip.set(left, top, left + side, top + side);
        if (callback != null) {
            callback.onClipChanged(new Rect(clip));
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (clip.isEmpty()) {
            return;
        }
        int w = getWidth();
        int h = getHeight();
        canvas.drawRect(0, customTopBarHeight, w, clip.top, dimPaint);
        canvas.drawRect(0, clip.top, clip.left, clip.bottom, dimPaint);
        canvas.drawRect(clip.right, clip.top, w, clip.bottom, dimPaint);
        canvas.drawRect(0, clip.bottom, w, h, dimPaint);
        canvas.drawRect(clip, framePaint);
    }
}
