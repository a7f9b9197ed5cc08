/*
 * Builds a full-screen camera preview with a viewfinder overlay in code. It opens the camera once
 * the activity is resumed and the preview surface exists, then asks for one preview frame at a
 * time. Each frame is decoded on a HandlerThread and the outcome is posted back to the main
 * thread: a miss requests the next frame, and a hit clears the scanning flag and calls onDecoded.
 * The scanning flag, touched only on the main thread, stops the loop after a hit and in onPause;
 * restartScan sets it again.
 */
package cn.sylatec.scan.zxing;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.sylatec.scan.zxing.camera.CameraManager;
import cn.sylatec.scan.zxing.decode.FrameDecoder;
import cn.sylatec.scan.zxing.result.ResultHandler;
import cn.sylatec.scan.zxing.result.ResultHandlerFactory;

import com.google.zxing.Result;

import java.io.IOException;

/**
 * Camera scan screen: the preview with the {@link ViewfinderView} mask on top. Preview frames are
 * decoded on a worker thread until a code is found; it is then handed to
 * {@link #handleDecode(ResultHandler)} and decoding pauses until {@link #restartScan()}.
 */
public class CaptureActivity extends AppCompatActivity implements SurfaceHolder.Callback {

    private static final String TAG = "CaptureActivity";
    /**
     * Message code for a preview frame: CameraManager sends the width in arg1, the height in arg2
     * and the bytes in obj.
     */
    private static final int MSG_DECODE = 1;

    private CameraManager cameraManager;
    private ViewfinderView viewfinderView;
    private SurfaceView surfaceView;
    /**
     * Set once the preview surface exists, so onResume can open the camera directly instead of
     * waiting for surfaceCreated.
     */
    private boolean hasSurface;
    /**
     * True while a result is awaited; cleared on a hit and in onPause so that decode outcomes
     * arriving late are ignored.
     */
    private boolean scanning;

    private HandlerThread decodeThread;
    private Handler decodeHandler;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * One decoder across all decode threads; decode calls lock on it, so a thread from before a
     * pause and a new one never use its reader at once.
     */
    private final FrameDecoder decoder = new FrameDecoder();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        surfaceView = new SurfaceView(this);
        root.addView(surfaceView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        viewfinderView = new ViewfinderView(this, null);
        viewfinderView.setScanConfig(new ScanConfig(this));
        root.addView(viewfinderView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(root);
        cameraManager = new CameraManager(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        viewfinderView.setCameraManager(cameraManager);
        // A fresh decode thread for each resume, because onPause quits the previous one.
        decodeThread = new HandlerThread("scan-decode");
        decodeThread.start();
        decodeHandler = new Handler(decodeThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == MSG_DECODE) {
                    decodeFrame((byte[]) msg.obj, msg.arg1, msg.arg2);
                }
            }
        };
        SurfaceHolder holder = surfaceView.getHolder();
        // After a pause the surface may still exist and surfaceCreated would not fire again, so
        // the camera is started here.
        if (hasSurface) {
            startCamera(holder);
        } else {
            holder.addCallback(this);
        }
    }

    @Override
    protected void onPause() {
        scanning = false;
        // Closing the camera also clears any armed one-shot callback, so no frame is sent to the
        // handler that is about to be dropped.
        cameraManager.closeDriver();
        if (decodeThread != null) {
            decodeThread.quit();
            decodeThread = null;
            decodeHandler = null;
        }
        // While the surface lives the callback stays registered, so a later surfaceDestroyed can
        // still clear hasSurface.
        if (!hasSurface) {
            surfaceView.getHolder().removeCallback(this);
        }
        super.onPause();
    }

    private void startCamera(SurfaceHolder holder) {
        // Without camera permission nothing is opened; the next onResume or surfaceCreated tries
        // again.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        try {
            cameraManager.openDriver(holder);
            cameraManager.startPreview();
            restartScan();
        } catch (IOException | RuntimeException e) {
            Log.w(TAG, "camera not available", e);
        }
    }

    /** Decodes preview frames again, e.g. after a result was handled. */
    public void restartScan() {
        scanning = true;
        viewfinderView.drawViewfinder();
        requestFrame();
    }

    private void requestFrame() {
        // decodeHandler is null between onPause and onResume, so a request made then does nothing.
        if (scanning && decodeHandler != null) {
            cameraManager.requestPreviewFrame(decodeHandler, MSG_DECODE);
        }
    }

    private void decodeFrame(byte[] data, int width, int height) {
        final Result result;
        synchronized (decoder) {
            result = decoder.decode(data, width, height);
        }
        // The outcome is handed to the main thread so the scanning flag and the frame loop are
        // only changed there.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // An outcome that lands after onPause or after an earlier hit is dropped.
                if (!scanning) {
                    return;
                }
                if (result != null) {
                    // Cleared before onDecoded, so no further frame is requested until
                    // restartScan.
                    scanning = false;
                    onDecoded(result);
                } else {
                    requestFrame();
                }
            }
        });
    }

    /** A code was found; by default it is interpreted and passed to handleDecode. */
    protected void onDecoded(Result rawResult) {
        handleDecode(ResultHandlerFactory.makeResultHandler(this, rawResult));
    }

    /** Receives the interpreted code; subclasses act on it. */
    public void handleDecode(ResultHandler resultHandler) {
    }

    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    public CameraManager getCameraManager() {
        return cameraManager;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Keeps a repeated surfaceCreated from opening the camera twice.
        if (!hasSurface) {
            hasSurface = true;
            startCamera(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
    }
}
