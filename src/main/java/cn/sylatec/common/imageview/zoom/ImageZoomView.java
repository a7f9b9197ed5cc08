/*
 * Draws the visible part of a bitmap, scaled and panned according to a ZoomState, and redraws
 * whenever that state notifies it. The AspectQuotient is recomputed from the view and bitmap sizes
 * on layout and in setImage, and onDraw passes it to the ZoomState's getZoomX and getZoomY. onDraw
 * finds the bitmap rectangle the view can show, clips it to the bitmap, and pulls the target
 * rectangle in by the matching screen distance so the image is not stretched at its edges.
 */
package cn.sylatec.common.imageview.zoom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import java.util.Observable;
import java.util.Observer;

/**
 * A view that allows the user to manipulate an image by zooming, panning, etc
 */
public class ImageZoomView extends View implements Observer {

	/**
	 * Bitmap filtering smooths the image when it is drawn at a scale other than 1.
	 */
	private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

	private final Rect srcRect = new Rect();

	private final Rect dstRect = new Rect();

	private final AspectQuotient aspectQuotient = new AspectQuotient();

	private ZoomState zoomState;

	private Bitmap image;

	public AspectQuotient getAspectQuotient() {
		return aspectQuotient;
	}

	public ImageZoomView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (image != null && zoomState != null) {
			final float aspectQuotient = this.aspectQuotient.get();
			final int bitmapWidth = image.getWidth();
			final int bitmapHeight = image.getHeight();
			final int viewWidth = getWidth();
			final int viewHeight = getHeight();

			// 保存图片x,y坐标
			final float panX = zoomState.getPanX();
			final float panY = zoomState.getPanY();

			// 缩放宽高
			final float zoomX = viewWidth * zoomState.getZoomX(aspectQuotient) / bitmapWidth;
			final float zoomY = viewHeight * zoomState.getZoomY(aspectQuotient) / bitmapHeight;

			// 设置源坐标
			srcRect.left = (int) (panX * bitmapWidth - viewWidth / (zoomX * 2));
			srcRect.top = (int) (panY * bitmapHeight - viewHeight / (zoomY * 2));
			srcRect.right = (int) (srcRect.left + viewWidth / zoomX);
			srcRect.bottom = (int) (srcRect.top + viewHeight / zoomY);

			// 设置目标坐标
			dstRect.left = 0;
			dstRect.top = 0;
			dstRect.right = viewWidth;
			dstRect.bottom = viewHeight;

			// With zoomX 2 and a computed left of -100, the target starts 200 pixels in and the
			// source starts at 0, which leaves a blank band instead of reading outside the bitmap.
			if (srcRect.left < 0) {
				dstRect.left += -srcRect.left * zoomX;
				srcRect.left = 0;
			}
			if (srcRect.right > bitmapWidth) {
				dstRect.right -= (srcRect.right - bitmapWidth) * zoomX;
				srcRect.right = bitmapWidth;
			}
			if (srcRect.top < 0) {
				dstRect.top += -srcRect.top * zoomY;
				srcRect.top = 0;
			}
			if (srcRect.bottom > bitmapHeight) {
				dstRect.bottom -= (srcRect.bottom - bitmapHeight) * zoomY;
				srcRect.bottom = bitmapHeight;
			}

			// 画图
			canvas.drawBitmap(image, srcRect, dstRect, paint);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (image != null) {
			// The view size is taken from the new bounds, and observers such as the zoom control
			// are told the quotient changed.
			aspectQuotient.updateAspectQuotient(r - l, b - t, image.getWidth(), image.getHeight());
			aspectQuotient.notifyObservers();
		}
	}

	public void setImage(final Bitmap bitmap) {
		image = bitmap;
		// The bitmap must not be null because its size is read here. Before the first layout the
		// view size is 0, and onLayout recomputes the quotient.
		aspectQuotient.updateAspectQuotient(getWidth(), getHeight(), image.getWidth(), image.getHeight());
		aspectQuotient.notifyObservers();
		invalidate();
	}

	public void setZoomState(final ZoomState state) {
		// Detaches from the previous state so it no longer triggers redraws of this view.
		if (zoomState != null) {
			zoomState.deleteObserver(this);
		}
		zoomState = state;
		zoomState.addObserver(this);
		invalidate();
	}

	@Override
	public void update(final Observable observable, final Object data) {
		// Any change in an observed object redraws the view.
		invalidate();
	}
}
