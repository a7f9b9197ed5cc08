package cn.sylatec.aspirin.model;

/**
 * The user's profile changed; pages showing it reload the person info.
 */
public class UserInfoChangedEvent {
}
