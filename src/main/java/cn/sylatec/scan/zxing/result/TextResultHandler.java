/*
 * Handler for a plain-text code with a fixed Chinese title; unlike most handlers, it also keeps
 * the raw Result for getRawResult.
 */
package cn.sylatec.scan.zxing.result;

import android.app.Activity;

import com.google.zxing.Result;
import com.google.zxing.client.result.ParsedResult;

/**
 * A scanned Text code.
 */
public final class TextResultHandler extends ResultHandler {

    public TextResultHandler(Activity activity, ParsedResult result, Result rawResult) {
        super(activity, result, rawResult);
    }

    @Override
    public String getDisplayTitle() {
        return "文本";
    }
}
