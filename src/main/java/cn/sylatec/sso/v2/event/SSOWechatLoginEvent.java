package cn.sylatec.sso.v2.event;

/**
 * 用微信登录返回事件
 */

public class SSOWechatLoginEvent {
}
