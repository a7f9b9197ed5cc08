/*
 * Handler for a parsed ISBN code with a fixed Chinese title; unlike most handlers, it also keeps
 * the raw Result for getRawResult.
 */
package cn.sylatec.scan.zxing.result;

import android.app.Activity;

import com.google.zxing.Result;
import com.google.zxing.client.result.ParsedResult;

/**
 * A scanned ISBN code.
 */
public final class ISBNResultHandler extends ResultHandler {

    public ISBNResultHandler(Activity activity, ParsedResult result, Result rawResult) {
        super(activity, result, rawResult);
    }

    @Override
    public String getDisplayTitle() {
        return "图书条码";
    }
}
