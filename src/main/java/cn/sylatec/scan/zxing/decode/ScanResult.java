/*
 * Wraps a ZXing Result and exposes its text and barcode format. The raw Result stays reachable for
 * callers that need more of it.
 */
package cn.sylatec.scan.zxing.decode;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

/**
 * A decoded code: its text and format.
 */
public class ScanResult {

    private final Result rawResult;

    public ScanResult(Result rawResult) {
        this.rawResult = rawResult;
    }

    public CharSequence getContent() {
        return rawResult.getText();
    }

    public BarcodeFormat getFormat() {
        return rawResult.getBarcodeFormat();
    }

    public Result getRawResult() {
        return rawResult;
    }
}
