package cn.sylatec.sso.v2.model;

/**
 * Reply of the SMS code check during password recovery: the reset token.
 */
public class SSOSmsBean extends SSOBaseBean {
    public String token;
}
