package cn.sylatec.android.aspirin.ui.event;

/**
 * 消息页面 fragment切换
 */
public class MessageFragmentEvent {
}
