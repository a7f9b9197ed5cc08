/*
 * Lets the user move and pinch-zoom a picture under a crop frame, then saves what the frame covers
 * as a JPEG. The picture Uri and compression settings come from the intent extras, and the bitmap
 * is turned upright by its stored rotation. onTouch keeps a shared drawing matrix and applies it
 * to the image view on every event. saveCrop grabs the whole window's drawing cache, cuts out the
 * frame's rectangle, writes it to a new file, and then either compresses it or hands its path on.
 */
package cn.sylatec.library.picturetool.activity;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import cn.sylatec.library.picturetool.R;
import cn.sylatec.library.picturetool.bean.CompressBean;
import cn.sylatec.library.picturetool.util.FileUtil;
import cn.sylatec.library.picturetool.utils.PictureCompressor;
import cn.sylatec.library.picturetool.utils.PictureUtil;
import cn.sylatec.library.picturetool.widget.CropView;

public class PictureCropperActivity extends BaseActivity implements View.OnTouchListener {

	// These matrices will be used to move and zoom image
	Matrix drawMatrix = new Matrix();
	/**
	 * Snapshot of drawMatrix at the start of a gesture; every move rebuilds from it so offsets and
	 * scales are not applied twice.
	 */
	private Matrix savedMatrix = new Matrix();

	// We can be in one of these 3 states
	private static final int NONE = 0;
	private static final int DRAG = 1;
	private static final int ZOOM = 2;
	private int touchMode = NONE;

	// Remember some things for zooming
	private PointF startPoint = new PointF();
	private PointF midPoint = new PointF();
	/**
	 * Finger spacing when the pinch began; each move scales by newDist / oldDist, so 100 px
	 * growing to 150 px gives 1.5.
	 */
	private float oldDist = 1f;

	ImageView srcImage;

	Bitmap sourceBitmap;

	CropView cropOverlay;
	private CompressBean compressBean;
	private boolean isCompress = false;
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loadIntentData();
		setContentView(R.layout.picture_activity_main);
		initTitleBar();
		srcImage = (ImageView) findViewById(R.id.src_pic);
		initListeners();
	}

	private void initTitleBar(){
		ImageView backBtn = (ImageView) findViewById(R.id.btn_back);
		backBtn.setOnClickListener(new BackClickListener(this));

		TextView titleTxt = (TextView)findViewById(R.id.txt_title);
		titleTxt.setText("图片裁剪");
	}

	private void loadIntentData(){
		Bundle bundle = getIntent().getExtras();
		Uri uri = bundle.getParcelable("uri");
		// With no "is_compress" extra the picture is compressed.
		isCompress = bundle.getBoolean("is_compress", true);
		compressBean = (CompressBean)bundle.getSerializable("compress_bean");
		if (uri != null) {
			sourceBitmap = PictureUtil.getBitmapFromUri(this, uri);
			// If the rotation can't be read, the bitmap is kept as loaded.
			try {
				int orientation = PictureUtil.readPictureDegree(uri.getPath());
				if (orientation!=0 && sourceBitmap!=null) {

					sourceBitmap = PictureUtil.rotateBitmap(sourceBitmap, orientation);
				}
			} catch (Exception e) {
			}
		}
	}

	private void initListeners(){

		srcImage.setOnTouchListener(this);
		android.view.ViewTreeObserver vto = srcImage.getViewTreeObserver();  
		vto.addOnGlobalLayoutListener(new LayoutReadyListener(this)); 

		Button commitBtn = (Button)findViewById(R.id.commit);
		commitBtn.setOnClickListener(new CommitClickListener(this));
	}
	/**
	 * 显示覆盖在原图之上的裁剪框
	 */
	void showCropOverlay(int imageViewHeightByScreen) {
		// When loading the bitmap failed, no frame is added.
		if (sourceBitmap != null) {
			cropOverlay = new CropView(this);
			cropOverlay.setCustomTopBarHeight(imageViewHeightByScreen);
			cropOverlay.setCallback(new CropViewCallback(this));
			this.addContentView(cropOverlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		ImageView view=(ImageView)v;
		// Masking drops the pointer index bits, so a second finger's down and up events match the
		// POINTER cases.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			savedMatrix.set(drawMatrix);
			startPoint.set(event.getX(), event.getY());
			touchMode = DRAG;
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			oldDist = spacing(event);
			// Fingers under 10 px apart are ignored, which keeps the later division by oldDist
			// away from tiny or zero values.
			if (oldDist > 10f) {
				savedMatrix.set(drawMatrix);
				midPoint(midPoint, event);
				touchMode = ZOOM;
			}
			break;
		case MotionEvent.ACTION_UP:
		// Lifting any finger ends the gesture; a remaining finger does not drag again until a new
		// ACTION_DOWN.
		case MotionEvent.ACTION_POINTER_UP:
			touchMode = NONE;
			break;
		case MotionEvent.ACTION_MOVE:
			if (touchMode == DRAG) { // 平移
				drawMatrix.set(savedMatrix);
				// The offset is measured from the first touch, so a finger now 40 px right of
				// where it went down puts the image 40 px right of its saved place.
				drawMatrix.postTranslate(event.getX() - startPoint.x, event.getY() - startPoint.y); // 在当前的位置基础上移动
			} else if (touchMode == ZOOM) {
				float newDist = spacing(event);
				if (newDist > 10f) {
					drawMatrix.set(savedMatrix);
					float tScale = newDist / oldDist;
					drawMatrix.postScale(tScale, tScale, midPoint.x, midPoint.y); // 在当前的位置基础上缩放
				}
			}
			break;
		}
		view.setImageMatrix(drawMatrix);
		// Returning true consumes ACTION_DOWN, which is needed to keep getting this gesture's
		// later events.
		return true;
	}
	/** 两点的距离 */
	private float spacing(MotionEvent event) {
		// Reads pointers 0 and 1; both callers only run while two fingers are down.
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}

	/** 两点的中点 */
	private void midPoint(PointF point, MotionEvent event) {
		float x = event.getX(0) + event.getX(1);
		float y = event.getY(0) + event.getY(1);
		point.set(x / 2, y / 2);
	}

	private Bitmap cropBitmap() {
		View view = getWindow().getDecorView();
		view.setDrawingCacheEnabled(true);
		view.buildDrawingCache();

		Rect rect = new Rect();
		getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
		// The decor view's cache starts at the top of the window and rect.top is where the visible
		// frame begins, so the crop frame's top margin is shifted down by it: a 50 px offset and a
		// 200 px margin start the cut at row 250.
		int statusBarHeight = rect.top;

		Bitmap destBitmap = Bitmap.createBitmap(view.getDrawingCache(),
				cropOverlay.getClipLeftMargin(), statusBarHeight + cropOverlay.getClipTopMargin(), cropOverlay.getClipWidth(), cropOverlay.getClipHeight());

		// Freed after the cut so the full-window copy is not kept.
		view.destroyDrawingCache();

		return destBitmap;
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		}
		return super.onContextItemSelected(item);
	}

	public void saveCrop() {
		Bitmap cropedBitmap = cropBitmap();
		// Size and millisecond time in the name keep repeated crops from overwriting each other,
		// e.g. dxy-cropper-300x200-<time>.jpg.
		Uri dstUri = FileUtil.getImageUri("dxy-cropper-" + cropedBitmap.getWidth() + "x" + cropedBitmap.getHeight()
				+ "-" + System.currentTimeMillis() + ".jpg");
		Uri savedUri = PictureUtil.saveBitmap(cropedBitmap, dstUri);
		// Nothing usable was written (e.g. storage full): the screen stays so the user can try again.
		if (savedUri == null) {
			Toast.makeText(this, "图片保存失败", Toast.LENGTH_SHORT).show();
			return;
		}
		if (isCompress) {
			PictureCompressor pictureCompressor = new PictureCompressor();
			// Without a supplied bean the settings default to width 300, height 300 and quality
			// 100.
			if (compressBean == null) {
				compressBean = new CompressBean();
				compressBean.setHeight(300);
				compressBean.setWidth(300);
				compressBean.setQuality(100);
			}
			pictureCompressor.setCompressBean(compressBean);
			pictureCompressor.setCallback(new CompressCallback(this));
			// Compresses the file at dstUri; in this branch the outcome goes to CompressCallback
			// instead of deliverResult.
			pictureCompressor.compress(dstUri.getPath());
		} else {
			ArrayList<String> result = new ArrayList<String>();
			result.add(savedUri.getPath());
			deliverResult(result);
		}
	}
}
