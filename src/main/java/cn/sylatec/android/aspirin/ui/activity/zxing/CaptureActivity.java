/*
 * Reads barcodes from the camera or from a number typed into a dialog, and sends either one to a
 * BarcodeSearchTask that reports progress to ssoCallback. The preview surface controls the camera.
 * onResume opens it at once if the surface already exists, and otherwise surfaceCreated opens it
 * later. initCamera then creates a CaptureHandler, which delivers results to handleDecode. onPause
 * stops the handler and closes the camera driver, and onDestroy shuts down the inactivity timer
 * and releases the beep player.
 */
package cn.sylatec.android.aspirin.ui.activity.zxing;

import android.app.Dialog;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.api.ApiClient;
import cn.sylatec.android.aspirin.task.BarcodeSearchTask;
import cn.sylatec.android.aspirin.ui.activity.BaseActivity;
import cn.sylatec.android.aspirin.ui.widget.TitleBar;
import cn.sylatec.sso.callback.ProgressCallback;
import cn.sylatec.sso.util.AppUtil;
import cn.sylatec.zxing.camera.CameraManager;
import cn.sylatec.zxing.util.InactivityTimer;
import cn.sylatec.scan.zxing.ViewfinderView;

import com.google.zxing.Result;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

/**
 * The barcode reader activity itself.
 */
public class CaptureActivity extends BaseActivity implements SurfaceHolder.Callback, View.OnClickListener {

	private InactivityTimer inactivityTimer;

	/**
	 * Applied to both the left and right channels of the beep player.
	 */
	private static final float BEEP_VOLUME = 0.10f;

	/**
	 * Set in surfaceCreated and cleared in surfaceDestroyed; onResume uses it to decide whether
	 * the camera can open now or must wait for the callback.
	 */
	private boolean hasSurface;

	private Vector decodeFormats;

	private String characterSet;

	private boolean vibrate;

	private ViewfinderView viewfinderView;

	private MediaPlayer mediaPlayer;

	private CaptureHandler handler;

	private Dialog inputDialog;

	private EditText inputEditText;

	/**
	 * The last code sent to search. It survives pause and resume, so scanning the same code again
	 * is rejected until a different one is read.
	 */
	private String lastResult = null;

	private boolean playBeep;

	private final MediaPlayer.OnCompletionListener beepListener = new BeepListener(this);

	private ProgressCallback ssoCallback = new SsoCallback(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.capture);

    	getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

		initInputDialog();
	}

	@Override
	protected void onResume() {
		super.onResume();

		SurfaceView surfaceView = (SurfaceView) findViewById(R.id.capture_surfaceview);
		SurfaceHolder surfaceHolder = surfaceView.getHolder();
		if (hasSurface) {
			initCamera(surfaceHolder);
		} else {
			surfaceHolder.addCallback(this);
			// Push buffers are required for a camera preview surface on older Android versions.
			surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}
		decodeFormats = null;
		characterSet = null;

		// The beep is enabled only when the ringer is in normal mode; silent or vibrate mode turns
		// it off for this resume.
		playBeep = true;
		AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
		if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
			playBeep = false;
		}
		initBeepSound();
		vibrate = true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The handler is stopped before the camera driver closes so decoding ends before the
		// camera goes away; nulling it lets initCamera build a new one on the next resume.
		if (handler != null) {
			handler.quit();
			handler = null;
		}
		CameraManager.get().closeDriver();
	}

	@Override
	protected void onDestroy() {
		// The timer is created in initInputDialog during onCreate, so it is set here.
		inactivityTimer.shutdown();
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		super.onDestroy();
	}

	/**
	 * If opening the driver throws an IOException or a RuntimeException, the method returns
	 * without creating a handler, so no decoding runs and getHandler returns null.
	 */
	private void initCamera(SurfaceHolder surfaceHolder) {
		try {
			CameraManager.get().openDriver(surfaceHolder, 90);
		} catch (IOException ioe) {
			return;
		} catch (RuntimeException e) {
			return;
		}
		// At most one handler exists between a resume and the next pause.
		if (handler == null) {
			handler = new CaptureHandler(this, decodeFormats, characterSet);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// Ignores repeated surfaceCreated calls while the surface is already marked as present.
		if (!hasSurface) {
			hasSurface = true;
			initCamera(holder);
		}

	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		hasSurface = false;

	}

	public ViewfinderView getViewfinderView() {
		return viewfinderView;
	}

	public Handler getHandler() {
		return handler;
	}

	public void drawViewfinder() {
		viewfinderView.drawViewfinder();

	}

	/**
	 * A barcode has been decoded; searches for it unless it is the same as the
	 * last scanned one.
	 * 
	 * @param rawResult
	 *            The decoded barcode.
	 * @param barcode
	 *            The decoded camera bitmap.
	 */
	public void handleDecode(Result rawResult, Bitmap barcode) {
		// Each decoded result counts as activity and restarts the inactivity countdown.
		inactivityTimer.onActivity();
		if (AppUtil.isNotEmptyString(rawResult.getText())) {
			final String result = rawResult.getText();
			// A repeat of the last code shows the toast "你已经扫描过…了" and asks the handler to resume
			// preview and decoding. A new code is remembered and searched, and no restart is
			// requested here.
			if (lastResult != null && result.equals(lastResult)) {
				AppUtil.showToast(this, "你已经扫描过" + lastResult + "了");
				restartPreviewAndDecode();
			} else {
				lastResult = result;
				searchBarcode(result);
			}
		}
	}

	private void searchBarcode(String barcode) {
		// Every search builds a new ApiClient and task; results arrive through ssoCallback.
		BarcodeSearchTask task = new BarcodeSearchTask(ssoCallback, new ApiClient(context));
		task.execute(barcode);

	}

	protected void restartPreviewAndDecode() {
		if (handler != null) {
			// Does nothing when no handler exists, for example after the camera failed to open.
			handler.sendEmptyMessage(R.id.restart_preview_decode);
		}
	}

	/**
	 * Besides building the input dialog, this sets up the camera manager, the viewfinder, the
	 * inactivity timer and the title bar. It uses findViewById, so it must run after
	 * setContentView.
	 */
	private void initInputDialog() {
		CameraManager.init(getApplication());
		viewfinderView = (ViewfinderView) findViewById(R.id.capture_viewfinderview);
		hasSurface = false;

		inactivityTimer = new InactivityTimer(this);

		initTitleBar();

		ViewGroup contentView = (ViewGroup) layoutInflater.inflate(R.layout.barcode_input, null);

		inputDialog = new Dialog(activity, R.style.barcodeInputDialog);

		inputDialog.setContentView(contentView);

		// 更改对话框属性
		WindowManager.LayoutParams lp = inputDialog.getWindow().getAttributes();
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		// The dialog is 96 pixels narrower than the display, and its height follows its content.
		lp.width = getWindowManager().getDefaultDisplay().getWidth() - 96;
		inputDialog.getWindow().setAttributes(lp);

		inputEditText = (EditText) contentView.findViewById(R.id.barcode_input_et);

		Button ok = (Button) contentView.findViewById(R.id.barcode_input_btn_ok);
		ok.setOnClickListener(this);
		Button cancel = (Button) contentView.findViewById(R.id.barcode_input_btn_cancel);
		cancel.setOnClickListener(this);

		// Limits typed input to digits.
		inputEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
		inputEditText.requestFocus();
	}

	private void initTitleBar() {
		View v = findViewById(R.id.common_titlebar);
		titleBar = new TitleBar(context, v, false, true, true, false, "条码扫描", null, null, R.drawable.barcode_input, this);
	}

	private void initBeepSound() {
		// The player is built only once and only when the beep is enabled, so a later resume in
		// normal ringer mode can create it.
		if (playBeep && mediaPlayer == null) {
			// play the beep on the music stream
			setVolumeControlStream(AudioManager.STREAM_MUSIC);
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setOnCompletionListener(beepListener);

			AssetFileDescriptor file = getResources().openRawResourceFd(R.raw.beep);
			try {
				mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
				// The descriptor can be closed once the player has taken its data source.
				file.close();
				mediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
				mediaPlayer.prepare();
			} catch (IOException e) {
				// If loading fails, the player is released and cleared, so no beep plays.
				mediaPlayer.release();
				mediaPlayer = null;
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.commont_titlebar_backbtn:
		case R.id.commont_titlebar_img:
			inputDialog.show();
			// The input type and focus are set again each time the dialog opens.
			inputEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
			inputEditText.requestFocus();
			// Runs an AutoFocusTask once, 500 ms after the dialog opens. The finally block cancels
			// the timer even if the task throws, which ends the timer thread.
			final Timer timer = new Timer();
			final TimerTask task = new AutoFocusTask(this);
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					try {
						task.run();
					} finally {
						timer.cancel();
					}
				}
			}, 500);
			break;
		case R.id.barcode_input_btn_cancel:
			inputDialog.dismiss();
			break;
		case R.id.barcode_input_btn_ok:
			// Empty input keeps the dialog open and shows the toast "请输入条形码内容".
			String value = inputEditText.getText().toString();
			if (AppUtil.isNotEmptyString(value)) {
				inputDialog.dismiss();
				searchBarcode(inputEditText.getText().toString());
			} else {
				AppUtil.showToast(context, "请输入条形码内容");
			}
			break;
		default:
			break;
		}
	}
}
