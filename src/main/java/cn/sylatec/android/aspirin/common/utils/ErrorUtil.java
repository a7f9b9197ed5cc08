/*
 * Reads error details from JSON API responses. hasError decides whether a response counts as a
 * failure. getErrorUtil copies the error object's message and optional code into a new instance.
 * getErrorMessage picks the most specific message text, preferring the first entry in a nested
 * errors array.
 */
package cn.sylatec.android.aspirin.common.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ErrorUtil {
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Returns code 0 and a null message when hasError is false. If hasError is true only because
     * success is false, there is no error object, so getJSONObject throws and the blank instance
     * is returned.
     */
    public static ErrorUtil getErrorUtil(JSONObject response) {
        ErrorUtil errorUtil = new ErrorUtil();
        if (hasError(response)) {
            try {
                JSONObject errorObject = response.getJSONObject("error");
                // A missing message also throws here. In that case the code is never read, even if
                // it is present.
                String message = errorObject.getString("message");
                errorUtil.setMessage(message);
                if (errorObject.has("code")) {
                    errorUtil.setCode(errorObject.getInt("code"));
                }
            } catch (Exception e) {
                return errorUtil;
            }
        }
        return errorUtil;
    }

    /**
     * Falls back to a top-level message when there is no error object, and returns the empty
     * string if neither can be read. Example: {"error":{"message":"a","errors":[{"message":"b"}]}}
     * yields "b".
     */
    public static String getErrorMessage(JSONObject response) {
        String errorMessage = "";
        if (response.has("error")) {
            try {
                JSONObject error = response.getJSONObject("error");
                errorMessage = error.getString("message");

                if (error.has("errors")) {
                    JSONArray errors = error.getJSONArray("errors");
                    // An empty errors array throws at this point, but the outer message assigned
                    // just before is kept.
                    JSONObject object = errors.getJSONObject(0);
                    if (object != null) {
                        errorMessage = object.getString("message");
                    }
                }
            } catch (JSONException e) {
                // fail gently
            }
        } else if (response.has("message")) {
            try {
                errorMessage = response.getString("message");
            } catch (JSONException e) {
                // fail gently
            }
        }
        return errorMessage;
    }

    /**
     * An error key always means failure. Otherwise, success false means failure, and a missing or
     * unreadable success value counts as no error.
     */
    public static boolean hasError(JSONObject response) {
        boolean result = true;
        if (response.has("error")) {
            result = true;
        } else {
            if (response.has("success")) {
                try {
                    boolean success = response.getBoolean("success");
                    if (!success) {
                        result = true;
                    } else {
                        result = false;
                    }
                } catch (JSONException e) {
                    // fail gently
                    result = false;
                }
            } else {
                result = false;
            }
        }
        return result;
    }
}
