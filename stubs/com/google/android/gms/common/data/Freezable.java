// Stand-in for Google Play services (play-services-wearable and the play-services-base types it
// uses), which no registry serves here. There is no Play services app: clients never connect,
// blocking connects answer SERVICE_MISSING and Data API calls answer a failed status.
package com.google.android.gms.common.data;

public interface Freezable<T> {
    /** A copy that stays valid after its buffer is closed. */
    T freeze();

    boolean isDataValid();
}
