// Stand-in for the Tencent TWS (watch companion) SDK's com.tencent.tws.api.PassThroughManager,
// which no registry serves. There is no watch: receivers are only remembered, and every send
// reports result 2 (watch and phone not connected) on the main thread.
package com.tencent.tws.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.CopyOnWriteArrayList;

public class PassThroughManager {

    /** Result codes of a send. */
    public static final int RESULT_SUCCESS = 0;
    public static final int RESULT_NO_RECEIVER = 1;
    public static final int RESULT_NOT_CONNECTED = 2;
    public static final int RESULT_API_NOT_SUPPORTED = 3;

    public interface PassThroughReceiveDataListener {
        void onReceivePassThroughResult(int result, String data);
    }

    public interface PassThroughSendDataResultListener {
        void onReceiveSendDataResult(int result);
    }

    private static PassThroughManager instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final CopyOnWriteArrayList<PassThroughReceiveDataListener> receivers =
            new CopyOnWriteArrayList<>();

    private PassThroughManager() {
    }

    public static synchronized PassThroughManager getInstance(Context context) {
        if (instance == null) {
            instance = new PassThroughManager();
        }
        return instance;
    }

    public void regDataRecver(PassThroughReceiveDataListener listener) {
        if (listener != null && !receivers.contains(listener)) {
            receivers.add(listener);
        }
    }

    public void sendData(String data, String packageName, final PassThroughSendDataResultListener listener) {
        if (listener == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onReceiveSendDataResult(RESULT_NOT_CONNECTED);
            }
        });
    }
}
