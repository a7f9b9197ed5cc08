package cn.sylatec.android.aspirin.ui.event;

/**
 * 登出 event
 *
 */
public class LogoutEvent {
}
