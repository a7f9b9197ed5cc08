// Stand-in for Google Play services (play-services-wearable and the play-services-base types it
// uses), which no registry serves here. There is no Play services app: clients never connect,
// blocking connects answer SERVICE_MISSING and Data API calls answer a failed status.
package com.google.android.gms.wearable;

import android.net.Uri;

public class PutDataMapRequest {

    private final Uri uri;
    private final DataMap dataMap = new DataMap();

    private PutDataMapRequest(Uri uri) {
        this.uri = uri;
    }

    public static PutDataMapRequest create(String path) {
        return new PutDataMapRequest(new Uri.Builder().scheme("wear").path(path).build());
    }

    public DataMap getDataMap() {
        return dataMap;
    }

    public PutDataRequest asPutDataRequest() {
        return new PutDataRequest(uri, dataMap.toByteArray());
    }
}
