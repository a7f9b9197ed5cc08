package cn.sylatec.android.aspirin.ui.bus.event;

/**
 * The user signed out.
 */
public class UserLogoutEvent {
}
