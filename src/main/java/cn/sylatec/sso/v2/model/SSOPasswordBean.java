package cn.sylatec.sso.v2.model;

/**
 * Reply of the password recovery request: where the reset code went.
 */
public class SSOPasswordBean extends SSOBaseBean {
    public String token;
    public String username;
    public String email;
    public String phone;
}
