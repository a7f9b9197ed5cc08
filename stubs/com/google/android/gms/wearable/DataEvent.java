// Stand-in for Google Play services (play-services-wearable and the play-services-base types it
// uses), which no registry serves here. There is no Play services app: clients never connect,
// blocking connects answer SERVICE_MISSING and Data API calls answer a failed status.
package com.google.android.gms.wearable;

import com.google.android.gms.common.data.Freezable;

public interface DataEvent extends Freezable<DataEvent> {
    int TYPE_CHANGED = 1;
    int TYPE_DELETED = 2;

    int getType();

    DataItem getDataItem();
}
