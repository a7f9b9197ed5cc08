// Stand-in for Google Play services (play-services-wearable and the play-services-base types it
// uses), which no registry serves here. There is no Play services app: clients never connect,
// blocking connects answer SERVICE_MISSING and Data API calls answer a failed status.
package com.google.android.gms.common.api;

public final class Status implements Result {

    public static final int SUCCESS = 0;
    /** The client is not connected to Play services. */
    public static final int API_NOT_CONNECTED = 17;

    private final int statusCode;

    public Status(int statusCode) {
        this.statusCode = statusCode;
    }

    public boolean isSuccess() {
        return statusCode == SUCCESS;
    }

    public int getStatusCode() {
        return statusCode;
    }

    @Override
    public Status getStatus() {
        return this;
    }
}
