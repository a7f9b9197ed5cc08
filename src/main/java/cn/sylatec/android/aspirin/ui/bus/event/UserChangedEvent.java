package cn.sylatec.android.aspirin.ui.bus.event;

/**
 * The signed-in user's profile changed.
 */
public class UserChangedEvent {
}
