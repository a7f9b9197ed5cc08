/*
 * Handler for a parsed SMS code with a fixed Chinese title; it stores no raw Result, so
 * getRawResult returns null.
 */
package cn.sylatec.scan.zxing.result;

import android.app.Activity;

import com.google.zxing.client.result.ParsedResult;

/**
 * A scanned SMS code.
 */
public final class SMSResultHandler extends ResultHandler {

    public SMSResultHandler(Activity activity, ParsedResult result) {
        super(activity, result);
    }

    @Override
    public String getDisplayTitle() {
        return "短信";
    }
}
