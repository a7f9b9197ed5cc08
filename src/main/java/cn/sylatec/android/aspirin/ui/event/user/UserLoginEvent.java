package cn.sylatec.android.aspirin.ui.event.user;

/**
 * The user signed in.
 */
public class UserLoginEvent {
}
