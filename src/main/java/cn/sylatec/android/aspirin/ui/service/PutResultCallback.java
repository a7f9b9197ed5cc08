package cn.sylatec.android.aspirin.ui.service;

import android.util.Log;

import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.wearable.DataApi;

/**
 * Logs a data item that did not reach the watch (WearService.putData). Nothing is retried: the
 * next sync sends the whole list again.
 */
class PutResultCallback implements ResultCallback<DataApi.DataItemResult> {

    @Override
    public void onResult(DataApi.DataItemResult result) {
        if (!result.getStatus().isSuccess()) {
            Log.w(WearService.TAG, "putDataItem failed: " + result.getStatus().getStatusCode());
        }
    }
}
