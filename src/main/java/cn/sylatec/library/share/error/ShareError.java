/*
 * Wraps a single failure message; toString shows it as, e.g., ShareError{timeout} for the message
 * timeout.
 */
package cn.sylatec.library.share.error;

/**
 * Why a share through {@link cn.sylatec.library.share.ShareManager} failed.
 */
public class ShareError {

    private final String message;

    public ShareError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "ShareError{" + message + "}";
    }
}
