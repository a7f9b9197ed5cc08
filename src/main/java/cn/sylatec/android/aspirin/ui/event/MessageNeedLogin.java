package cn.sylatec.android.aspirin.ui.event;

/**
 * * 消息页面 需要登录
 *
 */
public class MessageNeedLogin {
}
