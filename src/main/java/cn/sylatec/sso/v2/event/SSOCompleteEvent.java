package cn.sylatec.sso.v2.event;

/**
 * 补全信息完成事件
 */
public class SSOCompleteEvent {
}
