/*
 * Handler for a parsed Wi-Fi code titled WLAN; it stores no raw Result, so getRawResult returns
 * null.
 */
package cn.sylatec.scan.zxing.result;

import android.app.Activity;

import com.google.zxing.client.result.ParsedResult;

/**
 * A scanned Wifi code.
 */
public final class WifiResultHandler extends ResultHandler {

    public WifiResultHandler(Activity activity, ParsedResult result) {
        super(activity, result);
    }

    @Override
    public String getDisplayTitle() {
        return "WLAN";
    }
}
