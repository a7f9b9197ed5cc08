// Stand-in for Google Play services (play-services-wearable and the play-services-base types it
// uses), which no registry serves here. There is no Play services app: clients never connect,
// blocking connects answer SERVICE_MISSING and Data API calls answer a failed status.
package com.google.android.gms.wearable;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

public class DataApi {

    public interface DataItemResult extends Result {
        DataItem getDataItem();
    }

    DataApi() {
    }

    /** Never reaches a watch: the result is API_NOT_CONNECTED, with no data item. */
    public PendingResult<DataItemResult> putDataItem(GoogleApiClient client, PutDataRequest request) {
        final Status status = new Status(client != null && client.isConnected()
                ? Status.SUCCESS : Status.API_NOT_CONNECTED);
        return new PendingResult<DataItemResult>(new DataItemResult() {
            @Override
            public DataItem getDataItem() {
                return null;
            }

            @Override
            public Status getStatus() {
                return status;
            }
        });
    }
}
