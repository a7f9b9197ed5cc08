/*
 * Pairs a username with a password in two final fields set by the constructor.
 */
package cn.sylatec.sso.v2.event;

/**
 * 重置密码事件
 */
public class SSOPwdEvent {

    public final String username;

    public final String password;

    public SSOPwdEvent(String username, String password) {
        this.username = username;
        this.password = password;
    }
}
