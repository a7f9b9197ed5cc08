/*
 * Holds a single public integer result supplied through the constructor.
 */
package cn.sylatec.sso.v2.event;

/**
 * 登录返回事件
 */

public class SSOLoginEvent {

    public int result;

    public SSOLoginEvent(int result) {
        this.result = result;
    }
}
