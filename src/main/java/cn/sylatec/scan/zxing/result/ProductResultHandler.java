/*
 * Handler for a parsed product-barcode code with a fixed Chinese title; unlike most handlers, it
 * also keeps the raw Result for getRawResult.
 */
package cn.sylatec.scan.zxing.result;

import android.app.Activity;

import com.google.zxing.Result;
import com.google.zxing.client.result.ParsedResult;

/**
 * A scanned Product code.
 */
public final class ProductResultHandler extends ResultHandler {

    public ProductResultHandler(Activity activity, ParsedResult result, Result rawResult) {
        super(activity, result, rawResult);
    }

    @Override
    public String getDisplayTitle() {
        return "商品条码";
    }
}
