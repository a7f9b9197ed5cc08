/*
 * Immutable holder of an error code and message, read from a reply's JSON object by parse.
 */
package cn.sylatec.sso.error;

import org.json.JSONObject;

/**
 * The error of a failed reply: "code" (or "error") and "message" (or "msg").
 */
public class ApiError {

    private final int code;
    private final String message;

    public ApiError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public static ApiError parse(JSONObject json) {
        if (json == null) {
            return new ApiError(0, null);
        }
        // A present "code" key wins over "error", and a missing or non-numeric value gives 0.
        // Example: {"error":401,"msg":"x"} gives code 401 and message "x".
        int code = json.has("code") ? json.optInt("code") : json.optInt("error");
        String message = json.has("message") ? json.optString("message") : json.optString("msg", null);
        return new ApiError(code, message);
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
