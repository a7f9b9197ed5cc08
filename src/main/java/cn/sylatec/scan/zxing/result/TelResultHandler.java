/*
 * Handler for a parsed telephone code with a fixed Chinese title; it stores no raw Result, so
 * getRawResult returns null.
 */
package cn.sylatec.scan.zxing.result;

import android.app.Activity;

import com.google.zxing.client.result.ParsedResult;

/**
 * A scanned Tel code.
 */
public final class TelResultHandler extends ResultHandler {

    public TelResultHandler(Activity activity, ParsedResult result) {
        super(activity, result);
    }

    @Override
    public String getDisplayTitle() {
        return "电话号码";
    }
}
