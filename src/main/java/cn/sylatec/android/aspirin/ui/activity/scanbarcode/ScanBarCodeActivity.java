/*
 * Runs a portrait barcode scanner and sends the scanned code to the server. onCreate binds the
 * toolbar and layouts, then initScanner checks the camera permission, initialises the
 * CameraManager, opens the camera, sets up a zbar ImageScanner and adds a CameraPreview wired to
 * the preview and autofocus callbacks. Those callbacks, the Runnable and the menu listener are
 * helper objects built with this activity, so the fields left package-private are visible to them.
 * sendRequest shows a progress dialog and queues a request tagged "ScanBarCodeActivity"; onPause
 * cancels that tag and finishes the activity, and onStop then releases the camera.
 */
package cn.sylatec.android.aspirin.ui.activity.scanbarcode;

import android.Manifest;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.Toolbar.OnMenuItemClickListener;
import android.util.TypedValue;
import android.view.Menu;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.ui.activity.BaseActivity;
import cn.sylatec.network.RequestManager;
import com.afollestad.materialdialogs.MaterialDialog;

import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;

import net.sourceforge.zbar.Config;
import net.sourceforge.zbar.ImageScanner;

/**
 * 扫一扫首页
 * 
 */
public class ScanBarCodeActivity extends BaseActivity {

	private Toolbar toolbar;
	private FrameLayout previewContainer;
	private CameraPreview cameraPreview;
	private RelativeLayout scanLayout;
	private RelativeLayout previewArea;

	/**
	 * Null until openCamera runs and again after releaseCamera, so openCamera fetches a new
	 * instance only when this is null.
	 */
	Camera camera;
	private CameraManager cameraManager;
	ImageScanner scanner;
	Handler handler;
	/**
	 * Stays null until calculateScanRect has run; holds the scan area in camera-frame pixels, not
	 * screen pixels.
	 */
	Rect scanRect = null;

	/**
	 * Starts true; releaseCamera clears it before stopping the preview.
	 */
	boolean previewing = true;

	/**
	 * Built when the activity is constructed, so these are ready before initScanner hands them to
	 * CameraPreview.
	 */
	Camera.PreviewCallback previewCallback = new PreviewCallbackImpl(this);
	Camera.AutoFocusCallback autoFocusCallback = new AutoFocusCallbackImpl(
			this);
	Runnable autoFocusRunnable = new ScanRunnable(this);

	/**
	 * The message comes from the drug_first_loading string resource.
	 */
	private String getMessage(String code) {
		return getResources().getString(R.string.drug_first_loading);
	}

	/**
	 * The same dialog, LoadingTask and code go to both the success and the error listener, so
	 * whichever one runs can close the dialog. The tag is the one onPause cancels, so leaving the
	 * screen drops any request still pending.
	 */
	final void sendRequest(String code) {
		MaterialDialog dialog = new MaterialDialog.Builder(ScanBarCodeActivity.this)
				.content("加载中...").progress(true, 0).build();
		dialog.show();

		LoadingTask loadingTask = new LoadingTask(context);
		ScanRequest scanRequest = new ScanRequest(ScanBarCodeActivity.this,
				1, getMessage(code), new DialogListener(
						ScanBarCodeActivity.this, dialog, code,
						loadingTask), new ErrorListener(
						ScanBarCodeActivity.this, loadingTask, code, dialog),
				code);
		RequestManager.addRequest(scanRequest, "ScanBarCodeActivity");
	}

	/**
	 * Must run after setContentView, because every lookup here reads the inflated layout. The menu
	 * listener field is set at construction, so it is not null here even though it is declared at
	 * the end of the class.
	 */
	private void initViews() {
		toolbar = (Toolbar) findViewById(R.id.toolbar_with_logo);
		toolbar.getBackground().setAlpha(255);
		toolbar.setTitle(getString(R.string.scanner_title));
		setSupportActionBar(toolbar);
		toolbar.setOnMenuItemClickListener(menuItemClickListener);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		previewContainer = (FrameLayout) findViewById(R.id.layout_scanner_preview);
		scanLayout = (RelativeLayout) findViewById(R.id.layout_scanner);
		previewArea = (RelativeLayout) findViewById(R.id.scanner_area);
	}

	private boolean checkCameraPermission() {
		return getPackageManager().checkPermission(Manifest.permission.CAMERA, getPackageName()) == PackageManager.PERMISSION_GRANTED;
	}

	/**
	 * The Handler and CameraManager are created before the permission check, so they exist even on
	 * the failure path. If permission is missing or init throws, a message is shown, the activity
	 * finishes and the return skips openCamera, leaving camera null.
	 */
	private void initScanner() {
		handler = new Handler();
		cameraManager = new CameraManager(this);
		try {
			if (!checkCameraPermission()) {
				showMessage("扫一扫需要照相机权限，请在设置中，开启权限");
				finish();
				return;
			} else {
				cameraManager.init();
			}
		} catch (Exception e) {
			showMessage("扫一扫需要照相机权限，请在设置中，开启权限");
			finish();
			return;
		}

		openCamera();
		scanner = new ImageScanner();
		// Symbol setting 0 with density 3 on both axes; the values are passed to zbar unchanged.
		scanner.setConfig(0, Config.X_DENSITY, 3);
		scanner.setConfig(0, Config.Y_DENSITY, 3);

		// Built only after openCamera, so the preview receives the camera instance that was just
		// opened.
		cameraPreview = new CameraPreview(this, camera, previewCallback,
				autoFocusCallback);
		previewContainer.addView(cameraPreview);
	}

	/**
	 * Clears the frame callback before stopping the preview and releasing, so no further frames
	 * reach the scanner for a released camera. The view is removed even when camera is already
	 * null.
	 */
	private void releaseCamera() {
		if (camera != null) {
			previewing = false;
			camera.setPreviewCallback(null);
			cameraManager.stopPreview();
			camera.release();
			camera = null;
		}

		previewContainer.removeView(cameraPreview);
		cameraPreview = null;
	}

	/**
	 * Maps previewArea into camera coordinates; x and y of the resolution are swapped because the
	 * screen is locked to portrait. Call only after layout, because a zero scanLayout width or
	 * height divides by zero. Example: resolution 1920x1080 gives cameraWidth 1080. With a
	 * 720-wide layout and an area at left 120, width 480, left = 120*1080/720 = 180 and right =
	 * 180 + 480*1080/720 = 900. Each term is truncated separately.
	 */
	@SuppressWarnings("deprecation")
	final void calculateScanRect() {
		int cameraWidth = cameraManager.getCameraResolution().y;
		int cameraHeight = cameraManager.getCameraResolution().x;

		int[] location = new int[2];
		previewArea.getLocationInWindow(location);
		int previewAreaLeft = location[0];
		// Converts the window y into a y inside scanLayout by removing the status bar and action
		// bar above it.
		int previewAreaTop = location[1] - getStatusBarHeight()
				- getActionBarHeight();
		int previewAreaWidth = previewArea.getWidth();
		int previewAreaHeight = previewArea.getHeight();
		int layoutframWidth = scanLayout.getWidth();
		int layoutframHeight = scanLayout.getHeight();
		int scanRectLeft = previewAreaLeft * cameraWidth / layoutframWidth;
		int scanRectTop = previewAreaTop * cameraHeight / layoutframHeight;
		int scanRectRight = previewAreaLeft * cameraWidth / layoutframWidth
				+ previewAreaWidth * cameraWidth / layoutframWidth;
		int scanRectBottom = previewAreaTop * cameraHeight / layoutframHeight
				+ previewAreaHeight * cameraHeight / layoutframHeight;
		scanRect = new Rect(scanRectLeft, scanRectTop, scanRectRight,
				scanRectBottom);
	}

	/**
	 * Reads the internal status_bar_height resource id by reflection; any failure is swallowed and
	 * 0 is returned.
	 */
	private int getStatusBarHeight() {
		int result = 0;
		int resourceId = 0;
		try {
			Class<?> c = Class.forName("com.android.internal.R$dimen");
			Object object = c.newInstance();
			Field field = c.getField("status_bar_height");
			String temp = field.get(object).toString();
			resourceId = Integer.parseInt(temp);
			result = getResources().getDimensionPixelSize(resourceId);
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * Resolves the theme's actionBarSize to pixels, or returns 0 when the theme does not define
	 * it.
	 */
	private int getActionBarHeight() {

		TypedValue inTypedValue = new TypedValue();
		if (getTheme().resolveAttribute(android.R.attr.actionBarSize,
				inTypedValue, true)) {
			return TypedValue.complexToDimensionPixelSize(inTypedValue.data,
					getResources().getDisplayMetrics());
		} else {
			return 0;
		}
	}

	private void openCamera() {
		if (camera == null) {
			camera = cameraManager.getCamera();
		}
	}

	/**
	 * Shows a non-cancelable input dialog for typing the code by hand. DialogPositiveListener
	 * receives the entered text and DialogCancelListener handles dismissal.
	 */
	final void showPermissionDialog() {
		new MaterialDialog.Builder(ScanBarCodeActivity.this).title(R.string.scan_input_code_title)
				.negativeText(R.string.cancel).inputType(3).cancelable(false)
				.cancelListener(new DialogCancelListener(this))
				.input(R.string.scan_input_code_hint, 0, new DialogPositiveListener(this)).show();
	}

	/* Activity methods */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Portrait is forced before inflating, which the axis swap in calculateScanRect relies on.
		// initViews must run before initScanner, which adds the preview to previewContainer.
		super.onCreate(savedInstanceState);
		// 屏幕强制竖屏
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		setContentView(R.layout.activity_scanner);

		initViews();
		initScanner();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_scanner, menu);
		return true;
	}

	/**
	 * Finishing here means any pause ends the scan screen, so onStop always releases the camera of
	 * a finishing activity and a return builds a fresh one.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		RequestManager.cancelRequest("ScanBarCodeActivity");
		// 统计界面退出
		MobclickAgent.onPageEnd("Page_barod_scan");
		finish();
	}

	@Override
	protected void onStop() {
		super.onStop();
		releaseCamera();
	}

	/**
	 * Pairs with onPageEnd in onPause for the same page name.
	 */
	@Override
	public void onResume() {
		super.onResume();
		// 统计界面进入
		MobclickAgent.onPageStart("Page_barod_scan");
	}

	private OnMenuItemClickListener menuItemClickListener = new MenuItemClickListenerImpl(
			this);
}
