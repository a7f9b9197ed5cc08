/*
 * A WebChromeClient that injects a bridge script into each loading page and runs a ready script
 * once loading completes. The constructor reads both scripts from assets, puts the injected name
 * and the app environment into the placeholders of the bridge script, and prefixes both with
 * javascript:. onProgressChanged uses two flags, injectedFlag and readyPending, to inject once per
 * load after progress passes 25 and to run the ready script once per completed load. Page alerts
 * are shown as dialogs.
 */
package cn.sylatec.aspirin.feature.ui.widget.js;

import android.content.Context;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import cn.sylatec.aspirin.AppEnvironment;

import com.afollestad.materialdialogs.MaterialDialog;
import com.orhanobut.logger.Logger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class JsChromeClient extends WebChromeClient {

    private Context context;
    private String readyScript;
    private String injectScript;
    private String injectedName;

    /**
     * readyPending starts true so the first load that completes runs the ready script.
     */
    private boolean readyPending;
    private boolean injectedFlag;

    private OnProgressListener progressListener;

    public JsChromeClient(Context context) {
        this("DXYJSBridge", context);
    }

    public JsChromeClient(String injectedName, Context context) {
        readyPending = true;
        this.context = context;
        this.injectedName = injectedName;
        InputStream stream = null;
        try {
            // If the asset cannot be read, the IOException is only printed and injectScript stays
            // null. replaceAll treats the replacement text specially, so a $ or \ in the name or
            // environment is interpreted rather than copied.
            stream = this.context.getAssets().open("jsapi/dxy-hb-bridge.js");
            injectScript = readStream(stream);
            injectScript = injectScript.replaceAll("_PARAM_INJECTED_NAME_", injectedName);
            injectScript = injectScript.replaceAll("_PARAM_WINDOW_ENV_", AppEnvironment.environment);
            injectScript = "javascript: " + injectScript;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (Exception ignored) {
                }
            }
        }

        try {
            stream = this.context.getAssets().open("jsapi/dxy-hb-ready.js");
            readyScript = "javascript: " + readStream(stream);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (Exception ignored) {
                }
            }
        }
    }


    /**
     * Reads to end of stream and decodes the bytes with the platform default charset. It closes
     * the stream itself, so the caller's close in finally is a second close.
     */
    public String readStream(InputStream inputStream) throws IOException {
        StringBuilder builder = new StringBuilder();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            byte[] buffer = new byte[1024];
            int length = 0;
            while ((length = inputStream.read(buffer)) != -1) {
                bytes.write(buffer, 0, length);
            }
            builder.append(bytes.toString());
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return builder.toString();
    }

    public void setProgressListener(OnProgressListener listener) {
        this.progressListener = listener;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        Logger.i("message: " + message);
        try {
            new MaterialDialog.Builder(view.getContext())
                    .title(message)
                    .show();
            // Cancelling the JsResult at once returns control to the page's alert call without
            // waiting for the dialog. Returning true stops the WebView from showing its own
            // dialog.
            result.cancel();
        } catch (Exception ignored) {
        }
        return true;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (progressListener != null) {
            progressListener.onProgress(view, newProgress);
        }

        // Example sequence: progress 10 clears the flag, 30 injects, 80 does nothing, and a new
        // page starting at 10 clears it so the next pass over 25 injects again.
        if (newProgress <= 25) { //进度不超过25时重置注入标记
            injectedFlag = false;
        } else if (!injectedFlag) { //进度首次超过25时注入脚本
            view.loadUrl(injectScript);
            injectedFlag = true;
            Logger.v(JsChromeClient.class.getSimpleName(),
                    " inject js interface completely on progress " + newProgress);
        }

        // Any progress below 100 re-arms the ready script, so each load that reaches 100 runs it
        // once, and repeated reports of 100 do not run it again.
        if (newProgress < 100) {
            readyPending = true; //页面加载未完成，标记需要触发ready事件
        }
        if (newProgress == 100) {
            Logger.v(JsChromeClient.class.getSimpleName(),
                    " inject js interface completely on newProgress " + newProgress);
            if (readyPending) {
                //页面加载完成后执行ready脚本
                Logger.v(JsChromeClient.class.getSimpleName(), " inject js interface completely ready ");
                view.loadUrl(readyScript);
                readyPending = false;
            }
        }
    }

    public interface OnProgressListener {
        void onProgress(WebView view, int newProgress);
    }
}
