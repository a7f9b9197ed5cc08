// Stand-in for Google Play services (play-services-wearable and the play-services-base types it
// uses), which no registry serves here. There is no Play services app: clients never connect,
// blocking connects answer SERVICE_MISSING and Data API calls answer a failed status.
package com.google.android.gms.common;

public class ConnectionResult {

    public static final int SUCCESS = 0;
    public static final int SERVICE_MISSING = 1;

    private final int errorCode;

    public ConnectionResult(int errorCode) {
        this.errorCode = errorCode;
    }

    public boolean isSuccess() {
        return errorCode == SUCCESS;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
