package cn.sylatec.scan.zxing.result;

import android.app.Activity;

import com.google.zxing.Result;
import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.ParsedResultType;

/**
 * A scanned code interpreted by its kind (text, URL, product, contact ...).
 */
public abstract class ResultHandler {

    private final Activity activity;
    private final ParsedResult result;
    private final Result rawResult;

    ResultHandler(Activity activity, ParsedResult result) {
        this(activity, result, null);
    }

    ResultHandler(Activity activity, ParsedResult result, Result rawResult) {
        this.activity = activity;
        this.result = result;
        this.rawResult = rawResult;
    }

    public Activity getActivity() {
        return activity;
    }

    public ParsedResult getResult() {
        return result;
    }

    public Result getRawResult() {
        return rawResult;
    }

    public ParsedResultType getType() {
        return result.getType();
    }

    /** The text to show: the parsed result's display form, without carriage returns. */
    public CharSequence getDisplayContents() {
        String contents = result.getDisplayResult();
        return contents.replace("\r", "");
    }

    /** A short name of the kind of code. */
    public abstract String getDisplayTitle();
}
