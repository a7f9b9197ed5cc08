package cn.sylatec.sso.v2.model;

/**
 * Common reply of the SSO service: success flag, error code and message.
 */
public class SSOBaseBean {
    public boolean success;
    public int error;
    public String message;
}
