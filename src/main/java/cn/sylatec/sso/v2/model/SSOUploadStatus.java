package cn.sylatec.sso.v2.model;

/**
 * Reply of the device information upload.
 */
public class SSOUploadStatus {
    public boolean success;
    public int code;
    public String message;
}
