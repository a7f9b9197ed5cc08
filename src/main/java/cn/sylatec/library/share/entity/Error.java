/*
 * Holds an error's code, message and detail in public fields set by the constructor.
 */
package cn.sylatec.library.share.entity;

public class Error {

    public String errorMessage;

    public int errorCode;

    public String errorDetail;

    public Error(int errorCode, String errorMessage, String errorDetail) {
        this.errorMessage = errorMessage;
        this.errorCode = errorCode;
        this.errorDetail = errorDetail;
    }
}
