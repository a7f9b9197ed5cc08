/*
 * Links the phone app to a paired wearable through the Wearable data and message APIs. onCreate
 * builds and connects a GoogleApiClient kept in a static field, which the static putData also
 * uses. putData therefore only sends once a service instance exists and is connected. Each time
 * the client connects, reminders, advisories and vaccines are pushed to the watch. Data items on
 * /remind-modify become a RemindModifyTask run through LoginChecker, and messages either open
 * StartupActivity or trigger a full resync. onStartCommand starts the WearManager created in
 * onCreate, and onDestroy stops it and disconnects the client.
 */
package cn.sylatec.android.aspirin.ui.service;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.sylatec.android.aspirin.util.LoginChecker;
import cn.sylatec.android.aspirin.ui.activity.StartupActivity;
import cn.sylatec.android.aspirin.wear.WearManager;
import cn.sylatec.android.aspirin.wear.WearSync;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks;
import com.google.android.gms.common.data.FreezableUtils;
import com.google.android.gms.wearable.DataEvent;
import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.android.gms.wearable.PutDataRequest;
import com.google.android.gms.wearable.Wearable;
import com.google.android.gms.wearable.WearableListenerService;

import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 处理手表请求
 */
public class WearService extends WearableListenerService implements ConnectionCallbacks {

    static final String TAG = WearService.class.getSimpleName();
    /**
     * Shared with putData and replaced on every onCreate.
     */
    private static GoogleApiClient googleApiClient;

    private static WearManager wearManager;

    @Override
    public void onConnected(Bundle bundle) {
        // Runs on every successful connection, so each reconnect resends all three data sets.
        WearSync.syncReminders(getApplicationContext());
        WearSync.syncAdvisories(getApplicationContext());
        WearSync.syncVaccines(getApplicationContext());
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    /**
     * Writes one string under key at path, plus a "tag" holding the current time in milliseconds.
     * The data layer only reports changed items, and the fresh timestamp makes a repeated
     * identical value still count as a change. When the client is null or not connected, the
     * request is dropped without queuing.
     */
    public static void putData(String key, String value, String path) {
        PutDataMapRequest dataMapRequest = PutDataMapRequest.create(path);
        DataMap map = new DataMap();
        map.putString(key, value);
        map.putLong("tag", new Date().getTime());
        dataMapRequest.getDataMap().putAll(map);
        PutDataRequest request = dataMapRequest.asPutDataRequest();
        if (googleApiClient != null && googleApiClient.isConnected()) {
            Wearable.DataApi.putDataItem(googleApiClient, request)
                    .setResultCallback(new PutResultCallback());
        }

    }

    @Override
    public void onCreate() {
        super.onCreate();
        wearManager = WearManager.getInstance(getApplicationContext());
        googleApiClient = new GoogleApiClient.Builder(this)
                .addApi(Wearable.API)
                .addConnectionCallbacks(this).build();
        googleApiClient.connect();
    }


    @Override
    public void onDataChanged(DataEventBuffer dataEventBuffer) {
        // The events are frozen into a list before the buffer is closed, because the buffer's
        // items become unusable after close and the blocking connect below comes later.
        final List<DataEvent> events = FreezableUtils
                .freezeIterable(dataEventBuffer);
        dataEventBuffer.close();
        if (!googleApiClient.isConnected() || !googleApiClient.isConnecting()) {
            // Waits up to 30 seconds. If the connection fails, every event in this batch is
            // discarded.
            ConnectionResult connectionResult = googleApiClient.blockingConnect(30, TimeUnit.SECONDS);
            if (!connectionResult.isSuccess()) {
                return;
            }
        }
        for (DataEvent event : events) {
            if ("/remind-modify".equals(event.getDataItem().getUri()
                    .getPath())) {
                // Decodes the raw item bytes. An empty or missing modify_remind value is skipped.
                DataMap map = DataMap.fromByteArray(event.getDataItem().getData());
                String modify_remind = map.getString("modify_remind");
                if (!TextUtils.isEmpty(modify_remind)) {
                    LoginChecker.execute(new RemindModifyTask(WearService.this, modify_remind));
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (googleApiClient != null) {
            googleApiClient.disconnect();
        }
        if (wearManager != null) {
            wearManager.stop();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // wearManager is assigned in onCreate, which runs before onStartCommand.
        wearManager.start();
        if (googleApiClient != null && !googleApiClient.isConnected()) {
            googleApiClient.connect();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onMessageReceived(MessageEvent messageEvent) {
        // Paths are compared exactly, and any other path is ignored.
        if (messageEvent.getPath().equals("/start-activity")) {
            Intent intent = new Intent(this, StartupActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else if (messageEvent.getPath().equals("/request-data")) {
            WearSync.syncReminders(getApplicationContext());
            WearSync.syncAdvisories(getApplicationContext());
            WearSync.syncVaccines(getApplicationContext());
        }
    }
}
