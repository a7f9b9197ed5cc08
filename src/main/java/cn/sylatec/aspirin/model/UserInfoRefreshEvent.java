package cn.sylatec.aspirin.model;

/**
 * Asks the settings page to load the user info again (ignored while logged out).
 */
public class UserInfoRefreshEvent {
}
