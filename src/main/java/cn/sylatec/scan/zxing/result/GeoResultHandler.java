/*
 * Handler for a parsed geo-location code with a fixed Chinese title; it stores no raw Result, so
 * getRawResult gives null.
 */
package cn.sylatec.scan.zxing.result;

import android.app.Activity;

import com.google.zxing.client.result.ParsedResult;

/**
 * A scanned Geo code.
 */
public final class GeoResultHandler extends ResultHandler {

    public GeoResultHandler(Activity activity, ParsedResult result) {
        super(activity, result);
    }

    @Override
    public String getDisplayTitle() {
        return "地理位置";
    }
}
