package cn.sylatec.sso.model;

import org.json.JSONObject;

/**
 * The error part of a failed API reply ("success": false): its code and message.
 */
public class ErrorResponse {

    private int code;
    private String message;

    public ErrorResponse(int code, String message) {
        this.code = code;
        this.message = message;
    }

    /** Reads "code" (or "error") and "message" (or "msg"); a null reply gives code 0. */
    public static ErrorResponse fromJson(JSONObject json) {
        if (json == null) {
            return new ErrorResponse(0, null);
        }
        int code = json.has("code") ? json.optInt("code") : json.optInt("error");
        String message = json.has("message") ? json.optString("message") : json.optString("msg", null);
        return new ErrorResponse(code, message);
    }

    public static ErrorResponse parse(JSONObject json) {
        return fromJson(json);
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
