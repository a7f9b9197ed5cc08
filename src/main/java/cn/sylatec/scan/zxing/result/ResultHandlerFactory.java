/*
 * Turns a raw decode result into the handler for its kind of content. ZXing's ResultParser
 * classifies the text as a ParsedResult, and the switch maps its type to a handler bound to the
 * capture activity.
 */
package cn.sylatec.scan.zxing.result;

import cn.sylatec.scan.zxing.CaptureActivity;

import com.google.zxing.Result;
import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.ResultParser;

/**
 * Builds the {@link ResultHandler} matching the type of a decoded result.
 *
 */
public final class ResultHandlerFactory {

    /**
     * The product, ISBN and fallback handlers also receive the raw result. Any type not listed,
     * such as plain text, falls through to the text handler.
     */
    public static ResultHandler makeResultHandler(CaptureActivity activity, Result rawResult) {
        ParsedResult result = parseResult(rawResult);
        switch (result.getType()) {
            case ADDRESSBOOK:
                return new AddressBookResultHandler(activity, result);
            case EMAIL_ADDRESS:
                return new EmailAddressResultHandler(activity, result);
            case PRODUCT:
                return new ProductResultHandler(activity, result, rawResult);
            case URI:
                return new URIResultHandler(activity, result);
            case WIFI:
                return new WifiResultHandler(activity, result);
            case GEO:
                return new GeoResultHandler(activity, result);
            case TEL:
                return new TelResultHandler(activity, result);
            case SMS:
                return new SMSResultHandler(activity, result);
            case CALENDAR:
                return new CalendarResultHandler(activity, result);
            case ISBN:
                return new ISBNResultHandler(activity, result, rawResult);
            default:
                return new TextResultHandler(activity, result, rawResult);
        }
    }

    /**
     * ResultParser tries its parsers in turn and returns a text result when none of them match.
     */
    private static ParsedResult parseResult(Result rawResult) {
        return ResultParser.parseResult(rawResult);
    }

}
