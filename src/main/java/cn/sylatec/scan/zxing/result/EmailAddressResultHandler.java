/*
 * Handler for a parsed email-address code with a fixed Chinese title; it stores no raw Result, so
 * getRawResult returns null.
 */
package cn.sylatec.scan.zxing.result;

import android.app.Activity;

import com.google.zxing.client.result.ParsedResult;

/**
 * A scanned EmailAddress code.
 */
public final class EmailAddressResultHandler extends ResultHandler {

    public EmailAddressResultHandler(Activity activity, ParsedResult result) {
        super(activity, result);
    }

    @Override
    public String getDisplayTitle() {
        return "邮件地址";
    }
}
