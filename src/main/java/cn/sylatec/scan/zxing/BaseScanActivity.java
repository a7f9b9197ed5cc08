package cn.sylatec.scan.zxing;

import cn.sylatec.scan.zxing.decode.ScanResult;

import com.google.zxing.Result;

/**
 * Scan screen of the newer pages: a found code arrives as a {@link ScanResult}.
 */
public abstract class BaseScanActivity extends CaptureActivity {

    @Override
    protected void onDecoded(Result rawResult) {
        onScanResult(new ScanResult(rawResult));
    }

    public abstract void onScanResult(ScanResult result);
}
