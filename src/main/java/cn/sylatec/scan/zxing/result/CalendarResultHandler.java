/*
 * Handler for a parsed calendar-event code with a fixed Chinese title; it stores no raw Result, so
 * getRawResult returns null.
 */
package cn.sylatec.scan.zxing.result;

import android.app.Activity;

import com.google.zxing.client.result.ParsedResult;

/**
 * A scanned Calendar code.
 */
public final class CalendarResultHandler extends ResultHandler {

    public CalendarResultHandler(Activity activity, ParsedResult result) {
        super(activity, result);
    }

    @Override
    public String getDisplayTitle() {
        return "日程";
    }
}
