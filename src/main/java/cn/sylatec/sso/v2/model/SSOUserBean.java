package cn.sylatec.sso.v2.model;

/**
 * Reply of a login: the session of the signed-in user. A non-empty tempToken means the account
 * still has to bind a phone before it is complete.
 */
public class SSOUserBean extends SSOBaseBean {
    public String token;
    public String tempToken;
    public String username;
    public String nickname;
    public String avatar;
    public String phone;
    public String email;
    public boolean phoneVerified;
    public boolean emailVerified;
}
