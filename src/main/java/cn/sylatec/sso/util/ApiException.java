package cn.sylatec.sso.util;

/**
 * A reply the server marked as failed, with its error code and message.
 */
public class ApiException extends Exception {

    private final int code;

    public ApiException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
