package cn.sylatec.sso.v2.event;

/**
 * 注册返回事件
 */

public class SSORegEvent {
}
