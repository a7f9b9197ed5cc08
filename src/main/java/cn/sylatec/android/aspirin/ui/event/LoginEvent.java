package cn.sylatec.android.aspirin.ui.event;

/**
 * 登录成功 event
 *
 */
public class LoginEvent {
}
