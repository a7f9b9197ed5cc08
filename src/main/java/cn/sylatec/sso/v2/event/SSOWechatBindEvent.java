/*
 * Wraps one public integer result passed to the constructor, nothing else.
 */
package cn.sylatec.sso.v2.event;

/**
 * 绑定微信返回事件
 */

public class SSOWechatBindEvent {

    public int result;

    public SSOWechatBindEvent(int result) {
        this.result = result;
    }
}
