// Stand-in for the Tencent TWS (watch companion) SDK's com.tencent.tws.api.ApiVersionManager,
// which no registry serves. It reports the version of the APIs this stand-in provides; any other
// API name answers -1 (not supported), as the SDK does.
package com.tencent.tws.api;

import android.content.Context;

public class ApiVersionManager {

    /** Version reported for the pass-through API that PassThroughManager stands in for. */
    private static final long PASS_THROUGH_API_VERSION = 1;

    private ApiVersionManager() {
    }

    public static long getApiVersion(String apiName, Context context) {
        if ("tws_passthrough_api".equals(apiName)) {
            return PASS_THROUGH_API_VERSION;
        }
        return -1;
    }
}
